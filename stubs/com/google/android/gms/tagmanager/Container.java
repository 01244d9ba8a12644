// Stand-in for Google Tag Manager, which no registry here serves: it serves the default container
// from the app's raw resource in place of the Tag Manager servers.
package com.google.android.gms.tagmanager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Container {
    public interface FunctionCallMacroCallback {
        Object getValue(String name, Map<String, Object> parameters);
    }

    public interface FunctionCallTagCallback {
        void execute(String tagName, Map<String, Object> parameters);
    }

    private final JSONObject values;
    private final Map<String, FunctionCallTagCallback> tagCallbacks = new HashMap<String, FunctionCallTagCallback>();

    Container(JSONObject values) {
        this.values = values;
    }

    /** The value of the key, or "" for a key that the container lacks. */
    public String getString(String key) {
        return values.optString(key);
    }

    /** No container value refers to a macro, so none is evaluated and the callback is not kept. */
    public void registerFunctionCallMacroCallback(String macroName, FunctionCallMacroCallback callback) {
    }

    public void registerFunctionCallTagCallback(String tagName, FunctionCallTagCallback callback) {
        tagCallbacks.put(tagName, callback);
    }

    /** There are no rules: every registered tag fires on every pushed event. */
    void fireTags(Map<String, Object> update) {
        for (Map.Entry<String, FunctionCallTagCallback> tag : tagCallbacks.entrySet()) {
            tag.getValue().execute(tag.getKey(), update);
        }
    }
}

package org.cocos2dx.lua;

import com.google.android.gms.tagmanager.Container;

import java.util.Map;

public class CustomMacroCallback implements Container.FunctionCallMacroCallback {
    private int numCalls;

    @Override
    public Object getValue(String name, Map<String, Object> parameters) {
        // The name is the name of the macro as you enter it in the UI.
        if ("increment".equals(name)) {
            // The counter is per instance, so the first "increment" returns 1 and each later call
            // on the same callback returns one more.
            numCalls++;
            return numCalls;
        } else if ("mod".equals(name)) {
            // The types of the parameters are exactly as you set them in the UI.
            return ((Long) parameters.get("key1") % Integer.valueOf((String) parameters.get("key2")));
        } else {
            // Any macro name other than "increment" or "mod" fails here instead of returning a
            // default value.
            throw new IllegalArgumentException("Custom macro name: " + name + " is not supported.");
        }
    }
}

package org.cocos2dx.lua;

import android.util.Log;

import com.google.android.gms.tagmanager.Container;

import java.util.Map;

// Define the custom function call tag callback.
public class CustomTagCallback implements Container.FunctionCallTagCallback {
    /**
     * Only logs the fired tag name; the parameters are ignored.
     */
    @Override
    public void execute(String tagName, Map<String, Object> parameters) {
        // The tag name is the name of the tag as you enter it in the UI.
        Log.i("CuteAnimals", "Custom function call tag :" + tagName + " is fired.");
    }
}

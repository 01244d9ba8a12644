package org.cocos2dx.lua;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

public class ContainerLoadedCallback implements ContainerHolder.ContainerAvailableListener {
    @Override
    public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
        // A refreshed container needs the callbacks registered again.
        registerCallbacksForContainer(containerHolder.getContainer());
    }

    /**
     * The container must not be null. One callback serves both macro names and tells them apart by
     * name; any other name throws IllegalArgumentException.
     */
    public static void registerCallbacksForContainer(Container container) {
        // Register the custom function call macros to the container.
        CustomMacroCallback macroCallback = new CustomMacroCallback();
        container.registerFunctionCallMacroCallback("increment", macroCallback);
        container.registerFunctionCallMacroCallback("mod", macroCallback);
        // Register a custom function call tag to the container.
        container.registerFunctionCallTagCallback("custom_tag", new CustomTagCallback());
    }
}

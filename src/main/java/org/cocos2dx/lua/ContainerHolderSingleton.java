package org.cocos2dx.lua;

import com.google.android.gms.tagmanager.ContainerHolder;

// Keeps the loaded container holder for the calls that come later from Lua.
public class ContainerHolderSingleton {
    private static ContainerHolder containerHolder;

    private ContainerHolderSingleton() {
    }

    /**
     * Null until setContainerHolder runs; a later call replaces the holder.
     */
    public static ContainerHolder getContainerHolder() {
        return containerHolder;
    }

    public static void setContainerHolder(ContainerHolder c) {
        containerHolder = c;
    }
}

// Stand-in for Google Tag Manager, which no registry here serves: it serves the default container
// from the app's raw resource in place of the Tag Manager servers.
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {
    boolean verbose;
    ContainerHolder holder;

    /**
     * Takes no key-value pairs, unlike the library's mapOf(Object...).
     */
    public static Map<String, Object> mapOf() {
        return new HashMap<String, Object>();
    }

    public void pushEvent(String eventName, Map<String, Object> update) {
        if (verbose) {
            Log.v("GoogleTagManager", "pushEvent " + eventName + " " + update);
        }
        if (holder.getContainer() != null) {
            holder.getContainer().fireTags(update);
        }
    }
}

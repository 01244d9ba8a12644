// Stand-in for Google Tag Manager, which no registry here serves: it serves the default container
// from the app's raw resource in place of the Tag Manager servers.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class TagManager {
    private final Context context;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager(Context context) {
        this.context = context;
    }

    public static TagManager getInstance(Context context) {
        // Returns a new instance with its own data layer on every call; the library keeps one.
        return new TagManager(context.getApplicationContext());
    }

    public void setVerboseLoggingEnabled(boolean enabled) {
        dataLayer.verbose = enabled;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        dataLayer.holder = new ContainerHolder(this, defaultContainerResourceId);
        return new PendingResult<ContainerHolder>(dataLayer.holder);
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /** Reads the raw resource as a JSON object; null where it can't be read or parsed. */
    Container readContainer(int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return new Container(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (Exception e) {
            return null;
        }
    }
}

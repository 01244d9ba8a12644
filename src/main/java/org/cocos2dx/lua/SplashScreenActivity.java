/*
 * Shows a splash layout while a Tag Manager container loads, preferring a network version over the
 * bundled raw default and waiting at most two seconds for the result. The holder is kept both in a
 * static field and in ContainerHolderSingleton; AppActivity is started whether the load succeeds
 * or not, with callbacks registered only on success. The static methods read string values from
 * that container and push data-layer events, so they rely on onCreate and the load having set the
 * static fields first.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.galletro.reaper.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SplashScreenActivity extends Activity {
    private static ContainerHolder s_containerHolder;
    private static Activity splashActivity;

    private static final String CONTAINER_ID = "GTM-XXXX";
    private static TagManager tagManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.adlayout);

        splashActivity = this;

        // Stored statically because onStatisticEvent takes its data layer from it.
        tagManager = TagManager.getInstance(this);
        tagManager.setVerboseLoggingEnabled(true);

        // Load the container
        PendingResult<ContainerHolder> pending =
                tagManager.loadContainerPreferNonDefault("GTM-XXXXXX", R.raw.gtmtxk9rg);

        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {

                // Stored before the status check, so the static readers get a holder even after a
                // failed load.
                ContainerHolderSingleton.setContainerHolder(containerHolder);
                Container container = containerHolder.getContainer();
                s_containerHolder = containerHolder;

                if (!containerHolder.getStatus().isSuccess()) {
                    Log.e("CuteAnimals", "failure loading container");

                    // On failure the app activity is started without the container's callbacks.
                    SplashScreenActivity.this.startActivity(new Intent(SplashScreenActivity.this, AppActivity.class));
                    return;
                }

                ContainerLoadedCallback.registerCallbacksForContainer(container);
                // ContainerLoadedCallback handles the current container now and, as the holder's
                // listener, each newer container that becomes available.
                containerHolder.setContainerAvailableListener(new ContainerLoadedCallback());

                Intent intent = new Intent(SplashScreenActivity.this, AppActivity.class);
                SplashScreenActivity.this.startActivity(intent);

            }
        }, 2, TimeUnit.SECONDS);
    }

    public static String getBonusBoxCloudConfig()
    {
        // Requires the container load to have ended already; both holders are read without a null
        // check, and a failed load with no container gives an empty result.
        ContainerHolderSingleton.getContainerHolder().refresh();

        String result = "";
        String data = s_containerHolder.getContainer() == null ? "" : s_containerHolder.getContainer().getString("fairy_pre");

        if (data.isEmpty())
        {
            Log.i("Test", "未能拿到云端数据");
            result = "";
        }
        else {

            result += data;

            // Appends the values of keys eng_200 through eng_209, so a result holds the fairy_pre
            // value followed by ten semicolon-separated values.
            for (int m = 0; m < 10; m++) {
                String eng = "eng_20" + m;
                result += ";" + s_containerHolder.getContainer().getString(eng);
            }
        }

        return result;
    }

    public static void onStatisticEvent(String eventId, String jsonStr)
    {
        ContainerHolderSingleton.getContainerHolder().refresh();
        DataLayer dataLayer = tagManager.getDataLayer();
        Map<String, Object> eventMap = DataLayer.mapOf();
        // A length of 2 or less covers "{}" and shorter input, which push the event with an empty
        // map.
        if (jsonStr.length()>2) {

            // Strips the outer braces for the log; the pairs are read with a JSON parser.
            String jsonStr2 = jsonStr.substring(1,jsonStr.length() - 1);
            JSONObject json;
            try {
                json = new JSONObject(jsonStr);
            } catch (JSONException e) {
                // Malformed JSON is rethrown unchecked, so no event is pushed for it.
                throw new IllegalArgumentException(e);
            }
            JSONArray names = json.names() == null ? new JSONArray() : json.names();

            Log.i("Test", "jsonStr: " + jsonStr2);

            // Puts each key and value of the flat JSON object into the event map, values as strings
            for (int m = 0; m < names.length(); m++) {
                // optString turns every value into text: {"level":3} yields the pair level and
                // "3", and a nested object yields its JSON text.
                String[] dataStrArr2 = {names.optString(m), json.optString(names.optString(m))};
                Log.i("Test", dataStrArr2[0] + "\":\"" + dataStrArr2[1]);
                Log.i("Test", "发送事件-" + eventId + "-" + dataStrArr2[0] + "-" + dataStrArr2[1]);
                eventMap.put(dataStrArr2[0], dataStrArr2[1]);

                Log.i("Test", dataStrArr2[0] + "-" + dataStrArr2[1]);
            }
        }
        else {
            Log.i("Test", "发送事件-" + eventId);
        }

        // With an empty map the event carries only its name.
        dataLayer.pushEvent(eventId, eventMap);
    }
}

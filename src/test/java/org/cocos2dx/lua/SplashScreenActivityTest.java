/*
 * Launches SplashScreenActivity with the package's launch intent and checks that it always goes on
 * to AppActivity, even when the Tag Manager container can't be read. It also checks the bonus-box
 * config built from the container JSON in the raw resource, and that statistic events are pushed
 * to the data layer and fire the registered custom tag. The last test covers the increment and mod
 * macros on their own.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private SplashScreenActivity splash;

    @Before
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galletro.reaper");
        splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
    }

    @Test
    public void launchStartsTheGame() {
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @Config(application = NoContainerApplication.class)
    public void aFailedLoadStillStartsTheGameWithNoCloudConfig() {
        launchStartsTheGame();
        assertEquals("", SplashScreenActivity.getBonusBoxCloudConfig());
    }

    /** An app whose raw resources can't be opened, so the container fails to load. */
    public static class NoContainerApplication extends Application {
        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            // The real assets, metrics and configuration are kept so that other lookups still
            // work; only opening a raw resource fails.
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public InputStream openRawResource(int id) {
                    throw new NotFoundException();
                }
            };
        }
    }

    @Test
    public void cloudConfigJoinsTheContainerValues() {
        // The container values come back joined by ";" in a fixed order, with no trailing
        // separator.
        assertEquals("3;10;20;30;40;50;60;70;80;90;100", SplashScreenActivity.getBonusBoxCloudConfig());
    }

    @Test
    public void statisticEventsArePushedAndFireTheTag() {
        SplashScreenActivity.onStatisticEvent("level_end", "{\"level\":\"7\",\"result\":\"win\"}");
        SplashScreenActivity.onStatisticEvent("start", "{}");

        // The update map is a HashMap, whose key order isn't fixed, so either order is accepted.
        // DataLayer writes this line only with verbose logging enabled, so the launch must have
        // turned that on.
        assertTrue(logged("pushEvent level_end {level=7, result=win}")
                || logged("pushEvent level_end {result=win, level=7}"));
        assertTrue(logged("pushEvent start {}"));
        // Each field is also logged on its own line as event, key and value joined by dashes, so
        // the number 2 appears as "2" and the empty note leaves a trailing dash.
        SplashScreenActivity.onStatisticEvent("shop", "{\"item\":\"a,b\",\"count\":2,\"note\":\"\"}");
        assertTrue(logged("发送事件-shop-item-a,b"));
        assertTrue(logged("发送事件-shop-count-2"));
        assertTrue(logged("发送事件-shop-note-"));
        // Every registered tag fires on each pushed event, so custom_tag logs this line on each
        // push.
        assertTrue(logged("Custom function call tag :custom_tag is fired."));
    }

    @Test
    public void macrosServeIncrementAndMod() {
        CustomMacroCallback macro = new CustomMacroCallback();
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("key1", 17L);
        parameters.put("key2", "5");

        // Successive increment calls return 1, then 2, and they ignore the null parameters.
        assertEquals(1, macro.getValue("increment", null));
        assertEquals(2, macro.getValue("increment", null));
        // 17 mod 5 is 2. key2 is given as the string "5", so the macro must parse it, and it
        // returns a Long; an unknown name throws IllegalArgumentException.
        assertEquals(2L, macro.getValue("mod", parameters));
        try {
            macro.getValue("other", parameters);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Looks for an exact message match among all captured log lines, whatever their tag or level.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}

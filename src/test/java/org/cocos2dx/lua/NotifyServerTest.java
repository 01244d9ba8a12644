/*
 * Drives NotifyServer through a Robolectric service controller. Each test starts it with intent
 * extras that hold a count, an int time array and matching title and info arrays, then polls the
 * shadow notification manager for what was posted. Pausing the game activity sets
 * AppActivity.isBackGround, and posting is expected only while that flag is true. Notification ids
 * follow each entry's index in the arrays, so assertPosted can look an entry up by its position.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotifyServerTest {
    /**
     * setup() leaves the activity resumed, so isBackGround starts false; tests that expect posts
     * must call game.pause() before start().
     */
    private final ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
    private final ServiceController<NotifyServer> server = Robolectric.buildService(NotifyServer.class).create();
    /**
     * The manager comes from the service's own context, so its shadow records every notification
     * the service posts.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) server.get().getSystemService(NotificationManager.class));

    /**
     * Each info text is its title plus " text", which is the pairing assertPosted later checks;
     * startCommand passes flags 0 and start id 1.
     */
    private void start(int[] times, String... titles) {
        String[] infos = new String[titles.length];
        for (int i = 0; i < titles.length; i++) {
            infos[i] = titles[i] + " text";
        }
        server.withIntent(new Intent(server.get(), NotifyServer.class)
                .putExtra("NOTIFY_COUNT", times.length)
                .putExtra("NOTIFY_TIME_ARRAY", times)
                .putExtra("TITLE_ARRAY", titles)
                .putExtra("INFO_ARRAY", infos)).startCommand(0, 1);
    }

    /**
     * Polls every 20 ms until the count is reached or the budget runs out, and returns quietly on
     * timeout so that the caller's asserts report the failure.
     */
    private void waitFor(int count, long millis) throws InterruptedException {
        // Robolectric fakes System.currentTimeMillis here, so the wait counts real sleeps.
        for (long waited = 0; notifications.size() < count && waited < millis; waited += 20) {
            Thread.sleep(20);
        }
    }

    private void assertPosted(int id, String title) {
        Notification posted = notifications.getNotification(id);
        assertEquals(title, shadowOf(posted).getContentTitle().toString());
        assertEquals(title + " text", shadowOf(posted).getContentText().toString());
    }

    @Test
    public void postsEachEntryInTheBackground() throws Exception {
        game.pause();
        start(new int[] {50, 100}, "Energy full", "Bonus box");
        waitFor(2, 3000);
        assertPosted(0, "Energy full");
        assertPosted(1, "Bonus box");
    }

    @Test
    public void postsNothingWhileTheGameIsShown() throws Exception {
        start(new int[] {50}, "Energy full");
        waitFor(1, 500);
        assertEquals(0, notifications.size());
    }

    @Test
    public void skipsAnEntryEarlierThanTheOneBefore() throws Exception {
        game.pause();
        // The entry at index 1 (50) comes before the 100 ahead of it, so it is skipped, while
        // index 2 (150) still posts under id 2. This means ids track array positions, not the
        // number of posts.
        start(new int[] {100, 50, 150}, "first", "early", "last");
        waitFor(2, 3000);
        assertPosted(0, "first");
        assertNull(notifications.getNotification(1));
        assertPosted(2, "last");
    }

    @Test
    public void aStickyRestartWithNoIntentStaysIdleUntilDestroyed() {
        // A null intent is what a sticky restart delivers; the service must accept it, schedule
        // nothing and post nothing before it is destroyed.
        server.get().onStartCommand(null, 0, 1);
        server.destroy();
        assertEquals(0, notifications.size());
    }

    @Test
    public void aSecondStartReplacesTheFirstSchedule() throws Exception {
        game.pause();
        start(new int[] {100}, "old");
        // After 400 ms the old 100 entry would already have fired had it been kept, so an empty
        // manager at that point shows the second start dropped it; the new entry then posts as id
        // 0.
        start(new int[] {800}, "new");
        waitFor(1, 400);
        assertEquals(0, notifications.size());
        waitFor(1, 3000);
        assertPosted(0, "new");
    }
}

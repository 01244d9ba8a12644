/*
 * Checks under Robolectric that the loading dialog made for a running AppActivity is already
 * showing, spans the full display width, holds a ProgressBar as the first child of its content
 * view, and stays open after a full press of the back key.
 */
package com.zenrofen.push.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogFactoryTest {
    @Test
    public void loadingDialogSpansTheScreenAndIgnoresBack() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ProgressDialog dialog = ProgressDialogFactory.createLoadingDialog(activity);
        // Runs the work queued on the main looper, so that anything the factory posted has
        // happened before the checks read the dialog and its window.
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getAttributes().width);
        ViewGroup content = dialog.getWindow().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ProgressBar);

        // Dialog handles back as a down then an up, closing on the up, so both events are sent;
        // the dialog should still be showing afterwards.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }
}

package org.cocos2dx.lua;

import android.app.Activity;

// Stands in for the Cocos2d-x engine's activity, which is not rebuilt here: a plain Activity that
// tells NotifyServer whether the game is in the background.
public class AppActivity extends Activity {
    /**
     * False from onResume until the next onPause; volatile so a reader on another thread sees each
     * write.
     */
    public static volatile boolean isBackGround;

    @Override
    protected void onResume() {
        super.onResume();
        isBackGround = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBackGround = true;
    }
}

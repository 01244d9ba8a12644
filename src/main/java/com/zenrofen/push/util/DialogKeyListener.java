package com.zenrofen.push.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returning true from onKey stops the dialog's own key handling, which would cancel it on back.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Consumes the back key so that it doesn't cancel the dialog; every other key goes on.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

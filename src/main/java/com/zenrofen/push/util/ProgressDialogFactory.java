/*
 * Builds and shows a centered loading dialog whose only content is a bare spinner stretched to the
 * full screen width, then returns the already visible dialog to the caller.
 */
package com.zenrofen.push.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

public class ProgressDialogFactory {
    public static ProgressDialog createLoadingDialog(Activity activity){
        ProgressBar progressBar = new ProgressBar(activity.getApplicationContext());

        ProgressDialog progressDialog = new ProgressDialog(activity);
        Window window = progressDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Showing comes before setting the content because showing builds the dialog's own layout,
        // which would replace a view set earlier.
        progressDialog.show();
        window.setContentView(progressBar);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogKeyListener());
        return progressDialog;
    }
}

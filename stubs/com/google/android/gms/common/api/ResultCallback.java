// Stand-in for Google Tag Manager, which no registry here serves: it serves the default container
// from the app's raw resource in place of the Tag Manager servers.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}

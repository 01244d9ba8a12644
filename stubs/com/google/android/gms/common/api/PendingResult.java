// Stand-in for Google Tag Manager, which no registry here serves: it serves the default container
// from the app's raw resource in place of the Tag Manager servers.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** The result is already loaded, since there is no network load to wait for. */
    public void setResultCallback(ResultCallback<R> callback, long maxWaitTime, TimeUnit unit) {
        // The wait time and unit are ignored here, unlike the library.
        callback.onResult(result);
    }
}

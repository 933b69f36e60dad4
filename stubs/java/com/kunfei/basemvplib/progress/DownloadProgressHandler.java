/* Stand-in for the basemvplib base layer (not served): gets download progress on the main thread. */
package com.kunfei.basemvplib.progress;

import android.os.Handler;
import android.os.Looper;

public abstract class DownloadProgressHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void onProgress(long progress, long total, boolean done);

    void post(long progress, long total, boolean done) {
        handler.post(() -> onProgress(progress, total, done));
    }
}

/* Stand-in for the update-app library (not served): the HTTP work the app supplies. Callbacks may come on any thread. */
package com.vector.update_app;

import java.io.File;

public interface HttpManager {
    void asyncGet(String url, Callback callBack);

    void download(String url, File file, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onProgress(long done, long total);

        void onResponse(File file);

        void onError(String error);
    }
}

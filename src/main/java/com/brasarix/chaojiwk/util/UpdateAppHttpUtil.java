/*
 * Implements the update manager's HttpManager on one OkHttpClient: asyncGet hands back a reply
 * body as a string, and download streams a body into a file while reporting progress. Both enqueue
 * the request, so results arrive later through the given callback. A transport failure, a
 * non-success status or an I/O error each end in onError with the exception's text.
 */
package com.brasarix.chaojiwk.util;

import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The update manager's HTTP on OkHttp, through the app's Dns. Callbacks come on OkHttp's threads.
 */
public class UpdateAppHttpUtil implements HttpManager {
    /**
     * Built once per instance with the Dns from BaseModelImplApp, so every request of this class
     * resolves hosts through it.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().dns(BaseModelImplApp.getDns()).build();

    @Override
    public void asyncGet(String url, Callback callBack) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the thrown status
                // error.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // Sends a non-success status into the same catch as read errors, so the
                        // caller gets e.g. "java.io.IOException: HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    callBack.onResponse(body.string());
                } catch (IOException e) {
                    callBack.onError(e.toString());
                }
            }
        });
    }

    @Override
    public void download(String url, File file, FileCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The FileOutputStream opens before the status check, so the file is created or
                // truncated even when the status is an error.
                try (ResponseBody body = response.body(); InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, so total may be -1
                    // while done grows; e.g. a 20000-byte body read in full buffers reports 8192,
                    // 16384, then 20000.
                    long total = body.contentLength(), done = 0;
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        callback.onProgress(done, total);
                    }
                } catch (IOException e) {
                    callback.onError(e.toString());
                    // Returning here means onResponse never follows an onError, and onResponse
                    // runs only after all three resources are closed.
                    return;
                }
                callback.onResponse(file);
            }
        });
    }
}

/* Stand-in for the update-app library (not served): asks the update URL, offers a newer version and downloads its APK. */
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.vector.update_app.listener.ExceptionHandler;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class UpdateAppManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Builder b;

    private UpdateAppManager(Builder builder) {
        b = builder;
    }

    /** The reply is the update JSON: update "Yes"/"No", new_version, apk_file_url, update_log. */
    public void update() {
        b.httpManager.asyncGet(b.updateUrl, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                main.post(() -> {
                    try {
                        JSONObject json = new JSONObject(result);
                        if ("Yes".equals(json.optString("update"))) {
                            showDialog(json.optString("new_version"), json.optString("update_log"), json.getString("apk_file_url"));
                        }
                    } catch (Exception e) {
                        b.exceptionHandler.onException(e);
                    }
                });
            }

            @Override
            public void onError(String error) {
                b.exceptionHandler.onException(new IOException(error));
            }
        });
    }

    private void showDialog(String version, String log, String apkUrl) {
        new AlertDialog.Builder(b.activity)
                .setTitle("是否升级到" + version + "版本？")
                .setMessage(log)
                .setPositiveButton("立即升级", (d, w) -> download(apkUrl))
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(String apkUrl) {
        Activity activity = b.activity;
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载新版本");
        progress.setCancelable(false);
        progress.show();
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
        b.httpManager.download(apkUrl, file, new HttpManager.FileCallback() {
            @Override
            public void onProgress(long done, long total) {
                if (total > 0) {
                    main.post(() -> progress.setProgress((int) (100 * done / total)));
                }
            }

            @Override
            public void onResponse(File apk) {
                main.post(() -> {
                    progress.dismiss();
                    try {
                        Intent install = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk),
                                        "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(install);
                    } catch (Exception e) {
                        b.exceptionHandler.onException(e);
                    }
                });
            }

            @Override
            public void onError(String error) {
                main.post(() -> {
                    progress.dismiss();
                    b.exceptionHandler.onException(new IOException(error));
                });
            }
        });
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private ExceptionHandler exceptionHandler;
        private HttpManager httpManager;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}

/*
 * Network model that supplies the base library with a DNS resolver and shared request headers, and
 * downloads a file to a caller-chosen path. getInstance refreshes the User-Agent and unionid
 * headers before returning a new instance. download registers a progress handler that reports
 * percentages to the ViewCallback. It then fetches the body, writes it on an IO thread, and
 * reports success or failure back on the main thread.
 */
package com.brasarix.chaojiwk.base;

import android.os.Looper;

import com.ali.auth.third.core.context.KernelContext;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.util.OkHttpDns;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.help.FunCommon;
import com.kunfei.basemvplib.impl.IHttpGetApi;
import com.kunfei.basemvplib.progress.DownloadProgressHandler;
import com.kunfei.basemvplib.progress.ProgressHelper;
import com.kunfei.basemvplib.progress.ViewCallback;
import com.kunfei.basemvplib.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Dns;

import timber.log.Timber;

public class BaseModelImplApp extends BaseModelImpl {
    public BaseModelImplApp(Dns provider) {
        // Passes getDns() to the base class, whatever Dns the caller supplies.
        super(getDns());
    }

    public static Dns getDns() {
        // Resolver built from the application context held by KernelContext.
        return OkHttpDns.getInstance(KernelContext.getApplicationContext());
    }

    public static BaseModelImplApp getInstance() {
        // headerMap and dns are static members of the base class. The entries are overwritten on
        // each call, so unionid matches the signed-in user at the time of the call.
        headerMap.put("User-Agent", "Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/27.0.1453.94 Safari/537.36");
        headerMap.put("unionid", MainApplication.getUserUnionId());
        return new BaseModelImplApp(dns);
    }


    public void download(String url, ViewCallback view) {
        //添加一个下载监听，不需要下载监听的可以不添加
        ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
            @Override
            protected void onProgress(long progress, long total, boolean done) {
                Timber.e(String.valueOf(Looper.getMainLooper() == Looper.myLooper()));
                // Integer percentage, truncated: 512 of 2048 bytes gives 25. A total of 0 makes
                // this long division throw ArithmeticException.
                Timber.e(String.format("%d%% done\n", (100 * progress) / total));
                Timber.e("--->" + String.valueOf(done));
                // Divides in long before casting, so 100 * progress cannot overflow int on large
                // files.
                view.downloadProcess((int) ((100 * progress) / total));
            }
        });
        try {
            // Retrofit needs a base URL, so one is derived from url; the full url is then passed
            // to downloadFile.
            getRetrofitString(FunCommon.getInstance().GetUrlHome(url), "UTF-8")
                    .create(IHttpGetApi.class)
                    .downloadFile(url)
                    .flatMap(responseBody ->
                            Observable.create((ObservableEmitter<Boolean> e) -> {
                                try {
                                    boolean b = FileUtils.dealBody(responseBody, view.filePathName());
                                    e.onNext(b);
                                    e.onComplete();
                                } catch (Exception ex) {
                                    e.onError(ex);
                                    // Once the emitter has signalled onError it ignores this
                                    // onComplete.
                                    e.onComplete();
                                }
                            })
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // A false result from dealBody and an error both report the same
                            // failure message.
                            if (aBoolean) {
                                view.downloadSuccess();
                            } else {
                                view.downloadFailed("下载失败！");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.downloadFailed("下载失败！");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            view.downloadFailed("下载失败！");
        }
    }
}

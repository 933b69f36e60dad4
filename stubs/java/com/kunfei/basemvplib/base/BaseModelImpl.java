/* Stand-in for the basemvplib base layer (not served): HTTP calls over OkHttp and Retrofit. */
package com.kunfei.basemvplib.base;

import com.kunfei.basemvplib.progress.ProgressHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseModelImpl {
    /** Headers sent with every request. */
    protected static Map<String, String> headerMap = new HashMap<>();
    protected static Dns dns;
    private static OkHttpClient client;

    public BaseModelImpl(Dns dns) {
        BaseModelImpl.dns = dns;
    }

    private static synchronized OkHttpClient client() {
        if (client == null || client.dns() != dns) {
            client = new OkHttpClient.Builder().dns(dns).addInterceptor(chain -> {
                Request.Builder b = chain.request().newBuilder();
                for (Map.Entry<String, String> e : headerMap.entrySet()) {
                    if (e.getValue() != null) {
                        b.header(e.getKey(), e.getValue());
                    }
                }
                return chain.proceed(b.build());
            }).build();
        }
        return client;
    }

    protected Retrofit getRetrofitString(String baseUrl, String encoding) {
        OkHttpClient.Builder b = client().newBuilder().addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().header("Accept-Charset", encoding).build()));
        return new Retrofit.Builder().baseUrl(baseUrl)
                .client(ProgressHelper.addProgress(b).build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public void gethtml(String url, GetHtmlCallBack callBack) {
        call(new Request.Builder().url(url).build(), callBack);
    }

    /** Values go out as given: callers encode them themselves. */
    public void posthtml(String url, Map<String, String> params, PostHtmlCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addEncoded(e.getKey(), e.getValue());
        }
        call(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void call(Request request, GetHtmlCallBack callBack) {
        Observable.fromCallable(() -> {
            try (Response response = client().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + request.url());
                }
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onNext, callBack::onError, callBack::onComplete);
    }

    public interface GetHtmlCallBack {
        void onNext(String html);

        void onError(Throwable e);

        void onComplete();
    }

    public interface PostHtmlCallBack extends GetHtmlCallBack {
    }
}

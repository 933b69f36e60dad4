/* Stand-in for the basemvplib base layer (not served): Retrofit API for file downloads. */
package com.kunfei.basemvplib.impl;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IHttpGetApi {
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}

/*
 * Single Retrofit endpoint: @Url lets each call supply its own path relative to the base URL, and
 * @FieldMap sends the map as form fields, which Retrofit permits only with @FormUrlEncoded.
 */
package com.mirorix.sj.RetrofitManager;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitApi {
    //post请求
    @FormUrlEncoded
    @POST
    Call<KTBaseResponseModel> doPost(@Url String url, @FieldMap Map<String, String> params);
}

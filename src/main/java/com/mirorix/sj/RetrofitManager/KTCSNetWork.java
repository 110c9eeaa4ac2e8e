/*
 * Sends form-encoded POST requests to the SDK's server and reports results through
 * KTCSNetResponse. sendRequests takes the base URL from SJSDK, and doPost builds a fresh Retrofit
 * and OkHttpClient for every call. FastJson parses the reply into KTBaseResponseModel, which is
 * delivered asynchronously to the listener's success or error method.
 */
package com.mirorix.sj.RetrofitManager;

import android.support.annotation.NonNull;

import com.mirorix.sj.platform.SJSDK;

import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class KTCSNetWork implements  KTCSNetworkInterface{

    private static InputStream in;

    private void doPost(String url, String path, Map<String, String> params, Callback<KTBaseResponseModel> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
        RetrofitApi retrofitApi = retrofit.create(RetrofitApi.class);
        Call<KTBaseResponseModel> call = retrofitApi.doPost(path, params);
        // enqueue returns at once and the callback runs later, so sendRequests returns before any
        // result is known.
        call.enqueue(callback);
    }
    private OkHttpClient getOkHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // The interceptor logs full request and response bodies, but they reach standard
                // output only while SJSDK reports test URL mode.
                if (SJSDK.getInstance().isTestUrl()){
                    System.out.println(message);
                }
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }
    public int sendRequests(String path, Map<String,String> params, KTCSNetResponse res){
        doPost(SJSDK.getInstance().getSJServerURL(),path,params, new Callback<KTBaseResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<KTBaseResponseModel> call, Response<KTBaseResponseModel> response) {
                // A non-2xx status leaves body() null, and a body without data is treated the same
                // way, so both reach onNetResponseErr with a fixed message.
                if (null != response.body() && null != response.body().getData()){
                    res.onNetResponse(response.body());
                }else {
                    res.onNetResponseErr("SJ server response error");
                }
            }

            @Override
            public void onFailure(@NonNull Call<KTBaseResponseModel> call, Throwable t) {
                res.onNetResponseErr(t.getMessage());
            }
        });
        // The returned number is the listener's hash code, so two requests made with the same
        // listener get the same value.
        return res.hashCode();
    }
}

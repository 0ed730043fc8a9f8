/*
 * Builds one Retrofit instance for a base URL, with RxJava2 call adapters and Gson conversion, and
 * creates the ApiService proxy from it on first use. A caller may pass a shared OkHttpClient. With
 * null, a private client is built with the URL and backend interceptors, RetrofitManager's logging
 * interceptor and a 15-second connect timeout.
 */
package com.gartevan.network;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private final Retrofit retrofit;
    private ApiService apiService;
    private static final long TIMEOUT_SECONDS = 15L;
    public ApiClient(String baseUrl) {
        this(baseUrl, null);
    }
    public ApiClient(String baseUrl, OkHttpClient client) {
        OkHttpClient httpClient = client == null ? buildClient() : client;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }



    private OkHttpClient buildClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new UrlInterceptor())
                .addInterceptor(new BackendInterceptor())
                .addInterceptor(RetrofitManager.loggingInterceptor)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }
    public ApiService getService() {
        if(apiService == null) {
            // The lock is on the class rather than the instance, so every ApiClient shares it. The
            // second null check keeps a thread that waited on the lock from creating another
            // proxy.
            synchronized(ApiClient.class) {
                if(apiService == null) {
                    apiService = retrofit.create(ApiService.class);
                }
            }
        }
        return apiService;
    }
}

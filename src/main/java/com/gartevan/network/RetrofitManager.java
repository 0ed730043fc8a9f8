/*
 * Holds one shared OkHttpClient (URL, backend and logging interceptors, 15-second read and connect
 * timeouts) and hands out Retrofit services built on it. getApi builds a new Retrofit instance and
 * proxy on every call. getClient keeps one ApiClient per base URL in a concurrent map, so repeated
 * calls for a URL return the same object. ApiClient instances built without a shared client also
 * use the logging interceptor defined here.
 */
package com.gartevan.network;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.gartevan.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static final long TIMEOUT_SECONDS = 15L;
    /**
     * Keys are the exact baseUrl strings, so two URLs that differ only by a trailing slash get
     * separate clients.
     */
    private static Map<String, ApiClient> services = new ConcurrentHashMap<>();

    public static final String appName = "IOT";

    /**
     * Sends each OkHttp log line to LogUtils under the tag OkHttpClient.
     */
    public static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            LogUtils.log("OkHttpClient",message);
        }
    });
    static {
        // request bodies carry passwords and verification codes, so only request lines are logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    }
    /**
     * Static initializers run in textual order. Moving the block below above the logging
     * interceptor's initialization would make it see loggingInterceptor as still null.
     */
    private static  OkHttpClient httpClient;
    static {
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new UrlInterceptor())
                .addInterceptor(new BackendInterceptor())
                .addInterceptor(loggingInterceptor)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Returns a fresh proxy every time; nothing is cached on this path.
     */
    public static ApiService getApi(Context context,String baseUrl) {
        return createService(ApiService.class,baseUrl);
    }

    private static <T> T createService(Class<T> serviceClass,String baseUrl) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

    public static ApiClient getClient(String baseUrl) {
        ApiClient client = services.get(baseUrl);
        if(client == null) {
            // The map read outside the lock is the fast path. The second read under the class lock
            // makes two threads asking for the same new URL create only one ApiClient.
            synchronized(RetrofitManager.class) {
                client = services.get(baseUrl);
                if(client == null) {
                    client = new ApiClient(baseUrl, httpClient);
                    services.put(baseUrl, client);
                }
            }
        }
        return client;

    }
}

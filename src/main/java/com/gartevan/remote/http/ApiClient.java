package com.gartevan.remote.http;

import android.os.Build;

import b.Cache;
import b.CacheControl;
import b.FormBody;
import b.Interceptor;
import b.MediaType;
import b.OkHttpClient;
import b.Request;
import b.RequestBody;
import b.Response;
import b.b.HttpLoggingInterceptor;

import com.google.gson.Gson;
import com.gartevan.base.BaseApplication;
import com.gartevan.network.ApiService2;
import com.gartevan.utils.NetworkUtils;

import c.Buffer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiClient instance;
    private Gson gson = new Gson();
    private MediaType jsonMediaType = MediaType.a("application/json; charset=utf-8");
    Interceptor cacheInterceptor = chain -> applyCacheHeaders(chain);

    private OkHttpClient buildHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // 设置拦截器级别
        logging.a(HttpLoggingInterceptor.Level.BODY);

        File httpCacheDirectory = new File(BaseApplication.getContext().getCacheDir(), "responses");
        int cacheSize = 10 * 1024 * 1024;
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(new Cache(BaseApplication.getContext().getCacheDir(), 100 * 1024 * 1024))
                .a(20, TimeUnit.SECONDS)
                .b(20, TimeUnit.SECONDS)
                .c(20, TimeUnit.SECONDS)
                .a(logging)
                .a(cache)
                .a(cacheInterceptor)
                .a((Interceptor) chain -> proceedRequest(chain))
                .c();

        return okHttpClient;
    }

    private ApiClient() {
        OkHttpClient client = buildHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8762/api/app/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        apiService = retrofit.create(ApiService2.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private static Response proceedRequest(Interceptor.Chain chain) throws IOException {
        return chain.a(chain.a());
    }


    private static Response applyCacheHeaders(Interceptor.Chain chain) throws IOException {
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.a(0, TimeUnit.SECONDS);
        cacheBuilder.b(365, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.f();

        Request request = chain.a();
        // Offline: force the request to be served from the cache
        if (!NetworkUtils.isNetworkConnected(BaseApplication.getContext())) {
            request = request.f()
                    .a(cacheControl)
                    .d();
        }
        Response originalResponse = chain.a(request);
        if (NetworkUtils.isNetworkConnected(BaseApplication.getContext())) {

            return originalResponse.i()
                    .b("Pragma")
                    .a("Cache-Control", "public ,max-age=" + 0)
                    .a();
        } else {
            int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
            return originalResponse.i()
                    .b("Pragma")
                    .a("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .a();
        }
    }


    private Request rewriteRequestBody(Request request) throws IOException {
        RequestBody body = request.d();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < formBody.a(); i++) {
                map.put(formBody.a(i), formBody.c(i));
            }
        } else {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            String json = buffer.s();
            Map<String, Object> map = gson.fromJson(json, HashMap.class);
            if (map == null) {
                map = new HashMap<>();
            }
            json = gson.toJson(map);
            Request.Builder request2 = request.f();
            body = RequestBody.create(jsonMediaType, json);
            request = request2.a(body).d();
        }
        return request;
    }

    private ApiService2 getService() {
        return apiService;
    }

    private ApiService2 apiService;

    public static ApiService2 getApiService() {
        return ApiClient.getInstance().getService();
    }

    public static Gson getGson() {
        return ApiClient.getInstance().gson;
    }

    // Pseudo-unique id built from build properties and the device serial
    public static String getDeviceId() {
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;
        String serial = null;
        try {
            Field field = Build.class.getField("SERIAL");
            serial = field.get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }
}

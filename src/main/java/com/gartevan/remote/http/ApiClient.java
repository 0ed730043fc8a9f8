/*
 * Lazily builds one ApiService2 through Retrofit, on an OkHttp client that logs request and
 * response bodies, caches responses on disk, and rewrites cache headers according to network
 * state. getInstance creates the singleton on first use. getApiService and getGson both go through
 * it, so whichever is called first builds the client and needs BaseApplication's context to be
 * ready. getDeviceId is a separate static helper that derives a UUID string from build properties.
 */
package com.gartevan.remote.http;

import android.os.Build;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.google.gson.Gson;
import com.gartevan.base.BaseApplication;
import com.gartevan.network.ApiService2;
import com.gartevan.network.BackendInterceptor;
import com.gartevan.utils.NetworkUtils;

import okio.Buffer;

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
    private MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * As an instance field initializer, it is assigned before the constructor body runs
     * buildHttpClient, which adds it to the client.
     */
    Interceptor cacheInterceptor = chain -> applyCacheHeaders(chain);

    private OkHttpClient buildHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // 设置拦截器级别
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        File httpCacheDirectory = new File(BaseApplication.getContext().getCacheDir(), "responses");
        // 10 × 1024 × 1024 = 10,485,760 bytes, stored in a "responses" folder under the app cache
        // directory.
        int cacheSize = 10 * 1024 * 1024;
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        // Application interceptors run in the order they are added: logging first, then the
        // cache-header rewrite, the pass-through, and BackendInterceptor last.
        return new OkHttpClient.Builder()
                .cache(new Cache(BaseApplication.getContext().getCacheDir(), 100 * 1024 * 1024))
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .cache(cache)
                .addInterceptor(cacheInterceptor)
                .addInterceptor(chain -> proceedRequest(chain))
                .addInterceptor(new BackendInterceptor())
                .build();
    }

    private ApiClient() {
        OkHttpClient client = buildHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://203.0.113.10:8762/api/app/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        // apiService is declared below; every public accessor returns this one instance.
        apiService = retrofit.create(ApiService2.class);
    }

    /**
     * Builds the client and Retrofit service on the first call and returns the same object after
     * that.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Passes the request on unchanged.
     */
    private static Response proceedRequest(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }


    /**
     * When offline, the request gets max-age 0 and max-stale 365 days. The response's
     * Cache-Control is then rewritten: max-age=0 when online, only-if-cached with max-stale when
     * offline. Connectivity is checked again after the call, so the result of that second check
     * picks the branch.
     */
    private static Response applyCacheHeaders(Interceptor.Chain chain) throws IOException {
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.maxAge(0, TimeUnit.SECONDS);
        cacheBuilder.maxStale(365, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.build();

        Request request = chain.request();
        // Offline: force the request to be served from the cache
        if (!NetworkUtils.isNetworkConnected(BaseApplication.getContext())) {
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }
        Response originalResponse = chain.proceed(request);
        if (NetworkUtils.isNetworkConnected(BaseApplication.getContext())) {

            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public ,max-age=" + 0)
                    .build();
        } else {
            // 60 × 60 × 24 × 28 = 2,419,200 seconds.
            int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
    }


    private Request rewriteRequestBody(Request request) throws IOException {
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < formBody.size(); i++) {
                map.put(formBody.encodedName(i), formBody.encodedValue(i));
            }
        } else {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            String json = buffer.readUtf8();
            Map<String, Object> map = gson.fromJson(json, HashMap.class);
            if (map == null) {
                map = new HashMap<>();
            }
            json = gson.toJson(map);
            Request.Builder builder = request.newBuilder();
            body = RequestBody.create(jsonMediaType, json);
            request = builder.post(body).build();
        }
        return request;
    }

    private ApiService2 getService() {
        return apiService;
    }

    private ApiService2 apiService;

    /**
     * Goes through getInstance, so the first call builds the whole client.
     */
    public static ApiService2 getApiService() {
        return ApiClient.getInstance().getService();
    }

    public static Gson getGson() {
        return ApiClient.getInstance().gson;
    }

    // Pseudo-unique id built from build properties and the device serial
    public static String getDeviceId() {
        // Concatenation starts from a String, so each int is appended as a digit. Example: lengths
        // 7, 6, 11, 8, 7, 9 and 4 give "35" + "7618794" = "357618794".
        String devIdShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;
        String serial = null;
        try {
            // SERIAL is read by reflection; if the lookup or toString throws, the fallback
            // "serial" is used. The two int hash codes become the UUID's high and low 64-bit
            // halves.
            Field field = Build.class.getField("SERIAL");
            serial = field.get(null).toString();
            return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
    }
}

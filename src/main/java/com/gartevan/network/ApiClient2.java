/*
 * Builds one shared Retrofit service over an OkHttp client and exposes it, along with its Gson
 * instance, through static accessors that create the singleton on first use. Requests pass through
 * the client's interceptors in the order they are added: body logging, a connectivity-based
 * cache-control rewrite, a pass-through step, then BackendInterceptor. The cache-control step
 * checks connectivity both before and after the call. It forces cached answers while offline and
 * marks online responses as needing revalidation. A helper can re-serialize JSON request bodies,
 * and deviceId derives a repeatable UUID from build properties and the serial number.
 */
package com.gartevan.network;

import android.os.Build;

import com.google.gson.Gson;
import com.gartevan.base.BaseApplication;
import com.gartevan.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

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
import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient2 {

    /**
     * Created lazily by getInstance, and every static accessor goes through it, so whichever
     * accessor is called first builds the client.
     */
    private static ApiClient2 instance;
    private ApiService2 apiService;

    /**
     * The same instance is handed to the Retrofit converter and returned by gson(), so callers
     * parse with the configuration the service uses.
     */
    private Gson gson = new Gson();
    private MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Runs after the field initializers, so cacheControlInterceptor is already assigned when
     * buildClient reads it.
     */
    private ApiClient2() {
        OkHttpClient client = buildClient();
        apiService = new Retrofit.Builder()
                .baseUrl("https://203.0.113.10:8761/api/app/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build()
                .create(ApiService2.class);
    }

    public static ApiClient2 getInstance() {
        if (instance == null) {
            instance = new ApiClient2();
        }
        return instance;
    }

    /**
     * OkHttpClient.Builder keeps only the last cache passed to it, so the 10 MB cache in the
     * "responses" subdirectory replaces the 100 MB one set first. Interceptors added with
     * addInterceptor run in insertion order, each wrapping the next.
     */
    private OkHttpClient buildClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of every request and response.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        File httpCacheDirectory = new File(BaseApplication.getContext().getCacheDir(), "responses");
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        return new OkHttpClient.Builder()
                .cache(new Cache(BaseApplication.getContext().getCacheDir(), 100 * 1024 * 1024))
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .addInterceptor(cacheControlInterceptor)
                .addInterceptor((Interceptor.Chain chain) -> proceedRequest(chain))
                .addInterceptor(new BackendInterceptor())
                .build();
    }

    Interceptor cacheControlInterceptor = chain -> applyCacheControl(chain);
    /**
     * Forwards the request untouched to the next interceptor in the chain.
     */
    private static Response proceedRequest(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
    /**
     * While offline, the request gets max-age=0 with a max-stale of 365 days, letting the cache
     * answer with any stored response up to a year old rather than going to the network.
     */
    private static Response applyCacheControl(Interceptor.Chain chain) throws IOException {
        CacheControl.Builder offlineCacheControlBuilder = new CacheControl.Builder();
        offlineCacheControlBuilder.maxAge(0, TimeUnit.SECONDS);
        offlineCacheControlBuilder.maxStale(365, TimeUnit.DAYS);
        CacheControl offlineCacheControl = offlineCacheControlBuilder.build();

        Request request = chain.request();
        // Connectivity is queried here and again after the call, so a change during the request
        // decides which header set the response receives.
        if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
            request = request.newBuilder()
                    .cacheControl(offlineCacheControl)
                    .build();
        }
        Response response = chain.proceed(request);
        if (NetworkUtils.isConnected(BaseApplication.getContext())) {
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public ,max-age=" + 0)
                    .build();
        } else {
            // offline: serve cached responses up to 28 days old
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                    .build();
        }
    }

    /**
     * Expects a request that has a body. Form bodies are returned unchanged, and any other body is
     * read as UTF-8 JSON, parsed into a HashMap and written back as a JSON POST.
     */
    private Request rewriteRequestBody(Request request) throws IOException {
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            Map<String, String> params = new HashMap<>();
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                params.put(formBody.encodedName(i), formBody.encodedValue(i));
            }
        } else {
            Buffer sink = new Buffer();
            body.writeTo(sink);
            String json = sink.readUtf8();
            // Gson maps JSON numbers in an untyped Map to Double, so {"id":5} is written back as
            // {"id":5.0}. For empty input Gson returns null, which the next line turns into {}.
            Map params = gson.fromJson(json, HashMap.class);
            params = params == null ? new HashMap<>() : params;
            String rewriteJson = gson.toJson(params);
            // post() also sets the method to POST, whatever the original method was.
            request = request.newBuilder()
                    .post(RequestBody.create(jsonMediaType, rewriteJson))
                    .build();
        }
        return request;
    }

    private ApiService2 getApi() {
        return apiService;
    }

    /**
     * Static entry point; if nothing else has run first, this call builds the whole client.
     */
    public static ApiService2 api() {
        return getInstance().getApi();
    }

    public static Gson gson() {
        return getInstance().gson;
    }

    /**
     * Builds "35" followed by seven digits, each the last digit of a build field's length, because
     * string concatenation appends each int as text. For example, a BOARD of length 12 adds "2"
     * and a BRAND of length 7 adds "7". The serial is read reflectively, and if that throws, the
     * literal "serial" is hashed instead. The two hash codes become the high and low halves of the
     * UUID, so the same device values always give the same id.
     */
    public static String deviceId() {
        String devIdShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length()%10;
        String serial = "serial";
        try {
            serial = Build.class.getField("SERIAL").get(null).toString();
            // Both paths compute the same UUID; only the serial string feeding it differs.
            return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();

        }catch (Exception e){
            return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();

        }

    }
}

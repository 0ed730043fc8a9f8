/*
 * Lazily created singleton around one OkHttpClient (10 s connect and write, 30 s read,
 * BackendInterceptor) that sends asynchronous GETs, form POSTs and text/xml POSTs. Each static
 * entry point gets the instance, builds a Request and enqueues it. The response text is either
 * passed through or decoded with Gson into the type captured by the caller's TypedCallback
 * subclass. Results and errors are both posted to a main-looper Handler, so callbacks run on the
 * UI thread.
 */
package com.gartevan.network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    private static HttpUtils instance;
    private String TAG = "OkHttpUtils";

    private OkHttpClient client;
    private Gson gson;
    private Handler mainHandler;

    private HttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new BackendInterceptor())
                .build();

        gson = new Gson();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * synchronized, so concurrent first calls still create a single instance, and with it one
     * client and one main-thread Handler.
     */
    private static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    private void doGet(final String url, final TypedCallback callback) {
        Request request = new Request.Builder().url(url).build();
        enqueue(callback, request);
    }

    private void doPostForm(final String url, final TypedCallback callback, List<FormParam> params) {
        Request request = buildFormRequest(url, params);
        enqueue(callback, request);
    }

    private void doPostBody(final String url, final TypedCallback callback, String bodyStr) {
        Request request = buildXmlRequest(url, bodyStr);
        enqueue(callback, request);
    }

    /**
     * The null check runs on the main thread; with a null callback the error is dropped.
     */
    private void deliverError(final TypedCallback callback, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    private void deliverResult(final TypedCallback callback, final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    private Request buildFormRequest(String url, List<FormParam> params) {

        FormBody.Builder builder = new FormBody.Builder();
        // Parameters are added in list order, and duplicate keys are all sent.
        for (FormParam param : params) {
            builder.add(param.key, param.value);
        }

        FormBody body = builder.build();
        return new Request.Builder()
                .url(url)
                .post(body)
                .build();
    }

    private Request buildXmlRequest(String url, String bodyStr) {
        // The string body is always labelled text/xml, whatever it contains. With no charset in
        // the media type, OkHttp encodes it as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("text/xml"), bodyStr);
        return new Request.Builder()
                .url(url)
                .post(body)
                .build();
    }

    private void enqueue(final TypedCallback callback, Request request) {
        // onFailure covers network-level errors only. OkHttp calls onResponse for every HTTP
        // status, so an error page's body is still parsed below.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String str = response.body().string();
                    // A null callback throws here. The catch then passes the exception to
                    // deliverError, which drops it. Gson parse errors reach onError the same way.
                    if (callback.type == String.class) {
                        deliverResult(callback, str);
                    } else {
                        deliverResult(callback, gson.fromJson(str, callback.type));
                    }
                } catch (Exception e) {
                    deliverError(callback, e);
                }
            }
        });
    }

    public static void get(final String url, final TypedCallback callback) {
        getInstance().doGet(url, callback);
    }

    public static void postForm(final String url, final TypedCallback callback, List<FormParam> params) {
        getInstance().doPostForm(url, callback, params);
    }

    public static void postBody(final String url, final TypedCallback callback, String bodyStr) {
        getInstance().doPostBody(url, callback, bodyStr);
    }

    public static abstract class TypedCallback<T> {

        Type type;

        /**
         * Reads the type argument of the subclass's direct superclass. For example, new
         * TypedCallback<List<String>>() {...} resolves to List<String>. A raw subclass throws
         * "Missing type parameter."
         */
        static Type resolveType(Class<?> clazz) {
            Type superClass = clazz.getGenericSuperclass();
            if (superClass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superClass;
            // canonicalize turns the reflected type into Gson's own Type implementation, ready for
            // fromJson.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public TypedCallback() {
            // getClass() is the runtime subclass, so each callback instance resolves its own type
            // when constructed.
            this.type = resolveType(getClass());
        }

        public abstract void onSuccess(T response);

        public abstract void onError(Exception e);
    }


    /**
     * Plain key/value pair; buildFormRequest reads the fields directly rather than through the
     * getters.
     */
    public static class FormParam {

        String key;
        String value;

        public FormParam() {
        }

        public FormParam(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

    }
}

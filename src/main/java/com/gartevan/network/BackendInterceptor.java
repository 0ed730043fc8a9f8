package com.gartevan.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points the backend address at a setting. The fixed addresses in ApiConstants and the ApiService
 * annotations name the host of ApiConstants.HOST_URL on several ports; when the system property
 * "gartevan.backend" ("host:port", e.g. 127.0.0.1:8080) is set, every request for that host, on
 * whatever port, goes to that address instead, over plain http (path and query kept). Unset (the
 * default), requests go to the fixed address as written. Added after UrlInterceptor, so its header
 * switch is honoured.
 */
public class BackendInterceptor implements Interceptor {

    public static final String PROPERTY = "gartevan.backend";

    private static final String FIXED_HOST = HttpUrl.get(ApiConstants.HOST_URL).host();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String backend = System.getProperty(PROPERTY);
        HttpUrl url = request.url();
        if (backend == null || backend.trim().isEmpty() || !FIXED_HOST.equals(url.host())) {
            return chain.proceed(request);
        }
        HttpUrl target = HttpUrl.get("http://" + backend.trim() + "/");
        return chain.proceed(request.newBuilder()
                .url(url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                .build());
    }
}

/*
 * Lets a request choose its server per call through a "url" header. The header's scheme, host and
 * port replace those of the request URL, the path and query stay, and the header is removed before
 * sending. Requests without the header go out unchanged.
 */
package com.gartevan.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UrlInterceptor implements Interceptor {


    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String url = request.header("url");
        RequestBody body = request.body();
        if (url != null) {
            builder.removeHeader("url");
            // The header must hold an absolute URL. For example, scheme http, host h and port 8080
            // applied to an https request for /a?b yields an http request to h:8080 for /a?b.
            HttpUrl newUrl = HttpUrl.parse(url);
            return chain.proceed(
                    builder.url(request.url().newBuilder()
                            .scheme(newUrl.scheme())
                            .host(newUrl.host())
                            .port(newUrl.port())
                            .build())
                            .build());
        } else {
            builder.url(request.url().newBuilder()
                    .build());

            return chain.proceed(builder.build());
        }
    }

}

/*
 * OkHttp interceptor that labels each outgoing request body as gzip by adding a Content-Encoding
 * header before passing the request on down the chain.
 */
package com.pelraria.lib.common.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * gzip 上传客户端的拦截器：请求体已是 gzip 字节，补上 Content-Encoding: gzip 头。
 */
public class GzipHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests without a body, and ones that already carry an encoding, go through unchanged,
        // so an existing value is never overwritten.
        if (request.body() == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Content-Encoding", "gzip").build());
    }
}

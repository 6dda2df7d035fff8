/*
 * OkHttp interceptor that passes each request on untouched and returns whatever the rest of the
 * chain answers.
 */
package com.prinorel.common.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The app holds no token: the request goes on as it is.
 */
public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}

/*
 * Builds the HTTP layer on one shared OkHttpClient, set up in the static block with a
 * TokenInterceptor, body-level logging, no proxy and an 8-second connect timeout. getAPI makes a
 * fresh Retrofit ApiService for a base URL on every call, while with caches one ApiProvider per
 * base URL.
 */
package com.prinorel.common.http;

import android.content.Context;
import android.util.ArrayMap;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description: 网络请求类
 */

public class Api {


    /**
     * Applies only to the connect timeout; read and write timeouts keep OkHttp's defaults.
     */
    private static final long TIMEOUT = 8;

    private static Map<String, ApiProvider> sProviderMap = new ArrayMap<>();
    private static OkHttpClient okHttpClient;
    // Log lines are handed to logMessage, which discards them
    public static HttpLoggingInterceptor sLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            logMessage(message);
        }
    });

    static {

        // At BODY level, headers and bodies of every request and response are still formatted,
        // even though logMessage drops them.
        sLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run in the order they are added, so the logger sees each
        // request after TokenInterceptor has handled it.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(sLoggingInterceptor)
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();


    }


    private static <T> T createApi(Class<T> clazz, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)//填写当前服务器默认的host
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())//RxJava
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(clazz);
    }

    public static ApiService getAPI(Context context, String baseUrl) {
        // The context argument is not used; each call builds a new Retrofit instance, unlike with.
        return createApi(ApiService.class, baseUrl);
    }

    public static ApiProvider with(String baseUrl) {
        // The map is checked once outside the lock and again inside it, so concurrent callers for
        // the same base URL normally share one provider.
        ApiProvider apiProvider = sProviderMap.get(baseUrl);
        if (apiProvider == null) {
            synchronized (Api.class) {
                apiProvider = sProviderMap.get(baseUrl);
                if (apiProvider == null) {
                    apiProvider = new ApiProvider(baseUrl, okHttpClient);
                    sProviderMap.put(baseUrl, apiProvider);
                }
            }
        }
        return apiProvider;
    }

    public static void logMessage(String message) {
    }

}

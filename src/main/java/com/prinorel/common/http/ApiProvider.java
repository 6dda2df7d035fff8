/*
 * Wraps one Retrofit set up with the given base URL and client, RxJava 3 calls and Gson parsing;
 * create makes service proxies from it.
 */
package com.prinorel.common.http;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiProvider {
    private final Retrofit retrofit;

    public ApiProvider(String baseUrl, OkHttpClient client) {
        // Retrofit throws if the base URL's path lacks a trailing slash.
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}

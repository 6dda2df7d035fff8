/*
 * GET app/detail relative to the base URL; each params entry becomes a query parameter, and the
 * JSON reply is emitted as Response<AppDetail>.
 */
package com.prinorel.common.http;

import com.prinorel.common.mvp.model.AppDetail;
import com.prinorel.common.mvp.model.Response;

import java.util.Map;

import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiService {
    @GET("app/detail")
    Flowable<Response<AppDetail>> appDetail(@QueryMap Map<String, String> params);
}

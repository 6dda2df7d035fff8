/*
 * Gives presenters the app-detail call: the base URL comes from the base_url resource, the service
 * from Api.getAPI, and the request runs on the IO scheduler with results delivered on the main
 * thread, so subscribers can touch views.
 */
package com.prinorel.common.mvp.model;

import android.content.Context;

import com.prinorel.common.http.Api;
import com.prinorel.official.hi88.R;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ApiModel {
    private final Context context;

    public ApiModel(Context context) {
        this.context = context;
    }

    public Flowable<Response<AppDetail>> appDetail(Map<String, String> params) {
        return Api.getAPI(context, context.getString(R.string.base_url)).appDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Requests the app detail again for StartActivity: it throws AF_Exception when offline, creates
 * the activity's presenter if missing, and subscribes AppDetailSubscriber, registering the
 * subscription so the activity's onDestroy disposes it.
 */
package com.prinorel.activity;

import java.util.Map;

import presenters.AppDetailSubscriber;
import presenters.StartPresenter;

/**
 * Asks the app server for the app detail again (the retry of the start screen).
 */
public class AppDetailRetry {
    public void make(Map<String, String> params, StartActivity activity) throws AF_Exception {
        if (!StartActivity.isNetworkAvailable(activity))
            throw new AF_Exception("network unavailable");
        if (activity.presenter == null)
            activity.presenter = activity.createPresenter();
        StartPresenter presenter = (StartPresenter) activity.presenter;
        presenter.addDisposable(presenter.model.appDetail(params)
                .subscribeWith(new AppDetailSubscriber(presenter, activity)));
    }
}

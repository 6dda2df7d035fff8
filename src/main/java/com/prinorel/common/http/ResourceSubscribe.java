/*
 * Adapts RxJava's ResourceSubscriber to the app's Response envelope. onStart and onComplete toggle
 * the view's loading dialog, onNext dispatches on the response code, and onError maps exceptions
 * to codes. Every failure path ends in onFailure, which forwards to the subclass's
 * disposeErrorCode, while code "200" goes to onSuccess.
 */
package com.prinorel.common.http;

import com.google.gson.JsonParseException;
import com.prinorel.common.mvp.model.Response;
import com.prinorel.official.hi88.R;

import io.reactivex.rxjava3.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import mvp.MvpView;

/**
 * description:  统一处理 网络请求 错误码 loading ui等
 */

public abstract class ResourceSubscribe<T> extends ResourceSubscriber<Response<T>> {
    private final String TAG = "HttpResponseCode";

    private MvpView view;
    /**
     * Defaults to true; only the two-argument constructor can turn the loading dialog off.
     */
    private boolean isOpenLoadDialog = true;

    public ResourceSubscribe(MvpView view) {
        this.view = view;
    }

    public ResourceSubscribe(MvpView view, boolean isOpenLoadDialog) {
        this.view = view;
        this.isOpenLoadDialog = isOpenLoadDialog;
    }

    /**
     * Without a view, no loading state is shown.
     */
    public ResourceSubscribe() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (view != null && isOpenLoadDialog) {
            view.showLoading(true);
        }
    }

    @Override
    public void onComplete() {
        if (view != null && isOpenLoadDialog) {
            view.showLoading(false);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        // The dialog is hidden here even when isOpenLoadDialog is false, unlike in onComplete.
        if (view != null) {
            view.showLoading(false);
        }

        if (throwable == null) {
            onFailure("-10001", "error null");
            return;
        }

        // Any RuntimeException other than Gson's JsonParseException stops here with code "-1111",
        // so the mapping below sees only other throwables plus JsonParseException.
        if (throwable instanceof RuntimeException && !(throwable instanceof JsonParseException)) {
            onFailure("-1111", "error:" + throwable.getMessage());
            return;
        }
        NetErrorException exception;
        // Each type maps to a numeric code given to NetErrorException; a SocketTimeoutException
        // becomes 6 and an unlisted type -99. The exception's getCode and getMessage then feed
        // onFailure.
        if (throwable instanceof NetErrorException) {
            // Unlike the other branches, this one replaces the original message with the
            // unknown_error string from the view's context.
            exception = new NetErrorException(view.getContext().getString(R.string.unknown_error), -99);
        } else if (throwable instanceof UnknownHostException) {
            exception = new NetErrorException(throwable, 1);
        } else if (throwable instanceof JSONException || throwable instanceof JsonParseException) {
            exception = new NetErrorException(throwable, 0);
        } else if (throwable instanceof SocketTimeoutException) {
            exception = new NetErrorException(throwable, 6);
        } else if (throwable instanceof ConnectException) {
            exception = new NetErrorException(throwable, 7);
        } else {
            exception = new NetErrorException(throwable, -99);
        }
        onFailure(exception.getCode(), exception.getMessage());
    }

    @Override
    public void onNext(Response<T> response) {
        if (response.getCode() == null) {
            onFailure("-10001", "error code is null");
            return;
        }
        // Only the exact string "200" counts as success; both onSuccess overloads then run, the
        // one-argument form first.
        switch (response.getCode()) {
            case "200":
                onSuccess(response.getData());
                onSuccess(response.getData(), response.getMessage());
                break;
            default:
                onFailure(response.getCode(), response.getMessage());
                break;
        }
    }

    private void onFailure(String code, String message) {
        // disposeErrorCode takes the message before the code, the reverse of onFailure's order.
        disposeErrorCode(message, code);
    }

    /**
     * Empty by default; override it when the server message is needed together with the data.
     */
    public void onSuccess(T response, String message) {

    }

    public abstract void onSuccess(T response);

    /**
     * 统一处理错误code
     */
    public abstract void disposeErrorCode(String msg, String code);

}

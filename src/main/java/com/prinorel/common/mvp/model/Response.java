/*
 * Envelope of each reply, filled by Gson: code and message as strings, data the typed payload;
 * fields absent from the JSON stay null.
 */
package com.prinorel.common.mvp.model;

public class Response<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

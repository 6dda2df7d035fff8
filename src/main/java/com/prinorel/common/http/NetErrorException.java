/*
 * Exception carrying a numeric error code, which getCode returns as a decimal string, e.g. 3 gives
 * "3".
 */
package com.prinorel.common.http;

public class NetErrorException extends Exception {
    private final int code;

    public NetErrorException(String message, int code) {
        super(message);
        this.code = code;
    }

    public NetErrorException(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public String getCode() {
        return String.valueOf(code);
    }
}

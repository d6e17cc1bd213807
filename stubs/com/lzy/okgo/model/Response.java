// Stand-in for OkGo (com.lzy.okgo): result handed to onSuccess/onError.
package com.lzy.okgo.model;

public final class Response<T> {
    private final int code;
    private final T body;
    private final Throwable exception;

    private Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(int code, T body) {
        return new Response<>(code, body, null);
    }

    /** code is the HTTP status, or -1 when no reply arrived. */
    public static <T> Response<T> error(int code, Throwable exception) {
        return new Response<>(code, null, exception);
    }

    public T body() {
        return body;
    }

    /** The HTTP status, -1 when no reply arrived. */
    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}

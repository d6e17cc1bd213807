// Stand-in for OkGo (com.lzy.okgo): HTTP 404 or 5xx reply.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}

/*
 * Generic envelope for a server reply, holding a status code, a message and a typed content
 * payload.
 */
package com.selbetor.luckymom.http;

import java.io.Serializable;

public class MyResponse<T> implements Serializable {
    public int status;
    public String message;
    public T content;

    private static final long serialVersionUID = -6352509865590726708L;

    /**
     * Success means status is exactly 200; any other code, including other 2xx values, counts as
     * failure.
     */
    public boolean isSussess() {
        return status == 200;
    }
}

package com.ys.power.strongest.api;

/**
 * The API's reply: a code (200 on success), the data and a message.
 */
public class MRApiResult<T> {
    private int code;
    private T data;
    private String message;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}

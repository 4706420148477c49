/*
 * Gson fills the private fields; T is the type each ApiService method names, so data arrives
 * already parsed.
 */
package com.weltetor.app.common.net.bean;

/** Envelope of every API answer: code 200 means success, msg is the server's message. */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // For logging; data prints through its own toString.
        return "BaseResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}

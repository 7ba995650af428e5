/*
 * Stand-in for com.zhusx.core.network.HttpResult of the zhusx base library, which no registry
 * serves. It is the server's answer envelope {"code":..,"message":..,"data":..}.
 */
package com.zhusx.core.network;

public class HttpResult<T> {
    private int code;
    private String message;
    private T data;

    public HttpResult() {
    }

    public HttpResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

package com.fenrario.common;

/**
 * The server's envelope: {code, msg, data}. code 1 is success.
 */
public class CommonResponse<T> {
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
}

/*
 * Generic envelope for server replies with a status code, a message and a typed payload. The
 * fields are private and have only getters. isSuccess compares the code with SUCCESS.
 */
package com.welverex.lrscada.mvp.model.api.service;

import java.io.Serializable;

/**
 * 服务器统一返回格式 {result, msg, data}，result 为 10000 表示成功
 */
public class BaseResponse<T> implements Serializable {
    public static final int SUCCESS = 10000;

    private Integer result;
    private String msg;
    private T data;

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * A missing result counts as failure. Example: 10000 gives true, while 0 or null gives false.
     */
    public boolean isSuccess() {
        return result != null && result == SUCCESS;
    }
}

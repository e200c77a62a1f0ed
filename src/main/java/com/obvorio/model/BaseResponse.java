/*
 * Generic response wrapper holding a status code, a message, a token and a typed result; both
 * success and the unauthenticated check are derived from code alone.
 */
package com.obvorio.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 类说明：网络请求返回结果
 */
public class BaseResponse<T> implements Serializable {

    /**
     * Starts at -1, so a response that never sets code fails success(), which needs exactly 0.
     */
    public int code = -1;
    public String msg;
    public T result;
    public String token;

    public T getResult() {
        return result;
    }

    /**
     * 接口请求是否成功
     */
    public boolean success() {
        return code == 0;
    }

    /**
     * 信息
     */
    public String getErrorMessage() {
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    /**
     * 未登录
     */
    public boolean isUnAuth() {
        //未登录
        return code == 10000;
    }


    @Override
    public String toString() {
        return "BaseResponse{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }
}

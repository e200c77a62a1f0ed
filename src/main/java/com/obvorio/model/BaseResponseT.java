/*
 * Generic response wrapper with private fields read through getters; it carries the code-based
 * status, a separate success flag and a total count.
 */
package com.obvorio.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 类说明：网络请求返回结果
 */
public class BaseResponseT<T> implements Serializable {

    private int code = -1;
    private String msg;
    private T result;
    private String resultMessage;//错误提示信息
    private int total;//总条数
    private boolean success;//新接口请求是否成功

    public T getResult() {
        return result;
    }

    /**
     * 接口请求是否成功
     */
    public boolean success() {
        // Judged by code only; the private success field is read by nothing here except toString.
        return code == 0;
    }

    /**
     * 信息
     */
    public String getErrorMessage() {
        // Falls back to resultMessage when msg is null or empty, so it returns null when both are
        // absent; with msg empty and resultMessage set, resultMessage is returned.
        return TextUtils.isEmpty(msg) ? resultMessage : msg;
    }

    public int getTotal() {
        return total;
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
        return "BaseResponseT{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", success=" + success +
                ", total=" + total +
                ", result=" + result +
                '}';
    }
}

/*
 * Non-generic response base that the list, recharge and payment responses extend; unlike
 * BaseResponse, success comes from a boolean field rather than from code, and code defaults to 0.
 */
package com.obvorio.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 类说明：网络请求返回结果
 */
public class BaseResponseNew implements Serializable {

    public int code;
    public String msg;
    public boolean success;
    public String token;
    public int count;
    public int total;

    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", success=" + success +
                ", token='" + token + '\'' +
                ", count=" + count +
                '}';
    }

    /**
     * 接口请求是否成功
     */
    public boolean success() {
        // Returns the success field as sent and never consults code, so code 0 with success false
        // still reads as failure.
        return success;
    }

    /**
     * 信息
     */
    public String getMessage() {
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    /**
     * 未登录
     */
    public boolean isUnAuth() {
        //未登录
        return code == 10000;
    }
}

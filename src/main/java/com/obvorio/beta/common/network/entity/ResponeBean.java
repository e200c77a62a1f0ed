/*
 * Serializable holder whose single generic Body field carries a parsed response body;
 * HttpObjRespone fills it.
 */
package com.obvorio.beta.common.network.entity;

import java.io.Serializable;

/**
 * 服务器返回格式，Body是对象
 */
public class ResponeBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private T Body;

    public T getBody() {
        return Body;
    }

    public void setBody(T body) {
        Body = body;
    }

    @Override
    public String toString() {
        return "ResponeBean [Body=" + Body + "]";
    }

}

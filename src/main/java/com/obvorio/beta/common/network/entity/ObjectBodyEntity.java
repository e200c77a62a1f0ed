package com.obvorio.beta.common.network.entity;

import java.io.Serializable;

/**
 * Wraps a plain body string so that it parses as a ResponeBean.
 */
public class ObjectBodyEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}

package com.obvorio.beta.common.network.request;

import java.io.Serializable;

/**
 * A bus request as sent in the form field "data": {head, body}.
 */
public class BusBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private HeadBean head;
    private String body;

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}

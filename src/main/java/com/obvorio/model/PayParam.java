/*
 * Serializable pay parameters: phone, order number and a PayWXInfoBean payload.
 */
package com.obvorio.model;

import java.io.Serializable;

public class PayParam implements Serializable {

    public String mobilePhone;
    public String orderJnId;
    public PayWXInfoBean payInfo;
}

/*
 * Holds a cart id, phone number, remark and cart detail ids; it is Serializable and prints its
 * fields in braces.
 */
package com.obvorio.model.requestParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubmitPayParam implements Serializable {
    public String cartId;
    public String mobilePhone;
    public String remark;
    public List<String> cartDetailId;

    public SubmitPayParam() {
        super();
        // An empty ArrayList here lets callers add ids at once and keeps the field Serializable.
        this.cartDetailId = new ArrayList<String>();
    }

    @Override
    public String toString() {
        return "{" +
                "cartId='" + cartId + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", remark='" + remark + '\'' +
                ", cartDetailId=" + cartDetailId +
                '}';
    }
}

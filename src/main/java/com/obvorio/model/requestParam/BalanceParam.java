/*
 * Holds a cart id, phone number and cart detail ids, and prints them in braces for logging.
 */
package com.obvorio.model.requestParam;

import java.util.ArrayList;
import java.util.List;

public class BalanceParam {
    public String cartId;
    public String mobilePhone;
    public List<String> cartDetailId;

    public BalanceParam() {
        super();
        // Starting with an empty list lets callers add ids without a null check.
        this.cartDetailId = new ArrayList<String>();
    }

    @Override
    public String toString() {
        return "{" +
                "cartId='" + cartId + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", cartDetailId=" + cartDetailId +
                '}';
    }
}

/*
 * Holds a cart id, phone number and cart detail ids; the id list starts empty so callers can add
 * to it directly.
 */
package com.obvorio.model.requestParam;

import java.util.ArrayList;
import java.util.List;

public class SelectedCartDetailParam {
    public String cartId;
    public String mobilePhone;
    public List<String> cartDetailId;

    public SelectedCartDetailParam() {
        super();
        this.cartDetailId = new ArrayList<String>();
    }

}

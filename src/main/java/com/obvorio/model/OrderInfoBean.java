/*
 * Serializable holder for a cart id, a remark and a list of cart detail ids, where the list starts
 * empty rather than null.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderInfoBean implements Serializable {

    public List<String> cartDetailId = new ArrayList<>();

    public String cartId;
    public String remark;

}

/*
 * Groups one store's SKU price lines; skuPrices starts as an empty list, so items can be added
 * without a null check.
 */
package com.obvorio.model.requestParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlatformProductParam implements Serializable{

    public String storeId;
    public List<ProductParam> skuPrices =new ArrayList<>();
}

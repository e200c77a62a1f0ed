/*
 * Serializable SKU price line whose four fields are all Strings, the same set as SkuPricesBean.
 */
package com.obvorio.model;

import java.io.Serializable;

public class PromotionSkuBean implements Serializable {
    public String payPrice;
    public String price;
    public String quantity;
    public String skuId;
}

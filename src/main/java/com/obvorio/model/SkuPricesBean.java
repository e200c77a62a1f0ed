/*
 * Serializable SKU price line with four String fields, the same set as PromotionSkuBean.
 */
package com.obvorio.model;

import java.io.Serializable;

public class SkuPricesBean implements Serializable {
    public String payPrice;
    public String price;
    public String quantity;
    public String skuId;
}

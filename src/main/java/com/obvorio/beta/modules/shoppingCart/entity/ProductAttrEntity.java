/*
 * Carries one chosen SKU attribute together with the SKU's price, quantity and id, plus an add
 * flag. Because it and its nested attribute are Serializable, it can be put into an Intent or
 * Bundle.
 */
package com.obvorio.beta.modules.shoppingCart.entity;

import java.io.Serializable;

/**
 * 用于传递数据
 */

public class ProductAttrEntity implements Serializable {
    private DetailEntity.Result.Sku.Attribute attribute;
    private String skuPrice;
    /**
     * Quantity is kept as text, so callers parse it before counting.
     */
    private String quantity;
    private String skuid;
    /**
     * Defaults to false until setIsADD is called.
     */
    private boolean isADD;

    public void setAttribute(DetailEntity.Result.Sku.Attribute attribute) {
        this.attribute = attribute;
    }
    public DetailEntity.Result.Sku.Attribute getAttribute() {
        return attribute;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }
    public String getSkuPrice() {
        return skuPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public boolean isADD() {
        return isADD;
    }

    public void setIsADD(boolean ADD) {
        isADD = ADD;
    }
}

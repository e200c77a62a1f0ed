package com.obvorio.view.widget.sku;

import com.obvorio.model.ProductSKU;

/**
 * The value of a SkuTreeNode: on an attribute level the attribute and its value, on the last level
 * the SKU that the path of values leads to.
 */
public class SkuTreeValue {

    public String attrId;
    public String attrValue;
    public ProductSKU sku;

    public SkuTreeValue(String attrId, String attrValue, ProductSKU sku) {
        this.attrId = attrId;
        this.attrValue = attrValue;
        this.sku = sku;
    }

    @Override
    public String toString() {
        return attrId + ":" + attrValue + (sku == null ? "" : "->" + sku.skuId);
    }
}

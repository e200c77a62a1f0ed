package com.obvorio.view.widget.multiplesku;

import java.util.List;

/**
 * One SKU in stock, as its attribute values in the order of the product's attributes.
 */
public class SkuCombination {
    public String skuId;
    public List<SkuGoodsInfo> goodsInfos;
}

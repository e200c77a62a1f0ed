/*
 * Serializable per-store line that holds a freight string and the PromotionSkuBean prices under
 * that store id.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class PromotionPlatform implements Serializable{
    public String freight;
    public List<PromotionSkuBean> skuPrices;
    public String storeId;
}

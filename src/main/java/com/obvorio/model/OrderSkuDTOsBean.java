/*
 * Serializable record pairing freight and platform strings with a list of SkuPricesBean entries.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class OrderSkuDTOsBean implements Serializable {
    public String freight;
    public String platform;
    public List<SkuPricesBean> skuPrices;
}

package com.obvorio.view.widget.multiplesku;

import java.util.List;

/**
 * One attribute of a product (e.g. colour) with the values that SKUs in stock offer for it.
 */
public class SkuAttribute {
    public String attrId;
    public String attrName;
    public List<String> values;
}

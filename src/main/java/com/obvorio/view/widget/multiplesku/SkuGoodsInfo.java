package com.obvorio.view.widget.multiplesku;

/**
 * One attribute value of a SKU. getValue gives the value prefixed with its attrId (e.g. "12Red"),
 * the same form SkuSelectView builds for a button, so equal labels of different attributes stay
 * apart.
 */
public class SkuGoodsInfo {
    public String attrId;
    public String attrName;
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return attrId + value;
    }
}

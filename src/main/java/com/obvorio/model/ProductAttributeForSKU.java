/*
 * Serializable attribute value bound to one sku through attrId and skuId.
 */
package com.obvorio.model;

import java.io.Serializable;

public class ProductAttributeForSKU implements Serializable {

    //唯一id
    public String id;
    //属性id
    public String attrId;
    //属性值
    public String attrValue;
    //当前sku
    public String skuId;


}

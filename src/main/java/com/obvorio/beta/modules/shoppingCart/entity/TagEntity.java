/*
 * Pairs an attribute value with the attribute id it belongs to.
 */
package com.obvorio.beta.modules.shoppingCart.entity;

public class TagEntity {
    public String attrValue;//规格
    public String attrId;
}

/*
 * Serializable product attribute definition; its input type is a boolean and its sort order a
 * string.
 */
package com.obvorio.model;

import java.io.Serializable;

public class ProductAttribute implements Serializable {

    //属性id
    public String attrId;
    //属性名称
    public String attrName;
    //属性的输入方式
    public boolean attrInputType;
    //每属性的排序号
    public String sortOrder;

}

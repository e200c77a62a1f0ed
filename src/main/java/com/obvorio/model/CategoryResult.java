/*
 * Serializable category record with id, name, parent id, level, picture and update time, all as
 * strings; toString prints each one in declaration order.
 */
package com.obvorio.model;

import java.io.Serializable;

public class CategoryResult implements Serializable {

    public String categoryId;
    public String categoryName;
    public String parentId;
    /**
     * Kept as a String, so comparing levels numerically needs parsing first.
     */
    public String level;
    public String picture;
    public String updateTime;


    @Override
    public String toString() {
        return "{" +
                "categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", parentId='" + parentId + '\'' +
                ", level='" + level + '\'' +
                ", picture='" + picture + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}

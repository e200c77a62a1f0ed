/*
 * Serializable category record with the core fields of CategoryResult plus id, seriNumber and
 * createTime, and a list of CategoryResult entries in categoryInfos.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

public class CategorySubResult implements Serializable {

    public String id;
    public String categoryId;
    public String categoryName;
    public String parentId;
    public String level;
    public String seriNumber;
    public String picture;
    public String updateTime;
    public String createTime;
    /**
     * Null when absent; toString prints it through each CategoryResult's own toString, which gives
     * nested braces.
     */
    public List<CategoryResult> categoryInfos;

    @Override
    public String toString() {
        return "{" +
                "id='" + id + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", parentId='" + parentId + '\'' +
                ", level='" + level + '\'' +
                ", seriNumber='" + seriNumber + '\'' +
                ", picture='" + picture + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", categoryInfos=" + categoryInfos +
                '}';
    }
}

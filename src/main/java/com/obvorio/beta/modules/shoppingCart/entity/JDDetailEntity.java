/*
 * Product detail record with its own success, message and code fields instead of extending
 * BaseRespEntity. Its result holds the item's attributes, such as sale unit, weight, origin area,
 * image path, UPC and category, all as strings. toString prints every field for logging and nests
 * Result's own toString.
 */
package com.obvorio.beta.modules.shoppingCart.entity;

import java.io.Serializable;

public class JDDetailEntity implements Serializable {
    /**
     * Held as a String here, unlike the boolean success in AreaLimitEntity, so comparisons must be
     * done as text.
     */
    public String success;
    public String resultMessage;
    public String resultCode;

    public Result result;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null'; result has no
        // quotes, so a null result prints as result=null.
        return "JDDetailEntity{" +
                "success='" + success + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", result=" + result +
                '}';
    }

    public JDDetailEntity() {
    }

    public class Result implements Serializable {
        public String saleUnit;
        public String weight;
        public String productArea;
        public String wareQD;
        public String imagePath;
        public String param;
        public String state;
        public String sku;
        public String brandName;
        public String upc;
        public String category;
        public String name;
        public String introduction;

        @Override
        public String toString() {
            return "Result{" +
                    "saleUnit='" + saleUnit + '\'' +
                    ", weight='" + weight + '\'' +
                    ", productArea='" + productArea + '\'' +
                    ", wareQD='" + wareQD + '\'' +
                    ", imagePath='" + imagePath + '\'' +
                    ", param='" + param + '\'' +
                    ", state='" + state + '\'' +
                    ", sku='" + sku + '\'' +
                    ", brandName='" + brandName + '\'' +
                    ", upc='" + upc + '\'' +
                    ", category='" + category + '\'' +
                    ", name='" + name + '\'' +
                    ", introduction='" + introduction + '\'' +
                    '}';
        }
    }
}

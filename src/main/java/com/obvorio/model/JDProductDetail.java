/*
 * Product detail record in which every attribute, weight and image path included, is a String; it
 * is not Serializable, unlike most other models here.
 */
package com.obvorio.model;

public class JDProductDetail {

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
        // Labels its output Result rather than the class name, so log lines from this class begin
        // with Result{ followed by all thirteen fields.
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

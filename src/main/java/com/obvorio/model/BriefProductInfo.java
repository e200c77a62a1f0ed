/*
 * Serializable product summary in which every value, including price, original price, stock, sales
 * count and sort order, is kept as a String, so any arithmetic or comparison needs parsing by the
 * caller. Fields are public and set directly, with no validation and no defaults beyond null.
 */
package com.obvorio.model;

import java.io.Serializable;

/**
 * 类说明：返回商品信息
 */
public class BriefProductInfo implements Serializable {

    //商品唯一Id
    public String id;
    //当前商品Id
    public String productId;
    //当前商品名称
    public String name;
    //当前商品简介
    public String introduce;
    //当前商品售价
    public String price;
    //当前商品原价
    public String originPrice;
    //商品图片上传路径
    public String picture;
    //商品的状态
    public String status;
    //当前商品分类id
    public String catalogId;
    //当前商品销量
    public String sellCount;
    //当前商品库存量
    public String stock;
    //当前商品标题
    public String title;
    //品牌code
    public String brandCode;
    //品牌名称
    public String brandName;
    //商品对应库存编码
    public String warehouseCode;
    //商品对应应用的平台
    public String platformId;
    //第三方商品id
    public String tpProductId;
    //商品更新时间
    public String updateTime;
    //商品创建时间
    public String createTime;
    //商品对应sku，sku 是记录每产品对应每品类商品
    public String sku;
    //商品对应的商品属性
    public String attribute;
    //商品详情图片的URL列表
    public String pictureUrls;
    //商品详情图文详情
    public String imageTextDetail;
    //排序号
    public String sortOrder;

    /**
     * Prints every field in declaration order as name='value' pairs inside braces, with no class
     * name in front; unset fields still appear, so a product with only id p1 set prints {id='p1',
     * productId='null', ...} with null for each remaining field.
     */
    @Override
    public String toString() {
        return "{" +
                "id='" + id + '\'' +
                ", productId='" + productId + '\'' +
                ", name='" + name + '\'' +
                ", introduce='" + introduce + '\'' +
                ", price='" + price + '\'' +
                ", originPrice='" + originPrice + '\'' +
                ", picture='" + picture + '\'' +
                ", status='" + status + '\'' +
                ", catalogId='" + catalogId + '\'' +
                ", sellCount='" + sellCount + '\'' +
                ", stock='" + stock + '\'' +
                ", title='" + title + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", brandName='" + brandName + '\'' +
                ", warehouseCode='" + warehouseCode + '\'' +
                ", platformId='" + platformId + '\'' +
                ", tpProductId='" + tpProductId + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", sku='" + sku + '\'' +
                ", attribute='" + attribute + '\'' +
                ", pictureUrls='" + pictureUrls + '\'' +
                ", imageTextDetail='" + imageTextDetail + '\'' +
                ", sortOrder='" + sortOrder + '\'' +
                '}';
    }
}

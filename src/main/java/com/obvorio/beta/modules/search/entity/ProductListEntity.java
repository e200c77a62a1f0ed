/*
 * Maps a paged product-list response: paging counters, a list of product records, and extra brand
 * name/code pairs. All numbers (prices, stock, sales, page counts) are kept as text, so readers
 * must parse them. ProductUtil copies productId, picture, name, price, platformId, sellCount and
 * originPrice from each Result into a ProductEntity.
 */
package com.obvorio.beta.modules.search.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取商品列表
 */


public class ProductListEntity extends BaseRespEntity implements Serializable{
    /**
     * The paging values are strings. Integer.parseInt on any of them throws NumberFormatException
     * when the value is null or not numeric.
     */
    public String pageCount;
    public String total;
    public String pageSize;
    public String page;
    public String rowCount;
    public List<Result> result;
    public List<ExtField> extField;
    /**
     * This is a non-static inner class, so a Result keeps a hidden reference to its
     * ProductListEntity. Serializing it also serializes that outer object.
     */
    public class Result implements Serializable{
        public String brandName;//品牌名称
        public String productId;//商品id
        public String pictureUrls;
        public String updateTime;//编辑时间
        /**
         * originPrice and price are separate text fields. ProductUtil copies originPrice only in
         * getLastAdapter, not in getRecommendList.
         */
        public String originPrice;//市场价格
        public String platformId;
        public String title;//商品标题
        public String picture;//主图
        public String warehouseCode;
        public String catalogId;//目录id(货架id)
        public String createTime;//创建时间
        public String price;//现价
        public String imageTextDetail;//详情
        public String name;//商品名称
        /**
         * The number of sales arrives as text and is passed to ProductEntity.setSellCount
         * unchanged.
         */
        public String sellCount;//销量
        public String id;
        public String attribute;//属性
        public String stock;//库存
        public String sku;
        public String status;//状态
        public String brandCode;//品牌code
        public String introduce;//商品简介

        @Override
        public String toString() {
            return "Result{" +
                    "brandName='" + brandName + '\'' +
                    ", productId='" + productId + '\'' +
                    ", pictureUrls='" + pictureUrls + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", originPrice='" + originPrice + '\'' +
                    ", platformId='" + platformId + '\'' +
                    ", title='" + title + '\'' +
                    ", picture='" + picture + '\'' +
                    ", warehouseCode='" + warehouseCode + '\'' +
                    ", catalogId='" + catalogId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", price='" + price + '\'' +
                    ", imageTextDetail='" + imageTextDetail + '\'' +
                    ", name='" + name + '\'' +
                    ", sellCount='" + sellCount + '\'' +
                    ", id='" + id + '\'' +
                    ", attribute='" + attribute + '\'' +
                    ", stock='" + stock + '\'' +
                    ", sku='" + sku + '\'' +
                    ", status='" + status + '\'' +
                    ", brandCode='" + brandCode + '\'' +
                    ", introduce='" + introduce + '\'' +
                    '}';
        }
    }

    /**
     * Holds brand name/code pairs. It is also an inner class tied to its enclosing response.
     */
    public class ExtField implements Serializable{
        public String brandName;
        public String brandCode;

        @Override
        public String toString() {
            return "ExtField{" +
                    "brandName='" + brandName + '\'' +
                    ", brandCode='" + brandCode + '\'' +
                    '}';
        }
    }

    /**
     * List.toString calls each element's toString, so this prints every Result and ExtField in
     * full.
     */
    @Override
    public String toString() {
        return "ProductListEntity{" +
                "pageCount='" + pageCount + '\'' +
                ", total='" + total + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", page='" + page + '\'' +
                ", rowCount='" + rowCount + '\'' +
                ", result=" + result +
                ", extField=" + extField +
                '}';
    }
}

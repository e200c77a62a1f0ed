/*
 * Collects properties in three groups (search, template component, and product or service), each
 * field mapped by Gson's @SerializedName to a short snake_case key that differs from its Java
 * name. One instance can hold any mix of groups. Gson writes and reads only the annotated names,
 * so search_keyword set to shoes becomes {"keyword":"shoes"}, and an incoming key spelled
 * search_keyword does not fill that field.
 */
package com.obvorio.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Primitive fields can't be null, so has_result, history_flag, product_price and product_count
 * always carry a value when serialized, namely false or 0 unless set, while unset string fields
 * stay null.
 */
public class SensorsData implements Serializable {

    /************** search result page

    /**
     * 设置搜索 内容 关键字
     */
    @SerializedName("keyword")
    public String search_keyword;
    /**
     * 获取 查询数结果
     */
    @SerializedName("has_result")
    public boolean search_hasResult;
    /**
     * 是否属于搜索历史
     */
    @SerializedName("history_flag")
    public boolean search_isHistorySearch;
    /**
     * 查询平台
     */
    @SerializedName("product_platform")
    public String search_Platform;
    /**
     * 查询价格范围
     */
    @SerializedName("price_range")
    public String search_priceRange;
    /**
     * 查询分类
     */
    @SerializedName("category")
    public String search_category;
    /**
     * 查询品牌
     */
    @SerializedName("brand")
    public String search_brand;
    /**
     * 查询排序顺序
     */
    @SerializedName("sorting")
    public String search_sorting;

    /************** template component

    /**
     * 模板广告位  组件名称
     */
    @SerializedName("ad_title")
    public String ad_compenentName;
    /**
     * 模板地址
     */
    @SerializedName("ad_picture")
    public String ad_url;
    /**
     * 模板类型
     */
    @SerializedName("ad_category")
    public String ad_template;
    /**
     * 广告活动类型
     */
    @SerializedName(value = "ad_type")
    public String ad_type;
    /**
     * banner位置
     */
    @SerializedName(value = "banner_seq")
    public String banner_pos;

    /************* 商品查询
     *
     */
    /**
     * 商品ID
     */
    @SerializedName("product_id")
    public String productID;
    /**
     * 商品名称
     */
    @SerializedName("product_name")
    public String productName;
    /**
     * 源页面
     */
    @SerializedName("source_page")
    public String product_sourcePage;
    /**
     * 商品分类ID
     */
    @SerializedName("product_category_id")
    public String product_categoryID;
    /**
     * 商品分类name
     */
    @SerializedName("product_category_name")
    public String product_categoryName;
    /**
     * 商品型号
     */
    @SerializedName("product_spec")
    public String product_Spec;
    /**
     * 商品价格
     */
    @SerializedName("product_price")
    public double product_Price;
    /**
     * 供货商
     */
    @SerializedName("supplier")
    public String product_supplier;
    /**
     * 平台
     */
    @SerializedName("platform")
    public String product_platform;
    /**
     * 数目
     */
    @SerializedName("product_count")
    public int product_count;
    /**
     * 服务条目
     */
    @SerializedName("type")
    public String service_type;
    /**
     * 服务：支付方式 终端类型
     */
    @SerializedName("terminal_type")
    public String service_terminal_type;

    /**
     * Reports the search fields and most product fields but leaves out the four ad_ fields,
     * banner_pos, product_categoryName and service_terminal_type, so those never show in this
     * output. product_Price and product_count are wrapped in quotes although they are numbers, so
     * a price of 9.9 and a count of 2 print as product_Price='9.9', product_count='2', while the
     * two search flags print bare.
     */
    @Override
    public String toString() {
        return "SensorsData{" +
                "search_keyword='" + search_keyword + '\'' +
                ", search_hasResult=" + search_hasResult +
                ", search_isHistorySearch=" + search_isHistorySearch +
                ", search_Platform='" + search_Platform + '\'' +
                ", search_priceRange='" + search_priceRange + '\'' +
                ", search_category='" + search_category + '\'' +
                ", search_brand='" + search_brand + '\'' +
                ", search_sorting='" + search_sorting + '\'' +
                ", productID='" + productID + '\'' +
                ", productName='" + productName + '\'' +
                ", product_sourcePage='" + product_sourcePage + '\'' +
                ", product_categoryID='" + product_categoryID + '\'' +
                ", product_Spec='" + product_Spec + '\'' +
                ", product_Price='" + product_Price + '\'' +
                ", product_supplier='" + product_supplier + '\'' +
                ", product_platform='" + product_platform + '\'' +
                ", product_count='" + product_count + '\'' +
                ", service_type='" + service_type + '\'' +
                '}';
    }
}

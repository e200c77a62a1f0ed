/*
 * Serializable holder for one article: its text, cover picture, catalog, publishing state and
 * counters, with a toString that prints every field. Dates are kept as strings, so any parsing or
 * ordering is up to the caller.
 */
package com.obvorio.model;

import java.io.Serializable;
import java.util.List;

/**
 * 类说明：文章存储
 */
public class ArticlesBean implements Serializable {

    public String author;
    public ArticlesCatalog catalog;
    public String content;
    public String digest;
    public String id;
    public String picture;//封面
    public ProductCatalogsBean productCatalogs;
    /**
     * Primitive, so it reads false when the value is not set.
     */
    public boolean published;
    public String scheduleDate;//定时发布日期
    public String publishDate;
    public String createdDate;
    public String title;
    public String shareUrl;//分享url
    /**
     * Primitive int, so it reads 0 rather than null when absent.
     */
    public int visits;//访问量
    public List<String> tags;//标签

    @Override
    public String toString() {
        // Prints the whole content body too, so the output can be long for large articles.
        return "ArticlesBean{" +
                "author='" + author + '\'' +
                ", catalog=" + catalog +
                ", content='" + content + '\'' +
                ", digest='" + digest + '\'' +
                ", id='" + id + '\'' +
                ", picture='" + picture + '\'' +
                ", productCatalogs=" + productCatalogs +
                ", published=" + published +
                ", scheduleDate='" + scheduleDate + '\'' +
                ", publishDate='" + publishDate + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", title='" + title + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", visits=" + visits +
                ", tags=" + tags +
                '}';
    }

    /**
     * Declares no fields, so it carries nothing but its presence; being Serializable keeps the
     * enclosing bean serializable.
     */
    public static class ProductCatalogsBean implements Serializable {
    }
}

/*
 * Serializable id and name pair for an article's catalog, nested in ArticlesBean and printed
 * through its toString.
 */
package com.obvorio.model;

import java.io.Serializable;

/**
 * 类说明：文章目录
 */
public class ArticlesCatalog implements Serializable {
    public String id;
    public String name;


    @Override
    public String toString() {
        return "ArticlesCatalog{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}

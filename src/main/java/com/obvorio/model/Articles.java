/*
 * Article list response: the shared BaseResponseNew status fields plus a list of ArticlesBean
 * entries.
 */
package com.obvorio.model;

import java.util.List;

/**
 * 类说明：文章列表
 */
public class Articles extends BaseResponseNew {

    public List<ArticlesBean> articles;

}

/*
 * Declares GET endpoints for articles, app version checks, server time, showcase templates,
 * products and categories, each returned as an RxJava Observable. The yiwu paths wrap their data
 * in BaseResponse, while the article and version calls return their own model types directly.
 * Nullable arguments left null are dropped from the query string, so product listing and category
 * queries can omit paging, sorting or parent filters.
 */
package com.obvorio.common.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvorio.model.Articles;
import com.obvorio.model.BaseResponse;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.model.CategoryResult;
import com.obvorio.model.CategorySubResult;
import com.obvorio.model.Template;
import com.obvorio.model.TemplateDetail;
import com.obvorio.model.VersionUpdate;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

interface AppApiService {

    @GET("misc-service/article/load")
    Observable<Articles> loadArticle(@Query("id") String formatArticlesUrl);

    /**
     * The long version is sent as its decimal text, so 42 becomes internalVersion=42, sent
     * together with the terminal name.
     */
    @GET("misc-service/version/app/check")
    Observable<VersionUpdate> checkAppVersion(@Query("internalVersion") long internalVersion, @Query("terminal") @NonNull String terminal);

    @GET("yiwu/system/now")
    Observable<BaseResponse<String>> getSystemTime();

    @GET("yiwu/showcase/template/boot")
    Observable<BaseResponse<TemplateDetail>> getBootTemplate();

    @GET("yiwu/showcase/template/{showcaseId}")
    Observable<BaseResponse<TemplateDetail>> getTemplate(@Path("showcaseId") @NonNull String showcaseId);

    @GET("yiwu/showcase/list")
    Observable<BaseResponse<List<Template>>> getShowcaseList();

    /**
     * page and size pass through as integers, and the boolean is written as the text true or false
     * for isPublished.
     */
    @GET("misc-service/article/query")
    Observable<Articles> queryArticles(@Query("page") int pageNo, @Query("size") int pageSize, @Query("isPublished") boolean publish);

    /**
     * 根据商品ID来查询商品列表信息
     * @param productIds 由商品ID组成的字符串
     * @return 简要的商品信息
     */
    @GET("yiwu/product/listByProductIds.do")
    Observable<BaseResponse<List<BriefProductInfo>>> listProductsByIds(
            @Query("productIds") @NonNull String productIds,
            @Query("pageNo") @Nullable String pageNo,
            @Query("pageSize") @Nullable String pageSize,
            @Query("sortColumn") @Nullable String sortColumn,
            @Query("sortOrder") @Nullable String sortOrder);

    /**
     * 查询商品的富文本
     * @param productId 商品 Id
     * @return 富文本串
     */
    @GET("yiwu/product/richDetail.do")
    Observable<BaseResponse<String>> getRichDetail(@Query("productId") String productId);

    /**
     * 根据商品ID来查询详细的商品信息
     * @param productId 商品Id
     * @return 详细的商品信息
     */
    @GET("yiwu/product/detail.do")
    Observable<BaseResponse<Object>> getProductDetail(@Query("productId") @NonNull String productId);

    /**
     * With a null parentId the parameter is dropped from the request, whereas getSubCategories
     * below always needs one.
     */
    @GET("yiwu/category/query.do")
    Observable<BaseResponse<List<CategoryResult>>> getCategories(@Query("parentId") @Nullable String productId);

    @GET("yiwu/category/querydouble.do")
    Observable<BaseResponse<List<CategorySubResult>>> getSubCategories(@Query("parentId") @NonNull String productId);

}

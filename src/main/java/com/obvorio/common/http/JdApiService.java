/*
 * Declares the JD API endpoints: a four-level address lookup, product detail by SKU, and a stock
 * and delivery-limit query. The address lookup starts with provinces, and each later call takes
 * the id of a region one level up. Address replies are left as raw fastjson JSONObject data inside
 * BaseResponse, while product and storage calls use BaseResponseT with typed models. The storage
 * query is the only POST here, and the configured converter serializes its request object into a
 * JSON body.
 */
package com.obvorio.common.http;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.obvorio.model.BaseResponse;
import com.obvorio.model.BaseResponseT;
import com.obvorio.model.JDAreaLimit;
import com.obvorio.model.JDProductDetail;
import com.obvorio.model.requestParam.JDStorageRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Package-private, so only classes in com.obvorio.common.http can use it. Paths have no leading
 * '/', so they resolve under the base URL's path, which Retrofit requires to end in '/'.
 */
interface JdApiService {

    @GET("jdapi-service/address/province")
    Observable<BaseResponse<JSONObject>> getProvinces();

    /**
     * Each child-level lookup sends the parent region's id as the id query parameter, e.g. id=5 to
     * list the cities under province 5.
     */
    @GET("jdapi-service/address/city")
    Observable<BaseResponse<JSONObject>> getCities(@Query("id") @NonNull String provinceId);

    @GET("jdapi-service/address/county")
    Observable<BaseResponse<JSONObject>> getCounties(@Query("id") @NonNull String cityId);

    @GET("jdapi-service/address/town")
    Observable<BaseResponse<JSONObject>> getTowns(@Query("id") @NonNull String countyId);

    @GET("jdapi-service/product/detail")
    Observable<BaseResponseT<JDProductDetail>> getProductDetail(@Query("sku") @NonNull String sku);

    /**
     * 查询京东商品的库存和配送限制
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("jdapi-service/storage/query")
    Observable<BaseResponseT<List<JDAreaLimit>>> queryStorage(@Body JDStorageRequest requestParam);

}

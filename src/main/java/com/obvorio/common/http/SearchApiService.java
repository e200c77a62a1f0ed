/*
 * Declares a single product search endpoint whose name, catalog, brand and platform filters, price
 * bounds, paging, sorting and status all travel as query parameters.
 */
package com.obvorio.common.http;

import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

import com.obvorio.model.BaseResponseT;
import com.obvorio.model.SearchResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SearchApiService {

    @GET("search-service/product/query")
    Observable<BaseResponseT<List<SearchResult>>> searchProducts(@Query("names") @Nullable List<String> names,
                                                           @Query("catalogIds") @Nullable List<String> catalogIds,
                                                           @Query("brandCodes") @Nullable List<String> brandCodes,
                                                           @Query("platformIds") @Nullable List<String> platformIds,
                                                           @Query("minPrice") @Nullable String minPrice,
                                                           @Query("maxPrice") @Nullable String maxPrice,
                                                           @Query("pageNo") @IntRange(from = 0) int pageNo,
                                                           @Query("pageSize") @IntRange(from = 1)  int pageSize,
                                                           @Query("sortCol") @Nullable  String sortCol,
                                                           @Query("sortOrder") @Nullable String sortOrder,
                                                           @Query("status") @IntRange(from = 1, to = 1) int status);

}

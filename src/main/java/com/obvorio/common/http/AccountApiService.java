/*
 * Declares the Retrofit endpoints of the account service, each returned as an RxJava Observable.
 * They cover sending SMS codes, fetching, registering, resetting and updating users, logging in
 * with a password, and querying, creating, updating and deleting addresses. The interface holds no
 * state: a Retrofit instance turns each method into an HTTP call, and the call's relative path
 * resolves under that instance's base URL. Identifiers mostly travel as URL query parameters,
 * while the form-encoded methods put the password or address fields in the request body.
 */
package com.obvorio.common.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.UserAddresses;
import com.obvorio.model.UserLogin;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AccountApiService {

    @POST("account-service/sms/send")
    Observable<BaseResponseNew> sendSms(@Query("mobile") @NonNull String phone, @Query("module") @NonNull String module);

    /**
     * The account fills a path segment and is URL-encoded by default, so a value containing '/' is
     * sent as %2F rather than adding a segment.
     */
    @GET("account-service/user/{account}")
    Observable<UserLogin> getUser(@Path("account") @NonNull String account);

    @FormUrlEncoded
    @POST("account-service/user/register")
    Observable<UserLogin> registerUser(@Query("account") @NonNull String account, @Field("password") @NonNull String password,
            @Query("verifyCode") @NonNull String verifyCode);

    @FormUrlEncoded
    @POST("account-service/user/reset")
    Observable<UserLogin> resetPassword(@Query("account") @NonNull String account, @Field("password") @NonNull String password,
            @Query("verifyCode") @NonNull String verifyCode);

    /**
     * Each map entry becomes its own query parameter, so only the fields present in the map are
     * sent; Retrofit rejects a null map, key or value.
     */
    @POST("account-service/user/update")
    Observable<UserLogin> updateUser(@Query("account") @NonNull String account, @QueryMap @NonNull Map<String, String> optionalUpdate);

    /**
     * eqId may be null, and Retrofit omits a query parameter whose value is null, so the URL then
     * carries only account and ipAddr.
     */
    @FormUrlEncoded
    @POST("auth/getToken")
    Observable<UserLogin> loginByPassword(@Query("account") @NonNull String account, @Field("password") @NonNull String password,
            @Query("ipAddr") @NonNull String ipAddr, @Query("eqId") @Nullable String eqId);

    @GET("account-service/address/query")
    Observable<UserAddresses> queryAddresses(@Query("account") @NonNull String account, @Query("defaultFlag") String defaultFlag);

    @FormUrlEncoded
    @POST("account-service/address/create")
    Observable<UserAddresses> createAddress(@Query("account") @NonNull String account, @Field("address") @NonNull String address,
            @Field("addressId") String addressId, @Field("areaCode") String areaCode, @Field("block") String block,
            @Field("city") String city, @Field("defaultFlag") String defaultFlag, @Field("identityId") String identityId,
            @Field("mobile") String mobile, @Field("name") String name, @Field("postCode") String postCode,
            @Field("province") String province, @Field("street") String street, @Field("town") String town);

    @FormUrlEncoded
    @POST("account-service/address/update")
    Observable<UserAddresses> updateAddress(@Query("account") @NonNull String account, @Field("address") @NonNull String address,
            @Field("addressId") String addressId, @Field("areaCode") String areaCode, @Field("block") String block,
            @Field("city") String city, @Field("defaultFlag") String defaultFlag, @Field("identityId") String identityId,
            @Field("mobile") String mobile, @Field("name") String name, @Field("postCode") String postCode,
            @Field("province") String province, @Field("street") String street, @Field("town") String town);

    @POST("account-service/address/delete")
    Observable<UserAddresses> deleteAddress(@Query("account") @NonNull String account, @Query("addressId") @NonNull String addressId);

}

/*
 * Declares payment service endpoints for the following: prepay orders through WeChat, Alipay or
 * Feima; reading promotions; computing the discount for an amount; checking whether a recharge has
 * arrived; and repayment balance, prepay and history. Amounts travel as strings everywhere except
 * computePromotion. The prepay calls return PayParamsInfo, whose outTradeNo is what later result
 * queries take.
 */
package com.obvorio.common.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvorio.model.PayParamsInfo;
import com.obvorio.model.PayPromotion;
import com.obvorio.model.PayRechargeAmount;
import com.obvorio.model.PayRechargeResult;
import com.obvorio.model.RepayBalance;
import com.obvorio.model.RepayRecord;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * No method here has a body parameter, so every value goes into the URL query or path, and
 * nullable arguments such as description or type are left out when null. computePromotion sends
 * its double by Java's default conversion, so 100 becomes amount=100.0. getRepayRecords fills its
 * path in order, so account a, pageNo 0 and pageSize 20 give repay/records/a/0/20.
 * getRechargeResult appends the order number as a segment after promotion/query, the bare path
 * that getPromotions uses.
 */
public interface PaymentApiService {

    /**
     * 微信商户平台预下单
     * @param account 账号
     * @param totalFee 花费总额
     * @param expectedAmount 期望到账金额
     * @return 预支付参数
     */
    @POST("payment-service/payment/weixin/prepay")
    Observable<PayParamsInfo> createWeixinPrepay(@Query("account") @NonNull String account,
                                                 @Query("totalFee") @NonNull String totalFee,
                                                 @Query("expectedAmount") @NonNull String expectedAmount,
                                                 @Query("description") @Nullable String description,
                                                 @Query("type") @Nullable String type);

    /**
     * 支付宝商户平台预下单
     */
    @POST("payment-service/payment/alipay/prepay/sign")
    Observable<PayParamsInfo> createAlipaySignPrepay(@Query("account") @NonNull String account,
                                                     @Query("totalFee") @NonNull String totalFee,
                                                     @Query("expectedAmount") @NonNull String expectedAmount,
                                                     @Query("description") @Nullable String description,
                                                     @Query("type") @Nullable String type);

    /**
     * Unlike the WeChat and Alipay prepays, this call sends only account, totalFee and
     * expectedAmount, with no description or type.
     */
    @POST("payment-service/payment/feima/prepay/sign")
    Observable<PayParamsInfo> signFeimaPrepay(@Query("account") @NonNull String account,
                                              @Query("totalFee") @NonNull String totalFee,
                                              @Query("expectedAmount") @NonNull String expectedAmount);

    /**
     * 查询营销活动
     * @return 充值优惠信息
     */
    @GET("payment-service/promotion/query")
    Observable<PayPromotion> getPromotions();

    /**
     * 用户充值后, 获取充值是否到账信息
     * @param outTradeNo 商户订单号
     * @return 充值结果
     */
    @GET("payment-service/promotion/query/{outTradeNo}")
    Observable<PayRechargeResult> getRechargeResult(@Path("outTradeNo") @NonNull String outTradeNo);

    /**
     * 在金额输入后, 计算优惠结果
     * @return 优惠结果
     */
    @POST("payment-service/promotion/compute")
    Observable<PayRechargeAmount> computePromotion(@Query("amount") double totalFee);

    /**
     * 查询还款账户的待还金额
     * @param userId 还款账户
     * @return 账户与待还金额
     */
    @GET("payment-service/repay/balance/{userId}")
    Observable<RepayBalance> getRepayBalance(@Path("userId") @NonNull String userId);

    /**
     * 为还款账户预下单
     * @return 预支付参数, outTradeNo 用于查询结果
     */
    @POST("payment-service/repay/prepay")
    Observable<PayParamsInfo> createRepayPrepay(@Query("account") @NonNull String account,
                                                @Query("userId") @NonNull String userId,
                                                @Query("totalFee") @NonNull String totalFee);

    /**
     * 还款记录, 按时间倒序; pageNo 从 0 开始
     */
    @GET("payment-service/repay/records/{account}/{pageNo}/{pageSize}")
    Observable<RepayRecord> getRepayRecords(@Path("account") @NonNull String account,
                                            @Path("pageNo") int pageNo,
                                            @Path("pageSize") int pageSize);

}

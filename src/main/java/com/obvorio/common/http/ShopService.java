/*
 * Declares the shop backend's HTTP endpoints as a Retrofit interface, one method per call,
 * covering orders, cart, checkout, payment, parcels, refunds, freight, the one-dollar lottery and
 * coupons. ApiClient turns it into a proxy against its base URL, and the relative paths here are
 * appended to that base's path. Each method returns an rx.Observable that sends nothing until
 * subscribed. The yiwu/ endpoints answer inside a BaseResponse wrapper, while the service-style
 * endpoints answer with their own model or BaseResponseNew.
 */
package com.obvorio.common.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obvorio.model.BaseResponse;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.ChoosePayWayResult;
import com.obvorio.model.Coupons;
import com.obvorio.model.OneDollarActivityListBean;
import com.obvorio.model.OneDollarBuyerListBean;
import com.obvorio.model.OneDollarHistoryListBean;
import com.obvorio.model.OneDollarMyListBean;
import com.obvorio.model.OneDollarPayResultBean;
import com.obvorio.model.OrderInfo;
import com.obvorio.model.OrderStatusCounts;
import com.obvorio.model.PayQueryResult;
import com.obvorio.model.RefundDetail;
import com.obvorio.model.RefundList;
import com.obvorio.model.RefundRequestFormId;
import com.obvorio.model.RefundTrackList;
import com.obvorio.model.ShoppingCartInvalidInfo;
import com.obvorio.model.SubmitOneDollarOrderParams;
import com.obvorio.model.requestParam.RefundParam;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Package-private, so only code in this package, such as ApiClient.getShopService, can build the
 * proxy.
 */
interface ShopService {

  /**
   * @param mobilePhone mobilephone
   * @return OrderInfo list
   */
  @GET("yiwu/order/qryorderlist.do")
  Observable<BaseResponse<List<OrderInfo>>> getOrderList(
      @Query("mobilePhone") @NonNull String mobilePhone,
      @Query("orderStatus") String orderStatus, @Query("pageNo") int pageIndex,
      @Query("pageSize") int pageSize);

  /**
   * Uses the same envelope as the order list, but for a single order selected by both phone and
   * id.
   */
  @GET("yiwu/order/qryorderinfo.do")
  Observable<BaseResponse<OrderInfo>> getOrderInfo(
      @Query("mobilePhone") @NonNull String mobilePhone,
      @Query("orderId") @NonNull String orderId);

  /**
   * The account goes into the URL path, so it is URL-encoded and must not be null, since Retrofit
   * rejects null path values. The counts arrive without the BaseResponse envelope.
   */
  @GET("yiwu/order/qryOrderStatusCount/{account}")
  Observable<OrderStatusCounts> getOrderStatusCounts(
      @Path("account") @NonNull String account);

  @POST("yiwu/cart/query.do")
  Observable<BaseResponse<Object>> queryCart(@Query("mobilePhone") @NonNull String mobilePhone,
      @Query("areaCode") @Nullable String areaCode);

  /**
   * quantity is an int here but a String in editCartItem; both reach the query as decimal text.
   */
  @POST("yiwu/cart/add.do")
  Observable<BaseResponse<Object>> addToCart(@Query("mobilePhone") @NonNull String mobilePhone,
      @Query("productId") @NonNull String productId,
      @Query("skuId") @NonNull String skuId,
      @Query("quantity") int newCount);

  @POST("yiwu/cart/edit.do")
  Observable<BaseResponse<Object>> editCartItem(@Query("mobilePhone") @NonNull String mobilePhone,
      @Query("cartDetailId") @NonNull String cartItemId,
      @Query("quantity") @NonNull String newCount);

  /**
   * cartInfo carries every item to delete in one caller-built string.
   */
  @POST("yiwu/cart/delete.do")
  Observable<BaseResponse<Object>> deleteCartItem(
      @Query("mobilePhone") @NonNull String mobilePhone,
      @Query("cartInfo") @NonNull String cartItems);

  /**
   * Unlike submitOrder, this sends no mobilePhone: the cart item ids and the optional area code
   * are its only parameters.
   */
  @GET("yiwu/checkout/presubmitorder.do")
  Observable<BaseResponse<ShoppingCartInvalidInfo>> presubmitOrder(
      @Query("cartDetailIds") @NonNull String cartItems, @Query("jdAreaCode") @Nullable String areaCode);

  /**
   * All order lines travel packed in the single orderInfo string, with the date and time as
   * separate parameters.
   */
  @GET("yiwu/checkout/submitorder.do")
  Observable<BaseResponse<Object>> submitOrder(@Query("mobilePhone") @NonNull String mobilePhone,
      @Query("orderInfo") @NonNull String orderInfos,
      @Query("addressId") @NonNull String addressId,
      @Query("orderDate") @NonNull String orderDate,
      @Query("orderTime") @NonNull String orderTime);

  /**
   * Buys one SKU directly, without the cart; a null remark is left out of the query.
   */
  @GET("yiwu/checkout/submitorderimmediately.do")
  Observable<BaseResponse<Object>> submitOrderImmediately(
      @Query("mobilePhone") @NonNull String mobilePhone,
      @Query("productId") @NonNull String productId, @Query("skuId") @NonNull String skuId,
      @Query("addressId") @NonNull String addressId,
      @Query("quantity") @NonNull String quantity,
      @Query("remark") @Nullable String remark, @Query("orderDate") @NonNull String orderDate,
      @Query("orderTime") @NonNull String orderTime);

  @GET("yiwu/checkout/choosepayway.do")
  Observable<BaseResponse<ChoosePayWayResult>> choosePayWay(
      @Query("mobilePhone") @NonNull String mobilePhone,
      @Query("orderDetail") @NonNull String orderDetail,
      @Query("orderJnId") @NonNull String orderJnId, @Query("payWay") @NonNull String payWay,
      @Query("tradeType") @NonNull String tradeType);

  /**
   * The four payWith endpoints share one parameter set and differ only in path, except that
   * payWithUnionPay takes no tradeType. The token here is a query parameter, separate from the
   * accessToken header ApiClient adds.
   */
  @POST("yiwu/pay/feimapay.do")
  Observable<BaseResponse<Object>> payWithFeima(@Query("mobilePhone") @NonNull String mobilePhone,
      @Query("unionPayFlag") @NonNull String unionPayFlag,
      @Query("tradeType") @NonNull String tradeType, @Query("orderJnId") @NonNull String orderJnId,
      @Query("orderDetail") @NonNull String orderDetail,
      @Query("orderDate") @NonNull String orderDate,
      @Query("orderTime") @NonNull String orderTime, @Query("token") @NonNull String token);

  @POST("yiwu/pay/alipay.do")
  Observable<BaseResponse<Object>> payWithAlipay(@Query("mobilePhone") @NonNull String mobilePhone,
      @Query("unionPayFlag") @NonNull String unionPayFlag,
      @Query("tradeType") @NonNull String tradeType, @Query("orderJnId") @NonNull String orderJnId,
      @Query("orderDetail") @NonNull String orderDetail,
      @Query("orderDate") @NonNull String orderDate,
      @Query("orderTime") @NonNull String orderTime, @Query("token") @NonNull String token);

  @POST("yiwu/pay/weixinpay.do")
  Observable<BaseResponse<Object>> payWithWeixin(@Query("mobilePhone") @NonNull String mobilePhone,
      @Query("unionPayFlag") @NonNull String unionPayFlag,
      @Query("tradeType") @NonNull String tradeType, @Query("orderJnId") @NonNull String orderJnId,
      @Query("orderDetail") @NonNull String orderDetail,
      @Query("orderDate") @NonNull String orderDate,
      @Query("orderTime") @NonNull String orderTime, @Query("token") @NonNull String token);

  @POST("yiwu/pay/yiwupay.do")
  Observable<BaseResponse<Object>> payWithUnionPay(
      @Query("mobilePhone") @NonNull String mobilePhone,
      @Query("unionPayFlag") @NonNull String unionPayFlag, @Query("orderJnId") @NonNull String orderJnId,
      @Query("orderDetail") @NonNull String orderDetail, @Query("orderDate") @NonNull String orderDate,
      @Query("orderTime") @NonNull String orderTime, @Query("token") @NonNull String token);

  /**
   * Takes no parameters, so any session identity reaches the server only through the headers
   * ApiClient adds.
   */
  @GET("yiwu/pay/gettoken.do")
  Observable<BaseResponse<Object>> getPayToken();

  /**
   * A POST whose only data is the orderJnId query parameter.
   */
  @POST("yiwu/pay/queryPayResult.do")
  Observable<BaseResponse<PayQueryResult>> queryPayResult(
      @Query("orderJnId") @NonNull String orderJnId);


  @GET("yiwu/order/cancelorder.do")
  Observable<BaseResponse<Object>> cancelOrder(@Query("mobilePhone") @NonNull String mobilePhone,
      @Query("orderId") @NonNull String orderId);

  @GET("yiwu/order/deleteorder.do")
  Observable<BaseResponse<Object>> deleteOrder(@Query("mobilePhone") @NonNull String mobilePhone,
      @Query("orderId") @NonNull String orderId);

  /**
   * The parcel paths have no .do suffix, unlike the other yiwu/ endpoints.
   */
  @POST("yiwu/parcel/receive")
  Observable<BaseResponse<Object>> receiveParcel(
      @Query("mobilePhone") @NonNull String mobilePhone, @Query("parcelId") @NonNull String parcelId);

  @POST("yiwu/parcel/delay")
  Observable<BaseResponse<Object>> delayParcel(
      @Query("mobilePhone") @NonNull String mobilePhone, @Query("parcelId") @NonNull String parcelId);

  @POST("postpurchase-service/postpurchase/create")
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  Observable<RefundRequestFormId> createRefund(@Body RefundParam refundParam);

  /**
   * Takes the same JSON body type as createRefund, but answers with the generic BaseResponseNew
   * instead of a RefundRequestFormId.
   */
  @POST("postpurchase-service/postpurchase/update")
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  Observable<BaseResponseNew> updateRefund(@Body RefundParam refundParam);

  /**
   * A POST with only query parameters; a null decision, exp or expFormId is left out of the query.
   */
  @POST("postpurchase-service/postpurchase/submit")
  Observable<BaseResponseNew> submitRefund(@Query("requestId") @NonNull String requestId,
      @Query("committer") @NonNull String committer,
      @Query("decision") @Nullable String decision, @Query("nodeKey") @NonNull String nodeKey,
      @Query("exp") @Nullable String exp, @Query("expFormId") @Nullable String expFormId);

  /**
   * Looks up shipping by jdOrderId rather than by the orderId the other order calls take.
   */
  @GET("yiwu/order/queryOrderExpress.do")
  Observable<BaseResponse<Object>> queryOrderExpress(
      @Query("mobilePhone") @NonNull String mobilePhone, @Query("jdOrderId") @NonNull String jdOrderId);

  /**
   * There are two lookups of the same RefundDetail type: by request id here, or by order and SKU
   * in the next method.
   */
  @GET("postpurchase-service/postpurchase/detail/{requestId}")
  Observable<RefundDetail> getRefundDetail(@Path("requestId") @NonNull String requestId);

  @GET("postpurchase-service/postpurchase/detail/{orderId}/{skuId}")
  Observable<RefundDetail> getRefundDetailBySku(@Path("orderId") @NonNull String orderId,
      @Path("skuId") @NonNull String skuId);

  @GET("postpurchase-service/postpurchase/trace/{requestId}")
  Observable<RefundTrackList> getRefundTrace(@Path("requestId") @NonNull String requestId);

  /**
   * Page and size go into the path as strings, so the caller converts the numbers, and none of the
   * three may be null.
   */
  @GET("postpurchase-service/postpurchase/list/{account}/{page}/{size}")
  Observable<RefundList> listRefunds(@Path("account") @NonNull String account,
      @Path("page") @NonNull String pageIndex, @Path("size") @NonNull String pageSize);

  /**
   * Sends only requestId and committer, like submitRefund without its decision fields.
   */
  @POST("postpurchase-service/postpurchase/jd/returned")
  Observable<BaseResponseNew> markJdReturned(@Query("requestId") @NonNull String requestId,
      @Query("committer") @NonNull String committer);

  /**
   * Freight is priced either for cart lines given as one detailIds string, or for one SKU and
   * quantity in the next method, both sent as strings.
   */
  @GET("yiwu/freight/queryCart.do")
  Observable<BaseResponse<Object>> queryFreight(@Query("cartDetailIds") @NonNull String detailIds);

  @GET("yiwu/freight/query.do")
  Observable<BaseResponse<Object>> queryFreightBySku(@Query("skuId") @NonNull String skuId,
      @Query("quantity") @NonNull String quantity);

  // One-dollar lottery. Pages count from 0: a page starts at pageNo * pageSize.

  /**
   * Activities still selling tickets, sorted by orderBy ("latest", "progress" or "price") in
   * direction ("ASC" or "DESC").
   */
  @GET("onedollar-service/activity/processing")
  Observable<OneDollarActivityListBean> queryOneDollarActivities(@Query("orderBy") @NonNull String orderBy,
      @Query("direction") @NonNull String direction, @Query("pageNo") int pageNo,
      @Query("pageSize") int pageSize);

  /**
   * Activities drawn most recently first.
   */
  @GET("onedollar-service/activity/published")
  Observable<OneDollarActivityListBean> queryOneDollarPublished(@Query("pageNo") @NonNull String pageNo,
      @Query("pageSize") @NonNull String pageSize);

  /**
   * Earlier draws of one activity definition, with their winners.
   */
  @GET("onedollar-service/activity/history")
  Observable<OneDollarHistoryListBean> queryOneDollarHistory(
      @Query("definitionId") @Nullable String definitionId, @Query("pageNo") int pageNo,
      @Query("pageSize") int pageSize);

  /**
   * Ticket purchases of one activity, newest first.
   */
  @GET("onedollar-service/activity/{activityId}/journals")
  Observable<OneDollarBuyerListBean> queryOneDollarBuyers(@Path("activityId") @NonNull String activityId,
      @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

  /**
   * The account's ticket purchases; status "" for all, or PROCESSING, PUBLISHING, PUBLISHED.
   */
  @GET("onedollar-service/journal/own/{account}")
  Observable<OneDollarMyListBean> queryOneDollarJournals(@Path("account") @NonNull String account,
      @Query("status") @Nullable String status, @Query("pageNo") int pageNo,
      @Query("pageSize") int pageSize);

  /**
   * The account's purchases that won their draw.
   */
  @GET("onedollar-service/journal/lucky/{account}")
  Observable<OneDollarMyListBean> queryOneDollarWinnings(@Path("account") @NonNull String account,
      @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

  /**
   * Whether the account may buy ticketCount tickets of the activity now (code 0), else why not.
   */
  @GET("onedollar-service/order/check")
  Observable<BaseResponseNew> checkOneDollarOrder(@Query("account") @NonNull String account,
      @Query("activityId") @NonNull String activityId, @Query("ticketCount") @NonNull String ticketCount);

  /**
   * Buys the tickets with the account's coin.
   */
  @POST("onedollar-service/order/submit")
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  Observable<OneDollarPayResultBean> submitOneDollarOrder(@Body SubmitOneDollarOrderParams params);

  // Coupons of the account.

  /**
   * status: ADOPTED, USED or EXPIRED.
   */
  @GET("coupon-service/coupon/query")
  Observable<Coupons> queryCoupons(@Query("account") @NonNull String account,
      @Query("status") @NonNull String status, @Query("pageNo") int pageNo,
      @Query("pageSize") int pageSize);

  /**
   * The account and couponId both go in the query of an otherwise empty POST, and the result comes
   * back as BaseResponseNew.
   */
  @POST("coupon-service/coupon/delete")
  Observable<BaseResponseNew> deleteCoupon(@Query("account") @NonNull String account,
      @Query("couponId") @NonNull String couponId);
}

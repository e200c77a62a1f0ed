/*
 * Wraps the app's backend calls in static methods. Each public method picks a service from the
 * shared ApiClient and builds one request Observable. It then hands that Observable and the
 * caller's ResponseSubscriber to one of three private subscribe helpers, chosen by the response
 * envelope: BaseResponseNew, BaseResponseT or BaseResponse. The helpers unwrap the envelope, run
 * the request on the io scheduler, deliver on the Android main thread and retry through a
 * TokenRetryFunc built from the subscriber's presenter. Many calls read the current account from
 * UserSession when the method runs, and every method returns the Subscription so the caller can
 * unsubscribe.
 */
package com.obvorio.common.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obvorio.common.http.rx.LegacyResponseTransformers;
import com.obvorio.common.http.rx.ResponseSubscriber;
import com.obvorio.common.http.rx.ResponseTransformers;
import com.obvorio.common.http.rx.TokenRetryFunc;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.common.order.UserSession;
import com.obvorio.framework.common.util.NetworkUtil;
import com.obvorio.model.Articles;
import com.obvorio.model.BaseResponse;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.BaseResponseT;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.model.CategoryResult;
import com.obvorio.model.CategorySubResult;
import com.obvorio.model.ChoosePayWayResult;
import com.obvorio.model.Coupons;
import com.obvorio.model.EwuCardRechargeResult;
import com.obvorio.model.JDAreaLimit;
import com.obvorio.model.JDProductDetail;
import com.obvorio.model.JournalSingleResult;
import com.obvorio.model.OneDollarActivityListBean;
import com.obvorio.model.OneDollarBuyerListBean;
import com.obvorio.model.OneDollarHistoryListBean;
import com.obvorio.model.OneDollarMyListBean;
import com.obvorio.model.OneDollarPayResultBean;
import com.obvorio.model.OrderInfo;
import com.obvorio.model.OrderStatusCounts;
import com.obvorio.model.PayParamsInfo;
import com.obvorio.model.PayPromotion;
import com.obvorio.model.PayQueryResult;
import com.obvorio.model.PayRechargeAmount;
import com.obvorio.model.PayRechargeResult;
import com.obvorio.model.RefundDetail;
import com.obvorio.model.RefundList;
import com.obvorio.model.RefundRequestFormId;
import com.obvorio.model.RefundTrackList;
import com.obvorio.model.RepayBalance;
import com.obvorio.model.RepayRecord;
import com.obvorio.model.SearchResult;
import com.obvorio.model.ShoppingCartInvalidInfo;
import com.obvorio.model.SubmitOneDollarOrderParams;
import com.obvorio.model.Template;
import com.obvorio.model.TemplateDetail;
import com.obvorio.model.TopUpByCardResult;
import com.obvorio.model.UserAddress;
import com.obvorio.model.UserAddresses;
import com.obvorio.model.UserLogin;
import com.obvorio.model.VerifyCodeResult;
import com.obvorio.model.VersionUpdate;
import com.obvorio.model.WalletAccount;
import com.obvorio.model.WalletCardResult;
import com.obvorio.model.requestParam.JDStorageRequest;
import com.obvorio.model.requestParam.RefundParam;
import com.obvorio.view.base.BaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state of its own. Every accessor below asks ApiClient.getInstance() again on each call,
 * so whatever configuration that instance holds at that moment applies to the request.
 */
public class ApiRequests {
    //商品接口
    private static AppApiService productApi() {
        // Returns the client's getAccountApi service typed as AppApiService. The version,
        // template, category, article and product-detail calls go through it.
        return ApiClient.getInstance().getAccountApi();
    }

    //订单接口
    private static ShopService orderApi() {
        // Returns getShopService. Orders, parcels, cart, refunds, checkout payment, one-dollar
        // activities and coupons share this one service.
        return ApiClient.getInstance().getShopService();
    }

    //搜索接口
    private static SearchApiService searchApi() {
        // Returns getRefundApi typed as SearchApiService. Only the three search methods use it.
        return ApiClient.getInstance().getRefundApi();
    }

    //返回支付接口
    private static PaymentApiService payApi() {
        // Returns getOrderApi typed as PaymentApiService. Used by the prepay, promotion, recharge
        // and repay methods.
        return ApiClient.getInstance().getOrderApi();
    }

    //用户接口
    private static AccountApiService userApi() {
        // Returns getParcelApi typed as AccountApiService. Used for login, registration,
        // verification codes, profile and address calls.
        return ApiClient.getInstance().getParcelApi();
    }

    //京东数据
    private static JdApiService jdApi() {
        // Returns getFreightApi typed as JdApiService. Used by the region lookups, the storage
        // query and the jdApi product detail call.
        return ApiClient.getInstance().getFreightApi();
    }

    //钱包接口
    private static WalletApiService walletApi() {
        // Returns getPaymentApi typed as WalletApiService. Used by the wallet, card top-up and
        // journal calls.
        return ApiClient.getInstance().getPaymentApi();
    }

    // region 订阅方式

    private static Subscription subscribeResponseNew(Observable<? extends BaseResponseNew> observable, ResponseSubscriber<BaseResponseNew> callBack) {
        // The wildcard parameter accepts any BaseResponseNew subtype, such as VersionUpdate or
        // UserLogin, but the callback is typed on the base class, so callers needing the subtype
        // must cast. The transformer runs first. subscribeOn moves the request to io and observeOn
        // moves delivery to the main thread. retryWhen comes last, so a retry resubscribes the
        // whole upstream chain, including the request Observable built from the arguments captured
        // when the public method ran.
        return observable.compose(ResponseTransformers.transformResponseNew())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new TokenRetryFunc(callBack.getPresenter()))
                .subscribe(callBack);
    }

    private static <T> Subscription subscribeTypedResponse(Observable<BaseResponseT<T>> observable, ResponseSubscriber<T> callBack) {
        // Same pipeline as subscribeResponseNew, for the BaseResponseT<T> envelope. Because the
        // callback is typed on T, transformResponseT hands the subscriber the inner T directly,
        // for example List<SearchResult> in the search methods.
        return observable.compose(ResponseTransformers.transformResponseT())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new TokenRetryFunc(callBack.getPresenter()))
                .subscribe(callBack);
    }

    private static <T> Subscription subscribeBaseResponse(Observable<BaseResponse<T>> observable, ResponseSubscriber<T> callBack) {
        // Variant for the BaseResponse<T> envelope, unwrapped by LegacyResponseTransformers
        // instead of ResponseTransformers. Threading and TokenRetryFunc retry match the other two
        // helpers. Moving a call to another helper only compiles if the service method's envelope
        // type changes with it.
        return observable.compose(LegacyResponseTransformers.transformResponse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new TokenRetryFunc(callBack.getPresenter()))
                .subscribe(callBack);
    }
    // endregion
    // region 新版升级接口

    public static Subscription getVersionUpdate(long internalVersion, ResponseSubscriber<BaseResponseNew> callBack) {
        // Sends the caller's internal version number with the fixed platform string "ANDROID". The
        // VersionUpdate result reaches the callback typed only as BaseResponseNew.
        Observable<VersionUpdate> observable = productApi().checkAppVersion(internalVersion, "ANDROID");
        return subscribeResponseNew(observable, callBack);
    }
    // endregion

    // region 模板接口
    public static Subscription getTemplateList(ResponseSubscriber<List<Template>> callBack) {
        // The showcase list arrives in the legacy BaseResponse envelope, so the callback receives
        // the unwrapped List<Template>.
        Observable<BaseResponse<List<Template>>> observable = productApi().getShowcaseList();
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getTemplateDetail(ResponseSubscriber<TemplateDetail> callBack) {
        // Unlike the other calls, this one sets connect, read and write timeouts on the instance
        // returned by getInstance() before fetching getAccountApi. The setters must stay ahead of
        // the getter in this chain for the service to be obtained after them. Whether these values
        // also reach later requests depends on how ApiClient keeps them.
        Observable<BaseResponse<TemplateDetail>> observable = ApiClient.getInstance()
                .setConnectTimeout(3)
                .setReadTimeout(2)
                .setWriteTimeout(1)
                .getAccountApi().getBootTemplate();
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getShowcaseTemplate(String showcaseId, ResponseSubscriber<TemplateDetail> callBack) {
        // Loads one showcase's template by id. The result type is the same TemplateDetail as
        // getTemplateDetail, but no timeout setters are called first.
        Observable<BaseResponse<TemplateDetail>> observable = productApi().getTemplate(showcaseId);
        return subscribeBaseResponse(observable, callBack);
    }
    // endregion

    // region 品类接口
    public static Subscription getCategories(String parentId, ResponseSubscriber<List<CategoryResult>> callBack) {
        // parentId is forwarded unchanged. getSubCategories below takes the same parameter but its
        // callback receives CategorySubResult items instead.
        Observable<BaseResponse<List<CategoryResult>>> observable = productApi().getCategories(parentId);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getSubCategories(String parentId, ResponseSubscriber<List<CategorySubResult>> callBack) {
        Observable<BaseResponse<List<CategorySubResult>>> observable = productApi().getSubCategories(parentId);
        return subscribeBaseResponse(observable, callBack);
    }
    //endregion

    // region 文章接口

    public static Subscription getArticles(int page, int size, ResponseSubscriber<BaseResponseNew> callBack) {
        // The third argument to queryArticles is fixed at true, so callers control only page and
        // size, which are forwarded as given.
        Observable<Articles> observable = productApi().queryArticles(page, size, true);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getArticleDetail(String id, ResponseSubscriber<BaseResponseNew> callBack) {
        // Loads a single article by id. The Articles response is delivered typed as
        // BaseResponseNew, like the list call above.
        Observable<Articles> observable = productApi().loadArticle(id);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getJdOrderInfo(String jdOrderId, ResponseSubscriber<Object> callBack) {
        // Placed among the article calls, but this sends queryOrderExpress on the order service
        // with the current account and jdOrderId. The unwrapped body is delivered as a plain
        // Object that the caller has to interpret.
        Observable<BaseResponse<Object>> observable = orderApi().queryOrderExpress(UserSession.getAccount(), jdOrderId);
        return subscribeBaseResponse(observable, callBack);
    }

    //endregion

    // region 商品接口

    public static Subscription queryBriefProducts(List<String> productIDs, String pageSize, ResponseSubscriber<List<BriefProductInfo>> callBack) {
        // A null list throws here at the log line, before any request is built.
        Logger.d("查询的商品ID列表: %s", productIDs.toString());
        // Joins the ids into one parameter. For a standard JDK list of "101" and "102", toString
        // gives "[101, 102]" and removing the brackets sends "101, 102", with a space after each
        // comma. An empty list sends an empty string, and any bracket inside an id is stripped
        // too. Only the id string and pageSize are filled; the other three parameters are null.
        Observable<BaseResponse<List<BriefProductInfo>>> observable = productApi().listProductsByIds(productIDs.toString().replace("[", "").replace("]", ""), null, pageSize, null, null);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription queryProduct(String productId, ResponseSubscriber<Object> callBack) {
        Logger.d("查询的商品ID: %s", productId);
        // Product detail comes back as a plain Object, so the subscriber maps the body itself.
        Observable<BaseResponse<Object>> observable = productApi().getProductDetail(productId);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getRichDetail(String productId, ResponseSubscriber<String> callBack) {
        Logger.d("查询的商品ID: %s", productId);
        // The unwrapped body is delivered as a String, unlike queryProduct's Object.
        Observable<BaseResponse<String>> observable = productApi().getRichDetail(productId);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getSearchHints(ResponseSubscriber<String> callBack) {
        // The request sent is getSystemTime, and the callback receives its body as a String.
        Observable<BaseResponse<String>> observable = productApi().getSystemTime();
        return subscribeBaseResponse(observable, callBack);
    }
    // endregion

    // region 用户接口
    //验证用户密码是否正确
    public static Subscription login(String account, String password, ResponseSubscriber<BaseResponseNew> callBack) {
        // The IP address is read from NetworkUtil on the calling thread when login runs, before
        // subscribeOn moves work to io, so it reflects the network at call time. Account and
        // password are forwarded untouched.
        Observable<UserLogin> observable = userApi().loginByPassword(account, password, NetworkUtil.getIpAddress(BaseApp.getInstance()), "");
        return subscribeResponseNew(observable, callBack);
    }

    //注册新用户
    public static Subscription createOrder(String account, String password, String verifyCode, ResponseSubscriber<BaseResponseNew> callBack) {
        // Sends registerUser with account, password and verifyCode. The resulting UserLogin
        // reaches the callback typed as BaseResponseNew.
        Observable<UserLogin> observable = userApi().registerUser(account, password, verifyCode);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription registerWithVerifyCode(String account, String password, String verifyCode, ResponseSubscriber<BaseResponseNew> callBack) {
        // Sends resetPassword with the same three arguments as the method above, in the same
        // order.
        Observable<UserLogin> observable = userApi().resetPassword(account, password, verifyCode);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription sendVerifyCode(String account, String module, ResponseSubscriber<BaseResponseNew> callBack) {
        // account and module are passed to sendSms as is. The service already returns
        // BaseResponseNew, so there is no subtype to cast.
        Observable<BaseResponseNew> observable = userApi().sendSms(account, module);
        return subscribeResponseNew(observable, callBack);
    }

    //用户信息更新接口
    public static Subscription updateUserProfile(String account, String nickName, String sex, String avatar, String province, String city, ResponseSubscriber<BaseResponseNew> callBack) {
        // Builds a partial update: a field goes into the map only when TextUtils.isEmpty is false,
        // which excludes both null and zero-length strings. For example, nickName "abc" with the
        // other four null sends {nickName=abc}. A field therefore cannot be cleared to an empty
        // value through this method. When all five are empty, updateUser still runs with an empty
        // map.
        Map<String, String> userOptions = new HashMap<>();
        if (!TextUtils.isEmpty(nickName)) userOptions.put("nickName", nickName);
        if (!TextUtils.isEmpty(sex)) userOptions.put("sex", sex);
        if (!TextUtils.isEmpty(avatar)) userOptions.put("avatar", avatar);
        if (!TextUtils.isEmpty(province)) userOptions.put("province", province);
        if (!TextUtils.isEmpty(city)) userOptions.put("city", city);
        Observable<UserLogin> observable = userApi().updateUser(account, userOptions);
        return subscribeResponseNew(observable, callBack);
    }

    //用户基本信息接口
    public static Subscription getUserInfo(ResponseSubscriber<BaseResponseNew> callBack) {
        // Takes no account parameter. The account comes from UserSession when the method runs, so
        // it always refers to the signed-in user.
        Observable<UserLogin> observable = userApi().getUser(UserSession.getAccount());
        return subscribeResponseNew(observable, callBack);
    }

    //地址接口
    public static Subscription addAddress(UserAddress address, ResponseSubscriber<BaseResponseNew> callBack) {
        // Flattens the UserAddress fields into separate arguments whose order must match
        // createAddress's parameters one for one. A null address throws here before any request is
        // built.
        Observable<UserAddresses> observable = userApi().createAddress(UserSession.getAccount(), address.address, address.addressId, address.areaCode, address.block, address.city, address.defaultFlag, address.identityId, address.mobile, address.name, address.postCode, address.province, address.street, address.town);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription updateAddress(UserAddress address, ResponseSubscriber<BaseResponseNew> callBack) {
        // Uses the same argument list as addAddress, sent to updateAddress. A field added to
        // UserAddress has to be added to both calls.
        Observable<UserAddresses> observable = userApi().updateAddress(UserSession.getAccount(), address.address, address.addressId, address.areaCode, address.block, address.city, address.defaultFlag, address.identityId, address.mobile, address.name, address.postCode, address.province, address.street, address.town);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription deleteAddress(String addressId, ResponseSubscriber<BaseResponseNew> callBack) {
        // Deletes by addressId under the current account. No address object is needed.
        Observable<UserAddresses> observable = userApi().deleteAddress(UserSession.getAccount(), addressId);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription setDefaultAddress(String defaultFlag, ResponseSubscriber<BaseResponseNew> callBack) {
        // Passes defaultFlag with the current account to queryAddresses. The request sent is the
        // query call, and the callback gets UserAddresses as BaseResponseNew.
        Observable<UserAddresses> observable = userApi().queryAddresses(UserSession.getAccount(), defaultFlag);
        return subscribeResponseNew(observable, callBack);
    }
    // endregion

    // region 订单接口

    //查询用户下的所有订单接口
    public static Subscription getOrderList(String orderStatus, int pageNo, int pageSize, ResponseSubscriber<List<OrderInfo>> callBack) {
        // orderStatus, pageNo and pageSize are forwarded without any check here. The list arrives
        // unwrapped from the legacy envelope.
        Observable<BaseResponse<List<OrderInfo>>> orderList = orderApi().getOrderList(UserSession.getAccount(), orderStatus, pageNo, pageSize);
        return subscribeBaseResponse(orderList, callBack);
    }

    // 查询订单详情
    public static Subscription getOrderDetail(String orderId, ResponseSubscriber<OrderInfo> callBack) {
        // Fetches a single OrderInfo by orderId under the current account.
        Observable<BaseResponse<OrderInfo>> observable = orderApi().getOrderInfo(UserSession.getAccount(), orderId);
        return subscribeBaseResponse(observable, callBack);
    }

    //取消订单
    public static Subscription cancelOrder(String orderId, ResponseSubscriber<Object> callBack) {
        // The cancel result carries no typed body; the callback receives Object.
        Observable<BaseResponse<Object>> observable = orderApi().cancelOrder(UserSession.getAccount(), orderId);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription confirmOrder(String orderId, ResponseSubscriber<Object> callBack) {
        // Sends deleteOrder for the given order id under the current account.
        Observable<BaseResponse<Object>> observable = orderApi().deleteOrder(UserSession.getAccount(), orderId);
        return subscribeBaseResponse(observable, callBack);
    }

    //预约
    public static Subscription getParcelDetail(String parcelId, ResponseSubscriber<Object> callBack) {
        // Sends delayParcel for parcelId under the current account.
        Observable<BaseResponse<Object>> observable = orderApi().delayParcel(UserSession.getAccount(), parcelId);
        return subscribeBaseResponse(observable, callBack);
    }

    //包裹管理
    public static Subscription getParcelTracking(String parcelId, ResponseSubscriber<Object> callBack) {
        // Sends receiveParcel for parcelId under the current account.
        Observable<BaseResponse<Object>> observable = orderApi().receiveParcel(UserSession.getAccount(), parcelId);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getOrderStatusCounts(ResponseSubscriber<BaseResponseNew> callBack) {
        // Counts are per current account and come back as OrderStatusCounts typed as
        // BaseResponseNew.
        Observable<OrderStatusCounts> observable = orderApi().getOrderStatusCounts(UserSession.getAccount());
        return subscribeResponseNew(observable, callBack);
    }

    //查询退货详细信息
    public static Subscription getRefundDetail(String requestId, ResponseSubscriber<BaseResponseNew> callBack) {
        // Looks up by request id alone, without the session account that most order calls send.
        Observable<RefundDetail> observable = orderApi().getRefundDetail(requestId);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getRefundDetailBySku(String orderId, String skuId, ResponseSubscriber<BaseResponseNew> callBack) {
        // An alternative lookup keyed by the pair of orderId and skuId instead of a request id.
        Observable<RefundDetail> observable = orderApi().getRefundDetailBySku(orderId, skuId);
        return subscribeResponseNew(observable, callBack);
    }

    //查询退换单号追踪
    public static Subscription getRefundTrackList(String requestId, ResponseSubscriber<BaseResponseNew> callBack) {
        // Trace entries for one refund request, again keyed only by requestId.
        Observable<RefundTrackList> observable = orderApi().getRefundTrace(requestId);
        return subscribeResponseNew(observable, callBack);
    }

    //分页查询售后单列表
    public static Subscription getRefundList(String page, String size, ResponseSubscriber<BaseResponseNew> callBack) {
        // page and size are Strings here, unlike the int paging of getOrderList.
        Observable<RefundList> observable = orderApi().listRefunds(UserSession.getAccount(), page, size);
        return subscribeResponseNew(observable, callBack);
    }

    //申请售后单号
    public static Subscription applyRefund(RefundParam param, ResponseSubscriber<BaseResponseNew> callBack) {
        // Sets the read timeout to 60 on the shared client before taking getShopService directly
        // instead of through orderApi(). The setter has to precede the getter for the value to be
        // in place when the service is obtained.
        Observable<RefundRequestFormId> observable = ApiClient.getInstance().setReadTimeout(60).getShopService().createRefund(param);
        return subscribeResponseNew(observable, callBack);
    }

    //上传凭证
    public static Subscription submitRefund(RefundParam param, ResponseSubscriber<BaseResponseNew> callBack) {
        // Same timeout handling as applyRefund, then sends updateRefund with the same RefundParam
        // type.
        Observable<BaseResponseNew> observable = ApiClient.getInstance().setReadTimeout(60).getShopService().updateRefund(param);
        return subscribeResponseNew(observable, callBack);
    }

    //提交退货快递单号
    public static Subscription submitReturnExpress(String requestId, String exp, String expFormId, ResponseSubscriber<BaseResponseNew> callBack) {
        // Sends the fixed status strings "USER_RETURNED" and "WaitingAccountUserTask" along with
        // the caller's exp and expFormId. Only those two values and requestId vary between calls.
        Observable<BaseResponseNew> observable = orderApi().submitRefund(requestId, UserSession.getAccount(), "USER_RETURNED", "WaitingAccountUserTask", exp, expFormId);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription cancelRefund(String requestId, ResponseSubscriber<BaseResponseNew> callBack) {
        // Sends markJdReturned for requestId under the current account.
        Observable<BaseResponseNew> observable = orderApi().markJdReturned(requestId, UserSession.getAccount());
        return subscribeResponseNew(observable, callBack);
    }

    //支付接口
    public static Subscription getWeixinPayParams(String totalFee, String expectedAmount, ResponseSubscriber<BaseResponseNew> callBack) {
        // Both amounts are passed as Strings without parsing, so their formatting is up to the
        // caller.
        Observable<PayParamsInfo> observable = payApi().createWeixinPrepay(UserSession.getAccount(), totalFee, expectedAmount, null, null);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getAlipayParams(String totalFee, String expectedAmount, ResponseSubscriber<BaseResponseNew> callBack) {
        // As with getWeixinPayParams, the last two arguments are always null.
        Observable<PayParamsInfo> observable = payApi().createAlipaySignPrepay(UserSession.getAccount(), totalFee, expectedAmount, null, null);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getFeimaPayParams(String totalFee, String expectedAmount, ResponseSubscriber<BaseResponseNew> callBack) {
        // signFeimaPrepay takes only the account and the two amounts, with no trailing null
        // arguments.
        Observable<PayParamsInfo> observable = payApi().signFeimaPrepay(UserSession.getAccount(), totalFee, expectedAmount);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getPromotion(ResponseSubscriber<BaseResponseNew> callBack) {
        // Takes no parameters and no account. The PayPromotion result comes back as
        // BaseResponseNew.
        Observable<PayPromotion> observable = payApi().getPromotions();
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getRechargeResult(String outTradeNo, ResponseSubscriber<BaseResponseNew> callBack) {
        // Queries a recharge by its outTradeNo only.
        Observable<PayRechargeResult> observable = payApi().getRechargeResult(outTradeNo);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getFinalAmount(double amount, ResponseSubscriber<BaseResponseNew> callBack) {
        // The double amount goes straight to computePromotion. The adjusted figure comes back in
        // PayRechargeAmount.
        Observable<PayRechargeAmount> observable = payApi().computePromotion(amount);
        return subscribeResponseNew(observable, callBack);
    }

    //购物车列表
    public static Subscription getShoppingCart(ResponseSubscriber<Object> callBack) {
        // Reads the account and the current address code from AddressUtil before building the
        // request. The cart query therefore uses whichever address is selected at call time.
        String account = UserSession.getAccount();
        String areaCode = AddressUtil.getJdAddressCode();
        Observable<BaseResponse<Object>> observable = orderApi().queryCart(account, areaCode);
        return subscribeBaseResponse(observable, callBack);
    }

    //添加商品至购物车
    public static Subscription addToCart(String productId, String skuID, int quantity, ResponseSubscriber<Object> callBack) {
        Logger.d("查询的商品ID: %s", productId);
        String account = UserSession.getAccount();
        // skuID and quantity are forwarded as given. A non-positive quantity is not rejected here.
        Observable<BaseResponse<Object>> observable = orderApi().addToCart(account, productId, skuID, quantity);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription updateCart(String cartInfo, ResponseSubscriber<Object> callBack) {
        String account = UserSession.getAccount();
        // Sends deleteCartItem with the caller's cartInfo string. No other cart change is made.
        Observable<BaseResponse<Object>> observable = orderApi().deleteCartItem(account, cartInfo);
        return subscribeBaseResponse(observable, callBack);
    }

    //修改购物车数量
    public static Subscription changeCartQuantity(String cartDetailId, String quantity, ResponseSubscriber<Object> callBack) {
        String account = UserSession.getAccount();
        // quantity is a String here, whereas addToCart takes an int.
        Observable<BaseResponse<Object>> observable = orderApi().editCartItem(account, cartDetailId, quantity);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription checkCartInvalidItems(String cartDetailIds, String jdAreaCode, ResponseSubscriber<ShoppingCartInvalidInfo> callBack) {
        // Sends presubmitOrder with the cart detail ids and area code only. No account is sent,
        // and the result is unwrapped to ShoppingCartInvalidInfo.
        Observable<BaseResponse<ShoppingCartInvalidInfo>> observable = orderApi().presubmitOrder(cartDetailIds, jdAreaCode);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getCartFreight(String cartDetailIds, ResponseSubscriber<Object> callBack) {
        // Freight for a set of cart lines, passed as one cartDetailIds string.
        Observable<BaseResponse<Object>> observable = orderApi().queryFreight(cartDetailIds);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getProductFreight(String skuId, String quantity, ResponseSubscriber<Object> callBack) {
        // Freight for a single sku and quantity, both as Strings.
        Observable<BaseResponse<Object>> observable = orderApi().queryFreightBySku(skuId, quantity);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription checkOrderProducts(String orderInfo, String addressId, String orderDate, String orderTime, ResponseSubscriber<Object> callBack) {
        // Sends submitOrder with the current account, the caller's orderInfo string, address id
        // and the chosen date and time.
        Observable<BaseResponse<Object>> observable = orderApi().submitOrder(UserSession.getAccount(), orderInfo, addressId, orderDate, orderTime);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription submitImmediately(String productId, String skuId, String addressId, String quantity, String remark, String orderDate, String orderTime, ResponseSubscriber<Object> callBack) {
        // Submits one product directly. productId, skuId, addressId, quantity, remark, date and
        // time go through unchanged.
        Observable<BaseResponse<Object>> observable = orderApi().submitOrderImmediately(UserSession.getAccount(), productId, skuId, addressId, quantity, remark, orderDate, orderTime);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getPayWayOrderDetail(String orderDetail, String orderJnId, String payWay, String tradeType, ResponseSubscriber<ChoosePayWayResult> callBack) {
        // Sends choosePayWay and delivers the unwrapped ChoosePayWayResult.
        Observable<BaseResponse<ChoosePayWayResult>> observable = orderApi().choosePayWay(UserSession.getAccount(), orderDetail, orderJnId, payWay, tradeType);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getToken(ResponseSubscriber<BaseResponse> callBack) {
        // No transformer is applied, so the callback gets the raw BaseResponse envelope and must
        // check it itself. The io and main-thread scheduling and the TokenRetryFunc retry are
        // written out inline, matching the helpers.
        return orderApi().getPayToken().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new TokenRetryFunc(callBack.getPresenter()))
                .subscribe(callBack);
    }

    public static Subscription requestUnionPay(String unionPayFlag, String orderJnId, String orderDetail, String orderDate, String orderTime, String token, ResponseSubscriber<Object> callBack) {
        // Sends the current account, unionPayFlag, order ids, date, time and token. The Weixin,
        // Alipay and Feima variants below add tradeType right after unionPayFlag.
        Observable<BaseResponse<Object>> observable = orderApi().payWithUnionPay(UserSession.getAccount(), unionPayFlag, orderJnId, orderDetail, orderDate, orderTime, token);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription requestWxPay(String unionPayFlag, String tradeType, String orderJnId, String orderDetail, String orderDate, String orderTime, String token, ResponseSubscriber<Object> callBack) {
        // Same argument layout as requestAliPay and requestFmPay, differing only in the service
        // method called.
        Observable<BaseResponse<Object>> observable = orderApi().payWithWeixin(UserSession.getAccount(), unionPayFlag, tradeType, orderJnId, orderDetail, orderDate, orderTime, token);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription requestAliPay(String unionPayFlag, String tradeType, String orderJnId, String orderDetail, String orderDate, String orderTime, String token, ResponseSubscriber<Object> callBack) {
        Observable<BaseResponse<Object>> observable = orderApi().payWithAlipay(UserSession.getAccount(), unionPayFlag, tradeType, orderJnId, orderDetail, orderDate, orderTime, token);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription requestFmPay(String unionPayFlag, String tradeType, String orderJnId, String orderDetail, String orderDate, String orderTime, String token, ResponseSubscriber<Object> callBack) {
        Observable<BaseResponse<Object>> observable = orderApi().payWithFeima(UserSession.getAccount(), unionPayFlag, tradeType, orderJnId, orderDetail, orderDate, orderTime, token);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription queryPayResult(String orderJnId, ResponseSubscriber<PayQueryResult> callBack) {
        // Polls by orderJnId alone, without the account, and delivers a typed PayQueryResult.
        Observable<BaseResponse<PayQueryResult>> observable = orderApi().queryPayResult(orderJnId);
        return subscribeBaseResponse(observable, callBack);
    }

    // endregion

    // region 搜索接口
    public static Subscription searchByBrand(List<String> brandCodes, int pageNo, int pageSize, String sortColumn, String sortOrder, ResponseSubscriber<List<SearchResult>> callBack) {
        // A null list throws at the log line. The three search methods call the same
        // searchProducts and differ only in which slot receives the list: brandCodes goes into the
        // third slot. The other five filter slots stay null and the last argument is fixed at 1.
        Logger.d("查询的商品ID列表: %s", brandCodes.toString());
        Observable<BaseResponseT<List<SearchResult>>> observable = searchApi().searchProducts(null, null, brandCodes, null, null, null, pageNo, pageSize, sortColumn, sortOrder, 1);
        return subscribeTypedResponse(observable, callBack);
    }

    public static Subscription searchByName(List<String> names, int pageNo, int pageSize, String sortColumn, String sortOrder, ResponseSubscriber<List<SearchResult>> callBack) {
        Logger.d("查询的商品ID列表: %s", names.toString());
        // names go into the first slot of searchProducts. Everything else matches searchByBrand.
        Observable<BaseResponseT<List<SearchResult>>> observable = searchApi().searchProducts(names, null, null, null, null, null, pageNo, pageSize, sortColumn, sortOrder, 1);
        return subscribeTypedResponse(observable, callBack);
    }

    public static Subscription searchByCatalog(List<String> catalogIDs, int pageNo, int pageSize, String sortColumn, String sortOrder, ResponseSubscriber<List<SearchResult>> callBack) {
        Logger.d("查询的商品ID列表: %s", catalogIDs.toString());
        // catalogIDs go into the second slot. Paging and sort arguments are forwarded unchanged.
        Observable<BaseResponseT<List<SearchResult>>> observable = searchApi().searchProducts(null, catalogIDs, null, null, null, null, pageNo, pageSize, sortColumn, sortOrder, 1);
        return subscribeTypedResponse(observable, callBack);
    }
    // endregion

    // region 钱包接口

    public static Subscription getWalletAccount(ResponseSubscriber<BaseResponseNew> callBack) {
        // Fetches the current account's wallet, delivered as WalletAccount typed as
        // BaseResponseNew.
        Observable<WalletAccount> observable = walletApi().getWallet(UserSession.getAccount());
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getWalletCards(String status, String pageNo, int pageSize, ResponseSubscriber<BaseResponseNew> callBack) {
        // status precedes the account in queryCards. pageNo is a String while pageSize is an int.
        Observable<WalletCardResult> observable = walletApi().queryCards(status, UserSession.getAccount(), pageNo, pageSize);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription topUpByCard(String cardId, String cardPsw, boolean flag, String verifyCode, ResponseSubscriber<BaseResponseNew> callBack) {
        // Card id, cardPsw, flag and verifyCode are forwarded unchanged with the current account.
        Observable<TopUpByCardResult> observable = walletApi().topUpByCard(UserSession.getAccount(), cardId, cardPsw, flag, verifyCode);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getVerifyCode(ResponseSubscriber<BaseResponseNew> callBack) {
        // Requests a code with no arguments and no account.
        Observable<VerifyCodeResult> observable = walletApi().getVerifyCode();
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription rechargeEwuCard(String sequenceId, String type, ResponseSubscriber<BaseResponseNew> callBack) {
        // Sends querySingleJournal with account, sequenceId and type, in that order.
        Observable<EwuCardRechargeResult> observable = walletApi().querySingleJournal(UserSession.getAccount(), sequenceId, type);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getRechargeRecords(ArrayList<String> types, int pageNumber, int pageSize, ResponseSubscriber<BaseResponseNew> callBack) {
        // Passes the whole types list with int paging under the current account.
        Observable<EwuCardRechargeResult> observable = walletApi().queryJournal(UserSession.getAccount(), types, pageNumber, pageSize);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getJournalDetail(String type, String sequenceId, ResponseSubscriber<BaseResponseNew> callBack) {
        // The argument order is type then sequenceId, the reverse of the order rechargeEwuCard
        // uses for querySingleJournal.
        Observable<JournalSingleResult> observable = walletApi().querySingleJournalDetail(UserSession.getAccount(), type, sequenceId);
        return subscribeResponseNew(observable, callBack);
    }
    //endregion

    // region 一元购接口

    public static Subscription getOneDollarActivities(String orderBy, String direction, int pageNo, int pageSize, ResponseSubscriber<BaseResponseNew> callBack) {
        // orderBy, direction and paging are forwarded unchanged. No account is sent for the public
        // activity list.
        Observable<OneDollarActivityListBean> observable = orderApi().queryOneDollarActivities(orderBy, direction, pageNo, pageSize);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getOneDollarPublished(String pageNo, String pageSize, ResponseSubscriber<BaseResponseNew> callBack) {
        // Uses String paging, unlike the int paging of getOneDollarActivities.
        Observable<OneDollarActivityListBean> observable = orderApi().queryOneDollarPublished(pageNo, pageSize);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getOneDollarHistory(String definitionId, int pageNo, int pageSize, ResponseSubscriber<BaseResponseNew> callBack) {
        // History for one definitionId, paged with ints.
        Observable<OneDollarHistoryListBean> observable = orderApi().queryOneDollarHistory(definitionId, pageNo, pageSize);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getOneDollarBuyers(String activityId, int pageNo, int pageSize, ResponseSubscriber<BaseResponseNew> callBack) {
        // Buyers of one activityId, paged with ints and with no account.
        Observable<OneDollarBuyerListBean> observable = orderApi().queryOneDollarBuyers(activityId, pageNo, pageSize);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getOneDollarJournals(String status, int pageNo, int pageSize, ResponseSubscriber<BaseResponseNew> callBack) {
        // The current account's entries, filtered by status.
        Observable<OneDollarMyListBean> observable = orderApi().queryOneDollarJournals(UserSession.getAccount(), status, pageNo, pageSize);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getOneDollarWinnings(int pageNo, int pageSize, ResponseSubscriber<BaseResponseNew> callBack) {
        // The current account's winnings, using the same OneDollarMyListBean type as
        // getOneDollarJournals.
        Observable<OneDollarMyListBean> observable = orderApi().queryOneDollarWinnings(UserSession.getAccount(), pageNo, pageSize);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription checkOneDollarOrder(String activityId, String ticketCount, ResponseSubscriber<BaseResponseNew> callBack) {
        // Checks an order with the current account, activityId and ticketCount as a String before
        // submitOneDollarOrder.
        Observable<BaseResponseNew> observable = orderApi().checkOneDollarOrder(UserSession.getAccount(), activityId, ticketCount);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription submitOneDollarOrder(SubmitOneDollarOrderParams params, ResponseSubscriber<BaseResponseNew> callBack) {
        // The params object is sent as is. No account is added here, so it must already carry
        // whatever the request needs.
        Observable<OneDollarPayResultBean> observable = orderApi().submitOneDollarOrder(params);
        return subscribeResponseNew(observable, callBack);
    }
    // endregion

    // region 优惠券接口

    public static Subscription getCoupons(String status, int pageNo, int pageSize, ResponseSubscriber<BaseResponseNew> callBack) {
        // Coupons for the current account, filtered by status and paged with ints.
        Observable<Coupons> observable = orderApi().queryCoupons(UserSession.getAccount(), status, pageNo, pageSize);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription deleteCoupon(String couponId, ResponseSubscriber<BaseResponseNew> callBack) {
        // Deletes couponId under the current account.
        Observable<BaseResponseNew> observable = orderApi().deleteCoupon(UserSession.getAccount(), couponId);
        return subscribeResponseNew(observable, callBack);
    }
    // endregion

    // region 还款接口

    public static Subscription getRepayBalance(String userId, ResponseSubscriber<BaseResponseNew> callBack) {
        // userId comes from the caller rather than from UserSession.
        Observable<RepayBalance> observable = payApi().getRepayBalance(userId);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getRepayPayParams(String userId, String totalFee, ResponseSubscriber<BaseResponseNew> callBack) {
        // Sends both the session account and the caller's userId, followed by totalFee as a
        // String.
        Observable<PayParamsInfo> observable = payApi().createRepayPrepay(UserSession.getAccount(), userId, totalFee);
        return subscribeResponseNew(observable, callBack);
    }

    public static Subscription getRepayRecords(int pageNo, int pageSize, ResponseSubscriber<BaseResponseNew> callBack) {
        // Repay history for the current account, paged with ints.
        Observable<RepayRecord> observable = payApi().getRepayRecords(UserSession.getAccount(), pageNo, pageSize);
        return subscribeResponseNew(observable, callBack);
    }
    // endregion

    // region  京东接口

    public static Subscription getJdCategories(ResponseSubscriber<JSONObject> callBack) {
        // Sends getProvinces with no argument. The next three methods each pass an id to the next
        // level down (getCities, getCounties, getTowns). All four deliver unwrapped fastjson
        // JSONObject bodies.
        Observable<BaseResponse<JSONObject>> observable = jdApi().getProvinces();
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getJdProvince(String id, ResponseSubscriber<JSONObject> callBack) {
        // Passes id to getCities.
        Observable<BaseResponse<JSONObject>> observable = jdApi().getCities(id);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getJdCity(String id, ResponseSubscriber<JSONObject> callBack) {
        // Passes id to getCounties.
        Observable<BaseResponse<JSONObject>> observable = jdApi().getCounties(id);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription getJdTown(String id, ResponseSubscriber<JSONObject> callBack) {
        // Passes id to getTowns.
        Observable<BaseResponse<JSONObject>> observable = jdApi().getTowns(id);
        return subscribeBaseResponse(observable, callBack);
    }

    public static Subscription queryJdStorageLimit(JDStorageRequest params, ResponseSubscriber<List<JDAreaLimit>> callBack) {
        // The request object goes through unchanged. The list of JDAreaLimit arrives unwrapped
        // from the BaseResponseT envelope.
        Observable<BaseResponseT<List<JDAreaLimit>>> observable = jdApi().queryStorage(params);
        return subscribeTypedResponse(observable, callBack);
    }

    public static Subscription getJdProductDetail(String tpProductId, ResponseSubscriber<JDProductDetail> callBack) {
        // Passes tpProductId to the jdApi service's getProductDetail, which is separate from
        // queryProduct's call, and delivers an unwrapped JDProductDetail.
        Observable<BaseResponseT<JDProductDetail>> observable = jdApi().getProductDetail(tpProductId);
        return subscribeTypedResponse(observable, callBack);
    }
    //endregion
}

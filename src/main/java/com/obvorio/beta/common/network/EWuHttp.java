package com.obvorio.beta.common.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.beltero.volley.cache.intel.BaseHttpManager;
import com.beltero.volley.cache.intel.HttpManager;
import com.beltero.volley.cache.util.CommonUtil;
import com.beltero.volley.cache.util.DebugUtil;
import com.beltero.volley.cache.util.JsonUtil;
import com.beltero.volley.listener.IErrorResponseHandler;
import com.beltero.volley.listener.ISuccessResponseHandler;
import com.beltero.volley.listener.NetErrorListener;
import com.beltero.volley.listener.NetSuccessListener;
import com.beltero.volley.post.StringRequestParams;
import com.obvorio.BuildConfig;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.modules.base.entity.BaseRespEntity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.login.entity.LoginRespEntity;
import com.obvorio.beta.modules.login.entity.UserInfoEntity;
import com.obvorio.beta.modules.main.HomeListResEntity;
import com.obvorio.beta.modules.main.entity.HomeOfItemEntity;
import com.obvorio.beta.modules.main.entity.SystemTimeEntity;
import com.obvorio.beta.modules.main.entity.UpdateResponEntity;
import com.obvorio.beta.modules.my.entity.AddressEntity;
import com.obvorio.beta.modules.my.entity.AddressListResp;
import com.obvorio.beta.modules.my.entity.BaseAddressQueryResp;
import com.obvorio.beta.modules.my.ewucard.entity.CardDetailEntity;
import com.obvorio.beta.modules.my.ewucoin.entity.JournalEntity;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeCoinEntity;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeDefaultCarsh;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeDefaultReallyCarsh;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeOfWxEntity;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeResultOfCarsh;
import com.obvorio.beta.modules.my.ewucoin.entity.TotalCoinEntity;
import com.obvorio.beta.modules.my.ewucoin.entity.VertifyCodeEntity;
import com.obvorio.beta.modules.my.order.entity.JDTrackEntity;
import com.obvorio.beta.modules.my.order.entity.OrderDetailEntity;
import com.obvorio.beta.modules.my.order.entity.OrderListEntity;
import com.obvorio.beta.modules.pay.entity.CartFreightEntity;
import com.obvorio.beta.modules.pay.entity.PayResponEntity;
import com.obvorio.beta.modules.pay.entity.PayRltEntity;
import com.obvorio.beta.modules.pay.entity.SubmitEntity;
import com.obvorio.beta.modules.pay.entity.TokenRespEntity;
import com.obvorio.beta.modules.pay.entity.WeixinInputInfoEntity;
import com.obvorio.beta.modules.pay.entity.YWPayResultEntity;
import com.obvorio.beta.modules.search.entity.CategoryEntity;
import com.obvorio.beta.modules.search.entity.ProductListEntity;
import com.obvorio.beta.modules.shoppingCart.entity.AreaLimitEntity;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.JDDetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ShipEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingListEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The one network client of the beta screens. Every call goes out through the beltero Volley
 * layer (a form POST or a GET with a query string); the JSON answer is parsed with fastjson into
 * the callback's entity, and the callback runs on the main thread.
 *
 * Bases (each one's scheme+host(+port) is replaced by the system property obvorio.server when it
 * is set, the path is kept):
 *   MALL = BuildConfig.DOMAIN           (https://api.shop.example/mall/)
 *   JD   = BuildConfig.JD_DOMAIN        (https://api.shop.example/)
 *   CASH = BuildConfig.RECHARGE_DOMAIN  (https://payment.shop.example/)
 * Answers: MALL {code:"0000",msg,result} (success: code "0000"); JD as MALL, or success:true when
 * there is no code; CASH {code:int,success,msg,...} (success: code 0). Any other code calls
 * onFailure(code as int, or -1 if it is not a number, msg); the answer must come with HTTP 200.
 * "?a&b" = query string, "{a,b}" = form body, "[json]" = JSON body. mobilePhone/account is the
 * logged-in mobile (getPhone()) unless the method takes it as an argument. Empty optional values
 * are left out.
 *
 * method(args)                          verb base path ?query {form}                                        -> entity
 * login(mobile,pwd)                     POST MALL auth/getToken ?account {password}                         -> LoginRespEntity
 * accountInfo(mobile)                   GET  MALL account-service/user/{mobile}                             -> UserInfoEntity
 * register(mobile,pwd,verifyCode)       POST MALL account-service/user/register ?account&verifyCode {password} -> LoginRespEntity
 * resetpwd(mobile,verifyCode,pwd)       POST MALL account-service/user/reset ?account&verifyCode {password} -> LoginRespEntity
 * sendmsg(mobile,"register"|"resetpwd"|"modifyMobile") POST MALL account-service/sms/send ?mobile&module=REG|RESET|modifyMobile -> LoginRespEntity
 * modifyName(mobile,name)               POST MALL account-service/user/update ?account&nickName             -> BaseRespEntity
 * modifyArea(mobile,province,city)      POST MALL account-service/user/update ?account&province&city        -> UserInfoEntity
 * modifyMobile(mobile,verifyCode)       POST MALL account-service/user/mobile ?account&mobile&verifyCode    -> UserInfoEntity
 * getVersionInfo(activity)              GET  MALL misc-service/version/app/check ?internalVersion(versionCode)&terminal=ANDROID -> UpdateResponEntity
 * getSystemTime()                       GET  MALL yiwu/system/now                                           -> SystemTimeEntity
 * queryHomeList()                       GET  MALL yiwu/showcase/list                                        -> HomeListResEntity
 * queryHomeListOfItems(showcaseId)      GET  MALL yiwu/showcase/template/{showcaseId}                       -> HomeOfItemEntity
 * getGoodsByIds(ids[],pageNo,pageSize)  GET  MALL yiwu/product/listByProductIds.do ?productIds("1, 2")&pageNo&pageSize -> ProductListEntity
 * getProdetail(productId)               GET  MALL yiwu/product/detail.do ?productId                         -> DetailEntity
 * category(parentId)                    GET  MALL yiwu/category/query.do ?parentId                          -> CategoryEntity
 * category_double(parentId)             GET  MALL yiwu/category/querydouble.do ?parentId                    -> CategoryEntity
 * getProlist(catalogId,name,platformId,brandCode,brandName,warehouseCode,pageNo,pageSize,sortType,isDesc)
 *                                       GET  MALL search-service/product/query ?names&catalogIds&platformIds&brandCodes&brandName
 *                                            &warehouseCode&pageNo(1-based)&pageSize(default 20)&sortCol(price|sell_count)
 *                                            &sortOrder(DESC|ASC, with sortCol)&status=1                    -> ProductListEntity
 * getProListByCatalog(catalogIds[],pageNo,pageSize,sortType,isDesc)
 *                                       GET  MALL search-service/product/query ?catalogIds(repeated)&pageNo&pageSize&sortCol&sortOrder&status=1 -> ProductListEntity
 * queryCart()                           POST MALL yiwu/cart/query.do ?mobilePhone                           -> ShoppingListEntity
 * addProduct(productId,attr,quantity,skuId) POST MALL yiwu/cart/add.do ?mobilePhone&productId&skuId&quantity (attr unused) -> BaseRespEntity
 * editCart(cartDetailId,quantity)       POST MALL yiwu/cart/edit.do ?mobilePhone&cartDetailId&quantity      -> BaseRespEntity
 * deleteProduct(cartInfo json)          POST MALL yiwu/cart/delete.do ?mobilePhone&cartInfo                 -> BaseRespEntity
 * queryShipPrice(skuId,quantity)        GET  MALL yiwu/freight/query.do ?skuId&quantity                     -> ShipEntity
 * queryCartFreight(cartDetailIds)       GET  MALL yiwu/freight/queryCart.do ?cartDetailIds("1,2")            -> CartFreightEntity (result {cartId: freight})
 * submitorder(orderInfo,addressId)      GET  MALL yiwu/checkout/submitorder.do ?mobilePhone&orderInfo([{cartId,remark,cartDetailId:[..]}])&addressId
 *                                            -> SubmitEntity (PayPreViewActivity, the cart check-out)
 * nowSubmitorder(productId,skuId,addressId,quantity,remark)
 *                                       GET  MALL yiwu/checkout/submitorderimmediately.do ?mobilePhone&productId&skuId&addressId&quantity&remark
 *                                            -> SubmitEntity (result.orderJnId, result.orderDetail[].orderId)
 * chooseAddressid(orderJnId,orderDetail,addressId)
 *                                       GET  MALL yiwu/checkout/chooseaddress.do ?mobilePhone&orderJnId&orderDetail&addressId (no B path) -> PayRltEntity
 * choosepayway(orderJnId,payWay,orderDetail) GET MALL yiwu/checkout/choosepayway.do ?mobilePhone&orderDetail&orderJnId&payWay(WEIXIN|YIWUCOIN)&tradeType=APP -> PayRltEntity
 * getToken()                            GET  MALL yiwu/pay/gettoken.do                                      -> TokenRespEntity (top-level token)
 * weixinpay(orderJnId,isSinglePay,orderDetail,token)
 *                                       POST MALL yiwu/pay/weixinpay.do ?mobilePhone&unionPayFlag(single|union)&tradeType=APP&orderJnId&orderDetail&token
 *                                            -> WeixinInputInfoEntity (result.orderJnId, result.payInfo{appid,partnerid,prepayid,noncestr,timestamp,sign})
 * yiwupay(orderJnId,isSinglePay,orderDetail,token)
 *                                       POST MALL yiwu/pay/yiwupay.do ?mobilePhone&unionPayFlag&orderJnId&orderDetail&token -> YWPayResultEntity
 * queryPayResult(orderJnId)             POST MALL yiwu/pay/queryPayResult.do ?orderJnId                     -> PayResponEntity
 * queryOrderList(status,pageNo,pageSize) GET MALL yiwu/order/qryorderlist.do ?mobilePhone&orderStatus&pageNo(1-based)&pageSize(default 10) -> OrderListEntity
 * queryOrderDetail(orderId)             GET  MALL yiwu/order/qryorderinfo.do ?mobilePhone&orderId           -> the callback's type (OrderDetailEntity | OrderListEntity_Q)
 * queryOrderExpress(expressNum)         GET  MALL yiwu/order/queryOrderExpress.do ?jdOrderId               -> JDTrackEntity (result.result.orderTrack[].{content,msgTime,operator}; LogisticsActivity)
 * cancelOrder(orderId)                  GET  MALL yiwu/order/cancelorder.do ?mobilePhone&orderId            -> BaseRespEntity
 * deleteOrder(orderId)                  GET  MALL yiwu/order/deleteorder.do ?mobilePhone&orderId            -> BaseRespEntity
 * ensureOrder(orderId)                  POST MALL yiwu/parcel/receive ?mobilePhone&parcelId(=orderId)&orderId -> BaseRespEntity
 * delayOrder(orderId)                   POST MALL yiwu/parcel/delay ?mobilePhone&parcelId(=orderId)&orderId -> BaseRespEntity
 * getAdresslist(mobile,pageNo,pageSize) GET  MALL account-service/address/query ?account&pageNo&pageSize   -> AddressListResp
 * addAddress(address)                   POST MALL account-service/address/create ?account(address.user_phone, else mobile)
 *                                            {address,addressId,areaCode,block,city,defaultFlag,identityId,mobile,name,postCode,province,street,town} -> BaseRespEntity
 * updateAddress(address,mobile)         POST MALL account-service/address/update ?account {same fields}     -> BaseRespEntity
 * deleteAddress(mobile,addressId)       POST MALL account-service/address/delete ?account&addressId         -> BaseRespEntity
 * updateDefaultAddress(mobile,addressId) POST MALL account-service/address/update ?account {addressId,defaultFlag=1} (fields not sent stay) -> BaseRespEntity
 * queryTotalCoin()                      GET  MALL yiwucoin-yiwu-service/wallet/{account}                    -> TotalCoinEntity
 * queryJournal(type,page,size)          GET  MALL yiwucoin-yiwu-service/wallet/journal ?account&types(Income|Outcome)&pageNumber&pageSize -> JournalEntity
 * queryCard(status,page,size)           GET  MALL yiwucoin-yiwu-service/card/query/{status}/purchasedBy/{account}/{page}/{size} -> CardDetailEntity
 * rechargeNow(cardId,cardPwd)           POST MALL yiwucoin-yiwu-service/wallet/topUpByCard ?account&cardId&verifyFlag=false {cardPsw} -> RechargeCoinEntity
 * recharge(cardId,cardPwd,verifyCode)   POST MALL yiwucoin-yiwu-service/wallet/topUpByCard ?account&cardId&verifyFlag=true&verifyCode {cardPsw} -> RechargeCoinEntity
 * getVercode()                          GET  MALL yiwucoin-yiwu-service/card/verifyCode                     -> VertifyCodeEntity
 * getJDProdetail(tpProductId)           GET  JD   jdapi-service/product/detail ?sku                         -> JDDetailEntity
 * checkAreaLimit(skuId,provinceId,cityId,blockId,townId)
 *                                       POST JD   jdapi-service/storage/query [{"area":"p_c_b_t"(empty ids as 0),"skuNums":[{"skuId":..,"num":1}]}]
 *                                            -> AreaLimitEntity (code "0000", success true, result[].{skuId,isAreRestrict})
 * queryProvince()                       GET  JD   jdapi-service/address/province                            -> IaddressQueryCallBack
 * queryCity(id) / queryBlock(id) / queryTown(id) GET JD jdapi-service/address/city | county | town ?id      -> IaddressQueryCallBack
 *                                            (result {"name": id, ...} or [{id,name}]; a failing code calls failed(code,msg))
 * queryCarshList()                      GET  CASH payment-service/promotion/query                           -> RechargeDefaultCarsh
 * queryReallyCarsh(amount)              POST CASH payment-service/promotion/compute ?amount                 -> RechargeDefaultReallyCarsh
 * wexinPayOfRechargeCarsh(mobile,totalFee,expectedAmount,description)
 *                                       POST CASH payment-service/payment/weixin/prepay ?account&totalFee&expectedAmount&description -> RechargeOfWxEntity
 * queryCarshOrder(outTradeNo)           GET  CASH payment-service/promotion/query/{outTradeNo}              -> RechargeResultOfCarsh
 * getPhone()                            local: the logged-in user's mobilePhone, null when nobody is logged in
 */
public class EWuHttp {

    private static final String TAG = "EWuHttp";

    /** The system property that points every base at another server, e.g. http://127.0.0.1:8080 */
    private static final String SERVER_PROPERTY = "obvorio.server";

    private static final int TIMEOUT = 30000;

    /** onFailure codes of the client itself; the server's codes are passed on as they come. */
    public static final int CODE_NO_NETWORK = -100;
    public static final int CODE_NET_ERROR = -700;
    public static final int CODE_PARSE_ERROR = -800;
    private static final int CODE_NOT_A_NUMBER = -1;

    /** Answer families: how success is told. */
    private static final int MALL = 0;
    private static final int JD = 1;
    private static final int CASH = 2;

    private static EWuHttp instance;

    private final WalleteApplication application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Result of the four region queries. A failing answer code calls failed(code, msg); network and
     * parse errors call onFailure(code, msg). onSuccess(Object) is not called.
     */
    public interface IaddressQueryCallBack extends RequestCallback<Object> {
        void success(List<BaseAddressQueryResp> list);

        void failed(String code, String msg);
    }

    private EWuHttp(WalleteApplication application) {
        this.application = application;
    }

    /**
     * A new application object (a new process, or a new test) gets a client of its own.
     */
    public static synchronized EWuHttp getInstance(WalleteApplication application) {
        if (instance == null || (application != null && instance.application != application)) {
            instance = new EWuHttp(application);
        }
        return instance;
    }

    /**
     * The mobile of the logged-in user as stored by the login screen, or null.
     */
    public String getPhone() {
        UserInfoEntity user = application == null ? null : application.getUserInfo();
        if (user == null || user.result == null || user.result.userInfo == null) {
            return null;
        }
        return user.result.userInfo.mobilePhone;
    }

    // ------------------------------------------------------------------ account

    public void login(String mobile, String pwd, RequestCallback<LoginRespEntity> callback) {
        post(MALL, "auth/getToken", query().add("account", mobile), form("password", pwd),
                LoginRespEntity.class, callback);
    }

    public void accountInfo(String mobile, RequestCallback<UserInfoEntity> callback) {
        get(MALL, "account-service/user/" + segment(mobile), query(), UserInfoEntity.class, callback);
    }

    public void register(String mobile, String pwd, String verifyCode, RequestCallback<LoginRespEntity> callback) {
        post(MALL, "account-service/user/register",
                query().add("account", mobile).add("verifyCode", verifyCode),
                form("password", pwd), LoginRespEntity.class, callback);
    }

    public void resetpwd(String mobile, String verifyCode, String pwd, RequestCallback<LoginRespEntity> callback) {
        post(MALL, "account-service/user/reset",
                query().add("account", mobile).add("verifyCode", verifyCode),
                form("password", pwd), LoginRespEntity.class, callback);
    }

    /**
     * type "register", "resetpwd" or "modifyMobile" (a code to the new mobile of the account).
     */
    public void sendmsg(String mobile, String type, RequestCallback<LoginRespEntity> callback) {
        String module = "register".equals(type) ? "REG" : "resetpwd".equals(type) ? "RESET" : type;
        post(MALL, "account-service/sms/send", query().add("mobile", mobile).add("module", module),
                form(), LoginRespEntity.class, callback);
    }

    public void modifyName(String mobile, String name, RequestCallback<BaseRespEntity> callback) {
        post(MALL, "account-service/user/update", query().add("account", mobile).add("nickName", name),
                form(), BaseRespEntity.class, callback);
    }

    public void modifyArea(String mobile, String province, String city, RequestCallback<UserInfoEntity> callback) {
        post(MALL, "account-service/user/update", query().add("account", mobile).add("province", province)
                .add("city", city), form(), UserInfoEntity.class, callback);
    }

    /**
     * Binds the logged-in account to the new mobile, with the code sendmsg(mobile, "modifyMobile") sent there.
     */
    public void modifyMobile(String mobile, String verifyCode, RequestCallback<UserInfoEntity> callback) {
        post(MALL, "account-service/user/mobile", query().add("account", getPhone()).add("mobile", mobile)
                .add("verifyCode", verifyCode), form(), UserInfoEntity.class, callback);
    }

    public void getVersionInfo(Activity activity, RequestCallback<UpdateResponEntity> callback) {
        long versionCode = BuildConfig.VERSION_CODE;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            DebugUtil.e(TAG, "versionCode: " + e);
        }
        get(MALL, "misc-service/version/app/check",
                query().add("internalVersion", String.valueOf(versionCode)).add("terminal", "ANDROID"),
                UpdateResponEntity.class, callback);
    }

    // ------------------------------------------------------------------ home, products, categories

    public void getSystemTime(RequestCallback<SystemTimeEntity> callback) {
        get(MALL, "yiwu/system/now", query(), SystemTimeEntity.class, callback);
    }

    public void queryHomeList(RequestCallback<HomeListResEntity> callback) {
        get(MALL, "yiwu/showcase/list", query(), HomeListResEntity.class, callback);
    }

    public void queryHomeListOfItems(String showcaseId, RequestCallback<HomeOfItemEntity> callback) {
        get(MALL, "yiwu/showcase/template/" + segment(showcaseId), query(), HomeOfItemEntity.class, callback);
    }

    public void getGoodsByIds(String[] ids, String pageNo, String pageSize, RequestCallback<ProductListEntity> callback) {
        // Joined the way B sends them: "101, 102".
        StringBuilder productIds = new StringBuilder();
        if (ids != null) {
            for (String id : ids) {
                if (productIds.length() > 0) {
                    productIds.append(", ");
                }
                productIds.append(id);
            }
        }
        get(MALL, "yiwu/product/listByProductIds.do",
                query().add("productIds", productIds.toString()).add("pageNo", emptyToNull(pageNo))
                        .add("pageSize", emptyToNull(pageSize)),
                ProductListEntity.class, callback);
    }

    public void getProdetail(String productId, RequestCallback<DetailEntity> callback) {
        get(MALL, "yiwu/product/detail.do", query().add("productId", productId), DetailEntity.class, callback);
    }

    public void category(String parentId, RequestCallback<CategoryEntity> callback) {
        get(MALL, "yiwu/category/query.do", query().add("parentId", parentId), CategoryEntity.class, callback);
    }

    public void category_double(String parentId, RequestCallback<CategoryEntity> callback) {
        get(MALL, "yiwu/category/querydouble.do", query().add("parentId", parentId), CategoryEntity.class, callback);
    }

    /**
     * sortType "", "price" or "sell_count"; isDesc counts only with a sortType.
     */
    public void getProlist(String catalogId, String name, String platformId, String brandCode, String brandName,
                           String warehouseCode, String pageNo, String pageSize, String sortType, boolean isDesc,
                           RequestCallback<ProductListEntity> callback) {
        Query q = query().add("names", emptyToNull(name)).add("catalogIds", emptyToNull(catalogId))
                .add("platformIds", emptyToNull(platformId)).add("brandCodes", emptyToNull(brandCode))
                .add("brandName", emptyToNull(brandName)).add("warehouseCode", emptyToNull(warehouseCode));
        search(q, pageNo, pageSize, sortType, isDesc, callback);
    }

    public void getProListByCatalog(String[] catalogIds, String pageNo, String pageSize, String sortType, boolean isDesc,
                                    RequestCallback<ProductListEntity> callback) {
        Query q = query();
        if (catalogIds != null) {
            for (String catalogId : catalogIds) {
                q.add("catalogIds", emptyToNull(catalogId));
            }
        }
        search(q, pageNo, pageSize, sortType, isDesc, callback);
    }

    private void search(Query q, String pageNo, String pageSize, String sortType, boolean isDesc,
                        RequestCallback<ProductListEntity> callback) {
        q.add("pageNo", TextUtils.isEmpty(pageNo) ? "1" : pageNo)
                .add("pageSize", TextUtils.isEmpty(pageSize) ? "20" : pageSize);
        if (!TextUtils.isEmpty(sortType)) {
            q.add("sortCol", sortType).add("sortOrder", isDesc ? "DESC" : "ASC");
        }
        q.add("status", "1");
        get(MALL, "search-service/product/query", q, ProductListEntity.class, callback);
    }

    public void getJDProdetail(String tpProductId, RequestCallback<JDDetailEntity> callback) {
        get(JD, "jdapi-service/product/detail", query().add("sku", tpProductId), JDDetailEntity.class, callback);
    }

    public void checkAreaLimit(String skuId, String provinceId, String cityId, String blockId, String townId,
                               RequestCallback<AreaLimitEntity> callback) {
        JSONObject skuNum = new JSONObject(true);
        skuNum.put("skuId", numberOrText(skuId));
        skuNum.put("num", 1);
        JSONArray skuNums = new JSONArray();
        skuNums.add(skuNum);
        JSONObject body = new JSONObject(true);
        body.put("area", idOrZero(provinceId) + "_" + idOrZero(cityId) + "_" + idOrZero(blockId) + "_" + idOrZero(townId));
        body.put("skuNums", skuNums);
        send(Method.POST, url(JD, "jdapi-service/storage/query", query()), null, body.toJSONString(),
                entityReply(AreaLimitEntity.class, JD, callback));
    }

    // ------------------------------------------------------------------ cart and check-out

    public void queryCart(RequestCallback<ShoppingListEntity> callback) {
        post(MALL, "yiwu/cart/query.do", query().add("mobilePhone", getPhone()), form(),
                ShoppingListEntity.class, callback);
    }

    /**
     * attr is always "" at the call sites and is not sent.
     */
    public void addProduct(String productId, String attr, String quantity, String skuId,
                           RequestCallback<BaseRespEntity> callback) {
        post(MALL, "yiwu/cart/add.do", query().add("mobilePhone", getPhone()).add("productId", productId)
                .add("skuId", skuId).add("quantity", quantity), form(), BaseRespEntity.class, callback);
    }

    public void editCart(String cartDetailId, String quantity, RequestCallback<BaseRespEntity> callback) {
        post(MALL, "yiwu/cart/edit.do", query().add("mobilePhone", getPhone()).add("cartDetailId", cartDetailId)
                .add("quantity", quantity), form(), BaseRespEntity.class, callback);
    }

    /**
     * cartInfo: [{"mobilePhone":..,"cartId":..,"cartDetailId":[..]}]
     */
    public void deleteProduct(String cartInfo, RequestCallback<BaseRespEntity> callback) {
        post(MALL, "yiwu/cart/delete.do", query().add("mobilePhone", getPhone()).add("cartInfo", cartInfo),
                form(), BaseRespEntity.class, callback);
    }

    public void queryShipPrice(String skuId, String quantity, RequestCallback<ShipEntity> callback) {
        get(MALL, "yiwu/freight/query.do", query().add("skuId", skuId).add("quantity", quantity),
                ShipEntity.class, callback);
    }

    public void queryCartFreight(String cartDetailIds, RequestCallback<CartFreightEntity> callback) {
        get(MALL, "yiwu/freight/queryCart.do", query().add("cartDetailIds", cartDetailIds), CartFreightEntity.class, callback);
    }

    public void submitorder(String orderInfo, String addressId, RequestCallback<SubmitEntity> callback) {
        get(MALL, "yiwu/checkout/submitorder.do", query().add("mobilePhone", getPhone()).add("orderInfo", orderInfo)
                .add("addressId", addressId), SubmitEntity.class, callback);
    }

    public void nowSubmitorder(String productId, String skuId, String addressId, String quantity, String remark,
                               RequestCallback<SubmitEntity> callback) {
        get(MALL, "yiwu/checkout/submitorderimmediately.do", query().add("mobilePhone", getPhone())
                .add("productId", productId).add("skuId", skuId).add("addressId", addressId)
                .add("quantity", quantity).add("remark", remark), SubmitEntity.class, callback);
    }

    public void chooseAddressid(String orderJnId, String orderDetail, String addressId,
                                RequestCallback<PayRltEntity> callback) {
        get(MALL, "yiwu/checkout/chooseaddress.do", query().add("mobilePhone", getPhone())
                .add("orderJnId", orderJnId).add("orderDetail", orderDetail).add("addressId", addressId),
                PayRltEntity.class, callback);
    }

    /**
     * payWay "WEIXIN" or "YIWUCOIN".
     */
    public void choosepayway(String orderJnId, String payWay, String orderDetail, RequestCallback<PayRltEntity> callback) {
        get(MALL, "yiwu/checkout/choosepayway.do", query().add("mobilePhone", getPhone())
                .add("orderDetail", orderDetail).add("orderJnId", orderJnId).add("payWay", payWay)
                .add("tradeType", "APP"), PayRltEntity.class, callback);
    }

    // ------------------------------------------------------------------ payment

    public void getToken(RequestCallback<TokenRespEntity> callback) {
        get(MALL, "yiwu/pay/gettoken.do", query(), TokenRespEntity.class, callback);
    }

    public void weixinpay(String orderJnId, boolean isSinglePay, String orderDetail, String token,
                          RequestCallback<WeixinInputInfoEntity> callback) {
        post(MALL, "yiwu/pay/weixinpay.do", query().add("mobilePhone", getPhone())
                .add("unionPayFlag", isSinglePay ? "single" : "union").add("tradeType", "APP")
                .add("orderJnId", orderJnId).add("orderDetail", orderDetail).add("token", token),
                form(), WeixinInputInfoEntity.class, callback);
    }

    public void yiwupay(String orderJnId, boolean isSinglePay, String orderDetail, String token,
                        RequestCallback<YWPayResultEntity> callback) {
        post(MALL, "yiwu/pay/yiwupay.do", query().add("mobilePhone", getPhone())
                .add("unionPayFlag", isSinglePay ? "single" : "union").add("orderJnId", orderJnId)
                .add("orderDetail", orderDetail).add("token", token), form(), YWPayResultEntity.class, callback);
    }

    public void queryPayResult(String orderJnId, RequestCallback<PayResponEntity> callback) {
        post(MALL, "yiwu/pay/queryPayResult.do", query().add("orderJnId", orderJnId), form(),
                PayResponEntity.class, callback);
    }

    // ------------------------------------------------------------------ orders

    /**
     * status "" (all), 10, 20, 30 or 40.
     */
    public void queryOrderList(String status, String pageNo, String pageSize, RequestCallback<OrderListEntity> callback) {
        get(MALL, "yiwu/order/qryorderlist.do", query().add("mobilePhone", getPhone())
                .add("orderStatus", emptyToNull(status)).add("pageNo", TextUtils.isEmpty(pageNo) ? "1" : pageNo)
                .add("pageSize", TextUtils.isEmpty(pageSize) ? "10" : pageSize), OrderListEntity.class, callback);
    }

    /**
     * The answer is parsed into the type argument of the callback (OrderDetailEntity or
     * OrderListEntity_Q at the call sites), OrderDetailEntity when it can't be read.
     */
    public <T> void queryOrderDetail(String orderId, RequestCallback<T> callback) {
        get(MALL, "yiwu/order/qryorderinfo.do", query().add("mobilePhone", getPhone()).add("orderId", orderId),
                EWuHttp.<T>callbackType(callback, OrderDetailEntity.class), callback);
    }

    public void queryOrderExpress(String expressNum, RequestCallback<JDTrackEntity> callback) {
        get(MALL, "yiwu/order/queryOrderExpress.do", query().add("jdOrderId", expressNum), JDTrackEntity.class, callback);
    }

    public void cancelOrder(String orderId, RequestCallback<BaseRespEntity> callback) {
        get(MALL, "yiwu/order/cancelorder.do", query().add("mobilePhone", getPhone()).add("orderId", orderId),
                BaseRespEntity.class, callback);
    }

    public void deleteOrder(String orderId, RequestCallback<BaseRespEntity> callback) {
        get(MALL, "yiwu/order/deleteorder.do", query().add("mobilePhone", getPhone()).add("orderId", orderId),
                BaseRespEntity.class, callback);
    }

    /** Confirms receipt of the order's goods. */
    public void ensureOrder(String orderId, RequestCallback<BaseRespEntity> callback) {
        post(MALL, "yiwu/parcel/receive", query().add("mobilePhone", getPhone()).add("parcelId", orderId)
                .add("orderId", orderId), form(), BaseRespEntity.class, callback);
    }

    /** Asks for a longer time to receive the order's goods. */
    public void delayOrder(String orderId, RequestCallback<BaseRespEntity> callback) {
        post(MALL, "yiwu/parcel/delay", query().add("mobilePhone", getPhone()).add("parcelId", orderId)
                .add("orderId", orderId), form(), BaseRespEntity.class, callback);
    }

    // ------------------------------------------------------------------ addresses

    public void getAdresslist(String mobile, String pageNo, String pageSize, RequestCallback<AddressListResp> callback) {
        get(MALL, "account-service/address/query", query().add("account", mobile)
                .add("pageNo", emptyToNull(pageNo)).add("pageSize", emptyToNull(pageSize)), AddressListResp.class, callback);
    }

    public void addAddress(AddressEntity address, RequestCallback<BaseRespEntity> callback) {
        String account = TextUtils.isEmpty(address.getUser_phone()) ? getPhone() : address.getUser_phone();
        post(MALL, "account-service/address/create", query().add("account", account), addressForm(address),
                BaseRespEntity.class, callback);
    }

    public void updateAddress(AddressEntity address, String mobile, RequestCallback<BaseRespEntity> callback) {
        post(MALL, "account-service/address/update", query().add("account", mobile), addressForm(address),
                BaseRespEntity.class, callback);
    }

    public void deleteAddress(String mobile, String addressId, RequestCallback<BaseRespEntity> callback) {
        post(MALL, "account-service/address/delete", query().add("account", mobile).add("addressId", addressId),
                form(), BaseRespEntity.class, callback);
    }

    public void updateDefaultAddress(String mobile, String addressId, RequestCallback<BaseRespEntity> callback) {
        post(MALL, "account-service/address/update", query().add("account", mobile),
                form("addressId", addressId, "defaultFlag", "1"), BaseRespEntity.class, callback);
    }

    private static Map<String, String> addressForm(AddressEntity a) {
        return form("address", a.getAddress(), "addressId", a.getAddressId(), "areaCode", a.getAreaCode(),
                "block", a.getBlock(), "city", a.getCity(), "defaultFlag", a.getDefault(),
                "identityId", a.getIdcard(), "mobile", a.getPhone(), "name", a.getName(),
                "postCode", a.getPostCode(), "province", a.getProvince(), "street", a.getStreet(),
                "town", a.getTown());
    }

    public void queryProvince(IaddressQueryCallBack callback) {
        send(Method.GET, url(JD, "jdapi-service/address/province", query()), null, null, regionReply(callback));
    }

    public void queryCity(String provinceId, IaddressQueryCallBack callback) {
        send(Method.GET, url(JD, "jdapi-service/address/city", query().add("id", provinceId)), null, null,
                regionReply(callback));
    }

    public void queryBlock(String cityId, IaddressQueryCallBack callback) {
        send(Method.GET, url(JD, "jdapi-service/address/county", query().add("id", cityId)), null, null,
                regionReply(callback));
    }

    public void queryTown(String countyId, IaddressQueryCallBack callback) {
        send(Method.GET, url(JD, "jdapi-service/address/town", query().add("id", countyId)), null, null,
                regionReply(callback));
    }

    // ------------------------------------------------------------------ wallet and cards

    public void queryTotalCoin(RequestCallback<TotalCoinEntity> callback) {
        get(MALL, "yiwucoin-yiwu-service/wallet/" + segment(getPhone()), query(), TotalCoinEntity.class, callback);
    }

    /**
     * type "Income" or "Outcome".
     */
    public void queryJournal(String type, String page, String pageSize, RequestCallback<JournalEntity> callback) {
        get(MALL, "yiwucoin-yiwu-service/wallet/journal", query().add("account", getPhone()).add("types", type)
                .add("pageNumber", page).add("pageSize", pageSize), JournalEntity.class, callback);
    }

    /**
     * status "Purchased" or "Applied".
     */
    public void queryCard(String status, String page, String pageSize, RequestCallback<CardDetailEntity> callback) {
        get(MALL, "yiwucoin-yiwu-service/card/query/" + segment(status) + "/purchasedBy/" + segment(getPhone())
                + "/" + segment(page) + "/" + segment(pageSize), query(), CardDetailEntity.class, callback);
    }

    /** Tops the wallet up with one of the user's own cards; no verify code. */
    public void rechargeNow(String cardId, String cardPwd, RequestCallback<RechargeCoinEntity> callback) {
        post(MALL, "yiwucoin-yiwu-service/wallet/topUpByCard", query().add("account", getPhone())
                .add("cardId", cardId).add("verifyFlag", "false"), form("cardPsw", cardPwd),
                RechargeCoinEntity.class, callback);
    }

    /** Tops the wallet up with a card typed in, checked with the picture verify code. */
    public void recharge(String cardId, String cardPwd, String verifyCode, RequestCallback<RechargeCoinEntity> callback) {
        post(MALL, "yiwucoin-yiwu-service/wallet/topUpByCard", query().add("account", getPhone())
                .add("cardId", cardId).add("verifyFlag", "true").add("verifyCode", verifyCode),
                form("cardPsw", cardPwd), RechargeCoinEntity.class, callback);
    }

    public void getVercode(RequestCallback<VertifyCodeEntity> callback) {
        get(MALL, "yiwucoin-yiwu-service/card/verifyCode", query(), VertifyCodeEntity.class, callback);
    }

    // ------------------------------------------------------------------ cash recharge

    public void queryCarshList(RequestCallback<RechargeDefaultCarsh> callback) {
        get(CASH, "payment-service/promotion/query", query(), RechargeDefaultCarsh.class, callback);
    }

    public void queryReallyCarsh(double amount, RequestCallback<RechargeDefaultReallyCarsh> callback) {
        post(CASH, "payment-service/promotion/compute", query().add("amount", String.valueOf(amount)), form(),
                RechargeDefaultReallyCarsh.class, callback);
    }

    public void wexinPayOfRechargeCarsh(String mobile, String totalFee, String expectedAmount, String description,
                                       RequestCallback<RechargeOfWxEntity> callback) {
        post(CASH, "payment-service/payment/weixin/prepay", query().add("account", mobile).add("totalFee", totalFee)
                .add("expectedAmount", expectedAmount).add("description", emptyToNull(description)), form(),
                RechargeOfWxEntity.class, callback);
    }

    public void queryCarshOrder(String outTradeNo, RequestCallback<RechargeResultOfCarsh> callback) {
        get(CASH, "payment-service/promotion/query/" + segment(outTradeNo), query(), RechargeResultOfCarsh.class,
                callback);
    }

    // ------------------------------------------------------------------ transport

    private <T> void get(int family, String path, Query query, Class<T> clazz, RequestCallback<T> callback) {
        send(Method.GET, url(family, path, query), null, null, entityReply(clazz, family, callback));
    }

    private <T> void post(int family, String path, Query query, Map<String, String> form, Class<T> clazz,
                          RequestCallback<T> callback) {
        send(Method.POST, url(family, path, query), form, null, entityReply(clazz, family, callback));
    }

    /**
     * A POST with a form goes through HttpManager; a GET, or a POST with a JSON body, is queued the
     * same way with a request of its own.
     */
    private void send(int method, String url, Map<String, String> form, final String jsonBody, final Reply reply) {
        DebugUtil.d(TAG, (method == Method.GET ? "GET " : "POST ") + url
                + (form != null && !form.isEmpty() ? " " + form.keySet() : "") + (jsonBody != null ? " " + jsonBody : ""));
        if (!CommonUtil.isNetworkAvailable(application)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    reply.error(CODE_NO_NETWORK, "亲,您的手机暂无网络,请设置");
                }
            });
            return;
        }
        ISuccessResponseHandler<String> success = new ISuccessResponseHandler<String>() {
            @Override
            public void success(String body) throws Exception {
                DebugUtil.d(TAG, "<- " + body);
                reply.body(body);
            }
        };
        IErrorResponseHandler<String> error = new IErrorResponseHandler<String>() {
            @Override
            public void error(String msg) throws Exception {
                reply.error(CODE_NET_ERROR, msg);
            }
        };
        if (method == Method.POST && jsonBody == null) {
            HttpManager.postReturnString(application, TIMEOUT, url, form, success, error);
            return;
        }
        StringRequestParams request = new StringRequestParams(method, form, url,
                new NetSuccessListener<String>(success), new NetErrorListener<String>(error)) {
            @Override
            public String getBodyContentType() {
                return jsonBody != null ? "application/json; charset=utf-8" : super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return jsonBody != null ? jsonBody.getBytes(Charset.forName("UTF-8")) : super.getBody();
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 1, 1.0f));
        BaseHttpManager.getInstance().request(application, request);
    }

    /** What to do with an answer body or a transport error; both run on the main thread. */
    private interface Reply {
        void body(String body);

        void error(int code, String msg);
    }

    private static <T> Reply entityReply(final Class<T> clazz, final int family, final RequestCallback<T> callback) {
        return new Reply() {
            @Override
            public void body(String body) {
                JSONObject envelope;
                T entity = null;
                try {
                    envelope = JSON.parseObject(body);
                    if (envelope != null && isOk(envelope, family)) {
                        entity = JsonUtil.deserialize(body, clazz);
                    }
                } catch (RuntimeException e) {
                    DebugUtil.e(TAG, "parse " + clazz.getSimpleName() + ": " + e);
                    callback.onFailure(CODE_PARSE_ERROR, "数据解析失败");
                    return;
                }
                if (envelope == null) {
                    callback.onFailure(CODE_PARSE_ERROR, "数据解析失败");
                } else if (entity == null) {
                    callback.onFailure(codeOf(envelope), msgOf(envelope));
                } else {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void error(int code, String msg) {
                callback.onFailure(code, msg);
            }
        };
    }

    private static Reply regionReply(final IaddressQueryCallBack callback) {
        return new Reply() {
            @Override
            public void body(String body) {
                List<BaseAddressQueryResp> list = new ArrayList<BaseAddressQueryResp>();
                JSONObject envelope;
                try {
                    envelope = JSON.parseObject(body, Feature.OrderedField);
                    if (envelope != null && isOk(envelope, JD)) {
                        Object result = envelope.get("result");
                        if (result instanceof JSONObject) {
                            // {"北京": 1, "上海": 2}
                            for (Map.Entry<String, Object> region : ((JSONObject) result).entrySet()) {
                                addRegion(list, region.getValue(), region.getKey());
                            }
                        } else if (result instanceof JSONArray) {
                            // [{"id": 1, "name": "北京"}]
                            for (Object item : (JSONArray) result) {
                                if (item instanceof JSONObject) {
                                    addRegion(list, ((JSONObject) item).get("id"), ((JSONObject) item).getString("name"));
                                }
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    DebugUtil.e(TAG, "parse regions: " + e);
                    callback.onFailure(CODE_PARSE_ERROR, "数据解析失败");
                    return;
                }
                if (envelope == null) {
                    callback.onFailure(CODE_PARSE_ERROR, "数据解析失败");
                } else if (!isOk(envelope, JD)) {
                    callback.failed(String.valueOf(envelope.get("code")), msgOf(envelope));
                } else {
                    callback.success(list);
                }
            }

            @Override
            public void error(int code, String msg) {
                callback.onFailure(code, msg);
            }
        };
    }

    private static void addRegion(List<BaseAddressQueryResp> list, Object id, String name) {
        if (id == null || name == null) {
            return;
        }
        int value;
        if (id instanceof Number) {
            value = ((Number) id).intValue();
        } else {
            try {
                value = (int) Double.parseDouble(id.toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
        }
        list.add(new BaseAddressQueryResp(value, name, firstLetter(name)));
    }

    /** Pinyin initials of the GB2312 level-1 hanzi, which are stored in pinyin order. */
    private static final int[] GB2312_LETTER_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] GB2312_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * Upper-case first letter of a region name (the pinyin initial for a Chinese one), '#' when
     * there is none.
     */
    private static char firstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return '#';
        }
        char c = name.charAt(0);
        if (c < 128) {
            return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ? Character.toUpperCase(c) : '#';
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                for (int i = 0; i < GB2312_LETTERS.length; i++) {
                    if (code >= GB2312_LETTER_STARTS[i] && code < GB2312_LETTER_STARTS[i + 1]) {
                        return GB2312_LETTERS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            DebugUtil.e(TAG, "GB2312: " + e);
        }
        return '#';
    }

    private static boolean isOk(JSONObject envelope, int family) {
        Object code = envelope.get("code");
        String text = code == null ? null : code.toString().trim();
        switch (family) {
            case CASH:
                if (text == null) {
                    return envelope.getBooleanValue("success");
                }
                try {
                    return Double.parseDouble(text) == 0;
                } catch (NumberFormatException e) {
                    return false;
                }
            case JD:
                if (text == null) {
                    return !envelope.containsKey("success") || "true".equalsIgnoreCase(String.valueOf(envelope.get("success")));
                }
                return "0000".equals(text) || "0".equals(text);
            default:
                return "0000".equals(text);
        }
    }

    private static int codeOf(JSONObject envelope) {
        Object code = envelope.get("code");
        if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(code).trim());
        } catch (NumberFormatException e) {
            return CODE_NOT_A_NUMBER;
        }
    }

    private static String msgOf(JSONObject envelope) {
        String msg = envelope.getString("msg");
        if (TextUtils.isEmpty(msg)) {
            msg = envelope.getString("resultMessage");
        }
        return TextUtils.isEmpty(msg) ? "服务异常(" + envelope.get("code") + ")" : msg;
    }

    /**
     * The type argument T of a callback written as new RequestCallback<T>() {...}, or fallback.
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> callbackType(RequestCallback<?> callback, Class<?> fallback) {
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> types = new ArrayList<Type>();
            for (Type t : c.getGenericInterfaces()) {
                types.add(t);
            }
            types.add(c.getGenericSuperclass());
            for (Type t : types) {
                if (t instanceof ParameterizedType) {
                    ParameterizedType p = (ParameterizedType) t;
                    Type[] args = p.getActualTypeArguments();
                    if (p.getRawType() instanceof Class && RequestCallback.class.isAssignableFrom((Class<?>) p.getRawType())
                            && args.length == 1 && args[0] instanceof Class) {
                        return (Class<T>) args[0];
                    }
                }
            }
        }
        return (Class<T>) fallback;
    }

    // ------------------------------------------------------------------ URLs and parameters

    private static String url(int family, String path, Query query) {
        String domain = family == JD ? BuildConfig.JD_DOMAIN : family == CASH ? BuildConfig.RECHARGE_DOMAIN : BuildConfig.DOMAIN;
        return base(domain) + path + query;
    }

    /**
     * domain with its scheme, host and port replaced by the obvorio.server property when that is
     * set: with obvorio.server=http://127.0.0.1:8080, https://api.shop.example/mall/ becomes
     * http://127.0.0.1:8080/mall/. CommonHttp's bus requests use it too.
     */
    static String base(String domain) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().length() == 0) {
            return domain;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = domain.indexOf("://");
        int pathStart = domain.indexOf('/', hostStart < 0 ? 0 : hostStart + 3);
        return server + (pathStart < 0 ? "/" : domain.substring(pathStart));
    }

    private static String emptyToNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    private static String idOrZero(String id) {
        return TextUtils.isEmpty(id) ? "0" : id;
    }

    private static Object numberOrText(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return value;
        }
    }

    private static String segment(String value) {
        return encode(value == null ? "" : value).replace("+", "%20");
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Form fields in order; null values are left out. */
    private static Map<String, String> form(String... namesAndValues) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                form.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return form;
    }

    private static Query query() {
        return new Query();
    }

    /** A query string; a name may repeat; null values are left out. Prints "" or "?a=1&b=2". */
    private static final class Query {
        private final StringBuilder text = new StringBuilder();

        Query add(String name, String value) {
            if (value != null) {
                text.append(text.length() == 0 ? '?' : '&').append(encode(name)).append('=').append(encode(value));
            }
            return this;
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }
}

/*
 * Wraps a Sensors Analytics API instance to log users in and out and to send named events. Each
 * public track method fills a SensorsData object and passes it to track. track serializes the
 * object with Gson, parses it again with fastjson, and gives parallel key and value arrays to
 * trackProperties. That method copies every pair whose key is not in the ignore list from
 * DontTrackKeys into an org.json object, then sends the event and flushes it at once. Events
 * without properties go through trackSimpleEvent instead.
 */
package com.obvorio.common.support;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obvorio.common.util.PriceFormatter;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.model.ProductSupplier;
import com.obvorio.model.SearchResult;
import com.obvorio.model.SensorsData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;

import org.json.JSONException;

import app.log.Logger;

public class SensorsTracker {

    public static final SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;

    private SensorsDataAPI sensorsDataApi;

    public SensorsTracker(SensorsDataAPI api) {
        this.sensorsDataApi = api;
        // Runs once at construction, so a null api fails here with NullPointerException.
        this.sensorsDataApi.enableEditingVTrack();
    }

    //============================================ 用户登录/登出 ================================================

    /**
     * 根据用户的userID登录用户.
     *
     * @param userID userID
     */
    public void setUserId(String userID) {
        try {
            // If the SDK rejects the id with InvalidDataException, the trace is printed and the
            // login is skipped.
            sensorsDataApi.login(userID);
        } catch (InvalidDataException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登出用户
     */
    public void clear() {
        // Queued events are sent before the login identity is cleared.
        sensorsDataApi.flush();
        sensorsDataApi.logout();
    }

    //============================================ 广告位 ================================================
    public void trackAdvertising(String actionUrl, String componentTitle, String adType, String template, String bannerPosition) {
        SensorsData data = new SensorsData();
        //点击的URL
        data.ad_url = actionUrl;
        //广告位模块名称
        data.ad_compenentName = componentTitle;
        //广告模板
        data.ad_template = template;
        //广告位类型
        data.ad_type = adType;
        //轮播图位置
        data.banner_pos = bannerPosition;
        // priceTrackKeys leaves out history_flag, has_result, product_count and product_price.
        track("advertising", data, DontTrackKeys.priceTrackKeys);
    }

    /**
     * 搜索
     *
     * @param search_keyword     String 搜索关键词
     * @param search_hasResult   boolean 是否有结果
     * @param search_isHisSearch boolean 搜索历史记录
     */
    public void trackSearch(String search_keyword, boolean search_hasResult, boolean search_isHisSearch) {
        SensorsData sensorsData = new SensorsData();
        sensorsData.search_keyword = search_keyword;
        sensorsData.search_hasResult = search_hasResult;
        sensorsData.search_isHistorySearch = search_isHisSearch;

        // Keeps the history and result flags but leaves out the product count and price.
        track("search", sensorsData, DontTrackKeys.countPriceKeys);
    }


    public void trackProductClick(String searchKeyword, String catalogId, String brandcode, SearchResult searchItem, boolean historyFlag, String sortColumn, String sortOrdering) {
        SensorsData sensorsData = new SensorsData();
        // Set to true whatever the caller's search state.
        sensorsData.search_hasResult = true;
        sensorsData.search_keyword = searchKeyword;
        // searchItem must be non-null; the platform id is sent as text.
        sensorsData.search_Platform = String.valueOf(searchItem.platformId);
        sensorsData.search_category = catalogId;
        sensorsData.search_brand = brandcode;
        // For example, ("price", "ASC") gives the ascending price label, and a null column gives
        // the default label.
        sensorsData.search_sorting = OrderHelper.getSortLabel(sortColumn, sortOrdering);
        sensorsData.productID = searchItem.productId;
        sensorsData.productName = searchItem.name;

        track("search_result", sensorsData, DontTrackKeys.priceTrackKeys);
    }


    //============================================ 点击事件 ================================================

    /**
     * 分享商品
     *
     * @param result ProductDetail
     */
    public void trackShareProduct(ProductDetail result) {
        SensorsData sensorsData = new SensorsData();
        sensorsData.productID = result.productId;
        sensorsData.productName = result.name;
        sensorsData.product_categoryID = result.catalogId;
        sensorsData.product_categoryName = result.fullCategoryName;
        // Sends the plain platform name, without the suffix that getOrderName can append.
        sensorsData.product_platform = OrderHelper.getOrderName(result.platformId, false);
        try {
            // The formatted price string is parsed to a Double; any exception leaves product_Price
            // unset, is logged, and the event is still sent.
            sensorsData.product_Price = Double.valueOf(PriceFormatter.formatMoneyString(result.price));
        } catch (Exception e) {
            Logger.e("sensor cause error %s", e);
        }
        //供应商
        if (result.supplier != null && !TextUtils.isEmpty(result.supplier.toString())) {
            // Turns whatever object supplier holds into a ProductSupplier by serializing it to
            // JSON and parsing it back with Gson.
            ProductSupplier supplier = new Gson().fromJson(new Gson().toJson(result.supplier), ProductSupplier.class);
            sensorsData.product_supplier = supplier.name;
        }
        track("share_product", sensorsData, DontTrackKeys.defaultTrackKeys);
    }

    /**
     * 分享App
     */
    public void trackShareApp() {
        trackSimpleEvent("share_app");
    }

    // 加购物车
    public void trackAddToCart(Activity activity, ProductDetail result, ProductSKU productAttr) {
        SensorsData sensorsData = new SensorsData();
        sensorsData.productID = result.productId;
        sensorsData.productName = result.name;
        sensorsData.product_categoryID = result.catalogId;
        sensorsData.product_categoryName = result.fullCategoryName;
        //供应商
        if (result.supplier != null && !TextUtils.isEmpty(result.supplier.toString())) {
            ProductSupplier supplier = new Gson().fromJson(new Gson().toJson(result.supplier), ProductSupplier.class);
            sensorsData.product_supplier = supplier.name;
        }
        sensorsData.product_platform = OrderHelper.getOrderName(result.platformId, false);
        // Without a SKU, the price, count and spec are all left unset.
        if (productAttr != null) {
            try {
                sensorsData.product_Price = Double.valueOf(PriceFormatter.formatMoneyString(productAttr.price));
            } catch (Exception e) {
                Logger.e("sensor cause error %s", e);
            }

            sensorsData.product_count = productAttr.quantity;
            String spec = "";
            // Joins each attribute value with a trailing space; for example "Red" and "XL" give
            // "Red XL ". attribute must be non-null.
            for (int i = 0; i < productAttr.attribute.size(); i++) {
                spec = spec + productAttr.attribute.get(i).attrValue + " ";
            }
            sensorsData.product_Spec = spec;
        }
        //所属页面
        try {
            // Uses the manifest label of the calling activity; any lookup failure is logged and
            // the event is still sent.
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                ActivityInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), 0);
                if (activityInfo != null) {
                    sensorsData.product_sourcePage = activityInfo.loadLabel(packageManager).toString();
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        track("add_to_car", sensorsData, DontTrackKeys.historyResultKeys);
    }

    public void trackEvent(String type) {
        SensorsData sensorsData = new SensorsData();
        // Fixed Chinese text meaning Android.
        sensorsData.service_terminal_type = "安卓";
        sensorsData.service_type = type;
        track("customer_service", sensorsData, DontTrackKeys.priceTrackKeys);
    }

    /**
     * @param event   事件名
     * @param data    属性
     * @param ignored 不采集的key
     */
    private void track(@NonNull String event, @NonNull SensorsData data, String... ignored) {
        // Pretty printing only changes the logged JSON, because the text is parsed again. By
        // default Gson omits null fields, so unset object fields never become properties.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String json = gson.toJson(data);
        Logger.d("track data %s", json);
        // keySet and values come from the same map, so the two arrays line up by index.
        JSONObject jsonObject = JSONObject.parseObject(json);
        trackProperties(event, jsonObject.keySet().toArray(), jsonObject.values().toArray(), ignored);
    }

    /**
     * @param event   事件名
     * @param keys    属性名
     * @param values  属性值
     * @param ignored 不采集的key
     */
    private void trackProperties(@NonNull String event, @NonNull Object[] keys, @NonNull Object[] values, String... ignored) {
        // A size mismatch is only logged, and the event is dropped.
        if (keys.length != values.length) {
            Logger.d("keys's size is not equal values's size");
        } else {
            try {
                org.json.JSONObject properties = new org.json.JSONObject();
                for (int i = 0; i < keys.length; i++) {
                    // Keys found in ignored are skipped; every other key keeps its value as parsed
                    // by fastjson.
                    if (!ResourceUtil.contains(keys[i].toString(), ignored)) {
                        properties.put(keys[i].toString(), values[i]);
                    }
                }
                // Flushing after each event sends it at once instead of waiting for the SDK's
                // batch.
                sensorsDataApi.track(event, properties);
                sensorsDataApi.flush();
            } catch (InvalidDataException | JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 简单事件不带属性
     *
     * @param event 事件名
     */
    private void trackSimpleEvent(@NonNull String event) {
        try {
            // Same as trackProperties, but the event has no properties; a rejected event name is
            // printed and dropped.
            sensorsDataApi.track(event);
            sensorsDataApi.flush();
        } catch (InvalidDataException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Static helpers for the order and address screens. They build display strings by joining address
 * parts with single spaces, mask and validate identity, phone, postcode and logistics strings, and
 * turn an area response object into a sorted JDAddress list. Two methods read the same
 * "jd_address_code" value from AppInitializer: getJdAddressCode returns it as is, and
 * buildStorageRequest uses it as the area of a stock request. The class holds no state, so its
 * methods can be called in any order.
 */
package com.obvorio.common.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvorio.framework.common.util.AppInitializer;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.JDAddress;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.model.UserAddress;
import com.obvorio.model.requestParam.JDStorageRequest;
import com.obvorio.model.requestParam.PickupAddressParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.Logger;

/**
 * 地址相关帮助函数
 */

public class AddressUtil {

    /***
     * 获取配送至商品地址 code
     */
    public static String getJdAddressCode(){
        // Passes null as the default, so this returns null when no code has been stored under the
        // key.
        String jdRegionCode = AppInitializer.getString("jd_address_code", null);
        return  jdRegionCode;
    }

    /***
     * 将地址的 Id 连接起来
     */
    public static String joinIds(String[] ids) {
        // Delegates to ResourceUtil.join with "_" as the separator and "0" as an extra argument,
        // passing ids through unchanged.
        String addressCodes = ResourceUtil.join("_", "0", ids);
        return addressCodes;
    }

    /***
     * 格式化用户收货地址
     */
    public static String formatUserAddress(UserAddress userAddress) {
        // Fields are joined from province down to the street address, with one space between each.
        // formatRegionAddress below uses the same order but stops at town.
        return  ResourceUtil.concat(new String[]{userAddress.province, " ", userAddress.city, " ",
                userAddress.block, " ", userAddress.town, " ", userAddress.street, " ", userAddress.address});
    }

    /***
     * 格式化地区地址
     */
    public static String formatRegionAddress(UserAddress userAddress) {

        return ResourceUtil.concat(new String[]{userAddress.province, " ", userAddress.city, " ",
                userAddress.block, " ", userAddress.town});
    }

    /***
     * 格式化京东地址
     */
    public static String formatJdAddress(String[] jdAddress) {
        // Needs at least four elements or it throws ArrayIndexOutOfBoundsException; elements after
        // index 3 are ignored.
        return  ResourceUtil.concat(new String[]{jdAddress[0], " ", jdAddress[1], " ", jdAddress[2], " ", jdAddress[3]});
    }
    /**
     * 格式化自提地址
     */
    public static String formatPickupAddress(PickupAddressParam jdAddress) {
        return ResourceUtil.concat(new String[]{jdAddress.provinceName, " ", jdAddress.cityName, " ", jdAddress.countryName, " ",
                jdAddress.villageName, " ", jdAddress.address});
    }


    /**
     * 脱敏身份证号
     */
    public static String maskIdentify(String identify){
        // Keeps the first 3 and last 4 characters and puts exactly six stars between them,
        // whatever the input length. An 18-character input gives a 13-character result; input
        // shorter than 4 characters throws StringIndexOutOfBoundsException.
        return identify.substring(0,3)+ "******" +identify.substring(identify.length()-4);
    }

    /**
     * 脱敏手机号码
     */
    public static String maskPhone(String phone){
        // A digit is starred only when three digits come right before it and four follow it, so
        // the first 3 and last 4 digits stay visible. For example, "12345678901" becomes
        // "123****8901".
        return phone.replaceAll("(?<=\\d{3})\\d(?=\\d{4})","*");
    }

    /**
     * 是否为合法的手机号码
     */
    public static boolean isValidPhone(String input){
        // matches() tests the whole string, so exactly 11 digits starting with 1 pass and anything
        // with spaces or a prefix fails. A null input throws.
        Pattern p=Pattern.compile("1\\d{10}");
        Matcher m=p.matcher(input);
        return m.matches();
    }

    /**
     * 是否为合法的身份证号码
     */
    public static boolean isValidIdentify(String input){
        // Accepts either 17 digits followed by a digit or x/X (18 characters), or exactly 15
        // digits; no other length passes.
        Pattern p=Pattern.compile("\\d{17}[\\dxX]|\\d{15}");
        Matcher m=p.matcher(input);
        return m.matches();
    }

    /**
     * 是否为合法的邮编
     */
    public static boolean isValidPostCode(String input){
        Pattern p=Pattern.compile("\\d{6}");
        Matcher m=p.matcher(input);
        return m.matches();
    }

    /***
     * 是否为合法的物流码
     */
    public static boolean isValidLogicCode(String input) {
        // Accepts 1 to 30 ASCII letters or digits with nothing else, so an empty string fails.
        Pattern p = Pattern.compile("[a-zA-Z0-9]{1,30}");
        Matcher m = p.matcher(input);
        return m.matches();
    }

    /**
     * 解析京东的返回的地区地址
     */
    public static List<JDAddress> parseAreaList(JSONObject result) {
        List<JDAddress> jdAddressList = new ArrayList<>();
        // Null or empty input gives an empty, non-null list, so callers can iterate without a null
        // check.
        if (result == null || result.size() <= 0) {
            return jdAddressList;
        }

        for (Map.Entry<String, Object> entry : result.entrySet()) {
            JDAddress jdAddress = new JDAddress();
            jdAddress.setName(entry.getKey());
            // Each value must be a Double, or the cast throws ClassCastException; its fraction is
            // truncated, so 12.0 becomes the id "12".
            jdAddress.setId(String.valueOf(((Double) entry.getValue()).intValue()));
            jdAddressList.add(jdAddress);
        }

        // Ordering comes from JDAddress's own natural order, not from the key order of the JSON
        // object.
        Collections.sort(jdAddressList);
        return jdAddressList;
    }

    /**
     * 创建京东库存请求参数
     */
    public  static JDStorageRequest buildStorageRequest(ProductDetail productDetail) {
        // Stays null when no area code is stored, so callers must handle a null request.
        JDStorageRequest param = null;
        String areaCode = AppInitializer.getString("jd_address_code", null);
        if (!TextUtils.isEmpty(areaCode)) {
            param = new JDStorageRequest();
            param.area = areaCode;
            param.skuNums = new ArrayList<>();
            for (ProductSKU productSKU : productDetail.sku) {
                // SKUs without thirdSkuid are skipped, so skuNums can be empty even when the
                // product has SKUs.
                if (TextUtils.isEmpty(productSKU.thirdSkuid)) {
                    continue;
                }
                JDStorageRequest.SkuNumsBean skuNumsBean = new JDStorageRequest.SkuNumsBean();
                // thirdSkuid must be a decimal int string, or parseInt throws
                // NumberFormatException and no request is returned.
                skuNumsBean.skuId = Integer.parseInt(productSKU.thirdSkuid);
                param.skuNums.add(skuNumsBean);
            }
            // The request is serialized here only to log it; the returned object is not changed by
            // this step.
            String json = JSON.toJSONString(param);
            Logger.log("param =  %s", json);
        }
        return param;
    }
}

/*
 * Maps order and platform type codes to an icon resource and a display name. Each mapping accepts
 * a numeric code and, for three platforms, a letter alias as well. bindOrderName puts both on a
 * TextView, isJdOrder tests for the two JD codes, and getSortLabel turns a sort column and
 * direction into a label string. Two static strings hold settings for an express-query service.
 */
package com.obvorio.common.support;

import android.text.TextUtils;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.view.util.SpanUtils;

public class OrderHelper {

    public static String kdniaoEbusinessId = "YOUR_EBUSINESS_ID";
    public static String expressApiUrl = "http://api.kdniao.cc/Ebusiness/EbusinessOrderHandle.aspx";

    public static int getOrderIcon(String type) {
        // Unknown codes keep the YIWU icon; a null type throws NullPointerException at the switch.
        int icon = R.mipmap.icon_yiwu;
        switch (type) {
            case "1":
            case "YIWU":
                icon = R.mipmap.icon_yiwu;
                break;
            case "2":
            case "JD":
                icon = R.mipmap.icon_jd;
                break;
            case "4":
            case "WY":
                icon = R.mipmap.icon_wangyi;
                break;
            case "5":
                icon = R.mipmap.icon_jumei;
                break;
            case "3":
                icon = R.mipmap.icon_vip;
                break;
        }
        return icon;
    }

    public static String getOrderName(String type, boolean needAppending) {
        // The suffix is fetched on every call, even when needAppending is false.
        String append = ResourceUtil.getString(R.string.send_append);
        // Unknown codes fall back to the YIWU name; for example "5" gives jm_name and "WY" gives
        // wy_name.
        int name = R.string.yiwu_name;
        switch (type) {
            case "1":
            case "YIWU":
                name = R.string.yiwu_name;
                break;
            case "2":
            case "JD":
                name = R.string.jd_name;
                break;
            case "4":
            case "WY":
                name = R.string.wy_name;
                break;
            case "5":
                name = R.string.jm_name;
                break;
            case "3":
                name = R.string.wp_name;
                break;
        }
        return needAppending ? ResourceUtil.getString(name) + append : ResourceUtil.getString(name);

    }

    public static void bindOrderName(String type, TextView tv) {
        tv.setText(getOrderName(type, true));
        SpanUtils.setCompoundDrawable(tv, OrderHelper.getOrderIcon(type), 0);
    }

    public static boolean isJdOrder(String orderType) {
        // True only for "2" or "JD"; TextUtils.equals accepts null, so a null type gives false.
        return TextUtils.equals(orderType, "2") || TextUtils.equals(orderType, "JD") ? true : false;
    }

    //id 取值 含义  price  价格  sell_count  销量
    public static String getSortLabel(String id, String order) {
        String tagLabel;

        // Null or empty ids become "null" so that the String switch never sees null, which would
        // throw; they then take the default label.
        if (TextUtils.isEmpty(id)) {
            id = "null";
        }

        switch (id) {
            case "price":
                // Any order other than exactly "ASC", including null or "asc", gives the
                // descending label.
                if (TextUtils.equals(order, "ASC")) {
                    tagLabel = ResourceUtil.getString(R.string.searchResult_price_asc);
                } else {
                    tagLabel = ResourceUtil.getString(R.string.searchResult_price_desc);
                }
                break;
            case "sell_count":
                tagLabel = ResourceUtil.getString(R.string.search_condition_sell_count);
                break;
            default:
                tagLabel = ResourceUtil.getString(R.string.search_condition_default);
                break;
        }

        return tagLabel;
    }
}

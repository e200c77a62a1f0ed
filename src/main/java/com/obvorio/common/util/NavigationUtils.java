package com.obvorio.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obvorio.common.support.TargetBundles;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.view.OnSaleActivity;
import com.obvorio.view.ProductDetailActivity;
import com.obvorio.view.RechargeActivity;
import com.obvorio.view.SearchResultActivity;
import com.obvorio.view.WebViewActivity;

/**
 * Opens the screen a target bundle (TargetBundles) names under "key_target". The id sits under
 * "productId": a product for PRODUCT_DETAIL, a showcase for TEMPLATE, a web address for URL.
 * SEARCH carries brandCode or categoryIds. Unsupported targets open nothing, and still finish the
 * calling activity when finish is set.
 */
public class NavigationUtils {

    public static void navigate(Context context, Bundle bundle, boolean finish) {
        String target = bundle.getString("key_target");
        if (!TargetBundles.isSupportedTarget(target)) {
            if (finish && context instanceof Activity) {
                ActivityNavigator.finish((Activity) context);
            }
            return;
        }
        switch (target) {
            case "PRODUCT_DETAIL":
                ActivityNavigator.startActivity(context, ProductDetailActivity.class, bundle, finish);
                break;
            case "SEARCH":
                ActivityNavigator.startActivity(context, SearchResultActivity.class, bundle, finish);
                break;
            case "TEMPLATE":
                ActivityNavigator.startActivity(context, OnSaleActivity.class, bundle, finish);
                break;
            case "URL":
                Bundle web = new Bundle(bundle);
                web.putString("key_url", bundle.getString("productId"));
                ActivityNavigator.startActivity(context, WebViewActivity.class, web, finish);
                break;
            case "CHARGE":
                ActivityNavigator.startActivity(context, RechargeActivity.class, bundle, finish);
                break;
        }
    }
}

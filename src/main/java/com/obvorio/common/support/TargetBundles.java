/*
 * Builds navigation Bundles from a target type, an id and optional template context.
 * buildTargetBundle and buildComponentBundle share one mapping. An empty target becomes
 * PRODUCT_DETAIL. BRAND_SEARCH and CATEGORY_SEARCH become SEARCH, carrying a brand code or a split
 * list of category ids. Any other target stores the id as productId. Both methods then add the
 * title, the "from_target" source and the resolved target, and buildComponentPositionBundle always
 * targets a product detail for a known position.
 */
package com.obvorio.common.support;

import android.os.Bundle;
import android.text.TextUtils;

import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.ComponentItem;
import com.obvorio.model.TemplateDetailComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TargetBundles {

    // build bundle from target
    public static Bundle buildTargetBundle(String title, String id, String target) {
        Bundle bundle = new Bundle();
        // Example: ("Shoes", "42", "BRAND_SEARCH") stores brandCode "42" and key_target "SEARCH",
        // while a null target stores productId "42" under PRODUCT_DETAIL.
        target = TextUtils.isEmpty(target) ? "PRODUCT_DETAIL" : target;

        switch (target) {
            case "BRAND_SEARCH":
                bundle.putString("brandCode", id);
                target = "SEARCH";

                break;
            case "CATEGORY_SEARCH":
                // category search id need form like : "1,201,203"
                bundle.putStringArrayList("categoryIds", splitIds(id));

                target = "SEARCH";
                break;
            default:
                bundle.putString("productId", id);
        }

        bundle.putString("key_title", title);
        bundle.putString("key_from", "from_target");
        bundle.putString("key_target", target);

        return bundle;
    }

    // build bundle from component, with the position of the item in it
    public static Bundle buildComponentBundle(TemplateDetailComponent component, ComponentItem data, String templateName) {
        String target = data.target;
        String id = data.id;
        String title = data.title;

        int position = 0;
        if (component != null) {
            // Matches by identity; position stays 0 when component is null or data is not one of
            // its items. When component is present, its items must be non-null.
            for (ComponentItem componentItem : component.items) {
                if (componentItem == data) {
                    position = component.items.indexOf(componentItem);
                    break;
                }
            }
        }

        Bundle bundle = new Bundle();
        target = TextUtils.isEmpty(target) ? "PRODUCT_DETAIL" : target;
        switch (target) {
            case "BRAND_SEARCH":
                bundle.putString("brandCode", id);
                target = "SEARCH";

                break;
            case "CATEGORY_SEARCH":
                // category search id need form like : "1,201,203"
                bundle.putStringArrayList("categoryIds", splitIds(id));

                target = "SEARCH";
                break;
            default:
                bundle.putString("productId", id);
        }

        bundle.putSerializable("templateDetailComponent", component);
        bundle.putInt("templateDetailComponentItem_position", position);
        bundle.putString("templateName", templateName);

        bundle.putString("key_title", title);
        bundle.putString("key_from", "from_target");
        bundle.putString("key_target", target);

        return bundle;
    }


    // build product detail bundle from component and a known position
    public static Bundle buildComponentPositionBundle(TemplateDetailComponent component, int position, String productID, String templateName) {
        Bundle bundle = new Bundle();

        bundle.putString("productId", productID);
        bundle.putSerializable("templateDetailComponent", component);
        bundle.putInt("templateDetailComponentItem_position", position);
        bundle.putString("templateName", templateName);

        bundle.putString("key_from", "from_target");
        bundle.putString("key_target", "PRODUCT_DETAIL");

        return bundle;
    }

    /**
     * 支持的 target 类型
     */
    public static boolean isSupportedTarget(String mTarget) {
        // Exactly five target names count as supported.
        String[] keys = new String[]{
                "CHARGE",
                "PRODUCT_DETAIL",
                "SEARCH",
                "TEMPLATE",
                "URL",
        };
        return ResourceUtil.contains(mTarget, keys);
    }

    /**
     * Example: "1,201,203" gives ["1", "201", "203"] and "7" gives ["7"]. A null ids throws
     * NullPointerException. The result is copied into an ArrayList, so callers can change its
     * size, which the fixed-size list from Arrays.asList would not allow.
     */
    public static ArrayList<String> splitIds(String ids) {
        String[] splitedIds = ids.split(",");
        if (!ids.contains(",")) {
            splitedIds[0] = ids;
        }
        List<String> asList = Arrays.asList(splitedIds);
        return new ArrayList<>(asList);
    }
}

/*
 * Fills one banner page with up to three product cards, given that page's slice of products and
 * its page index.
 */
package com.obvorio.view.adapter.detail;

import android.view.View;

import com.obvorio.R;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.view.banner.Banner;
import com.obvorio.view.base.TemplateBannerItem;
import com.obvorio.view.widget.RecommendLayout;

import java.util.List;

public class RecommendPageAdapter extends TemplateBannerItem<List<BriefProductInfo>> {

    @Override
    public void fillBannerItem(Banner banner, View view, List<BriefProductInfo> model, int position) {
        RecommendLayout layout_product1 = (RecommendLayout) view.findViewById(R.id.layout_product1);
        RecommendLayout layout_product2 = (RecommendLayout) view.findViewById(R.id.layout_product2);
        RecommendLayout layout_product3 = (RecommendLayout) view.findViewById(R.id.layout_product3);

        // Pages hold three products, so 3 * position is the overall index of this page's first
        // product. For example, the third card on page 2 gets 3*2+2 = 8.
        int pos = 3*position;
        // Cards with no product are made INVISIBLE rather than GONE, so the cards that remain keep
        // their places. Each shorter branch also hides every card after it.
        if(model.size() >= 1) {
            layout_product1.setData(getComponent(), getTemplateName(), model.get(0), pos);
        } else {
            layout_product1.setVisibility(View.INVISIBLE);
            layout_product2.setVisibility(View.INVISIBLE);
            layout_product3.setVisibility(View.INVISIBLE);
        }
        if(model.size() >= 2) {
            layout_product2.setData(getComponent(), getTemplateName(), model.get(1), (pos + 1));
        } else {
            layout_product2.setVisibility(View.INVISIBLE);
            layout_product3.setVisibility(View.INVISIBLE);
        }
        if(model.size() >= 3) {
            layout_product3.setData(getComponent(), getTemplateName(), model.get(2), (pos + 2));
        } else {
            layout_product3.setVisibility(View.INVISIBLE);
        }
    }
}

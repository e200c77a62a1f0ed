/*
 * Banner page holder for a group of up to three products. The creating method inflates
 * item_home_detail_recommend_item and keeps its root. The binding method fills the three
 * RecommendLayout slots from the group and gives each product its index across all groups.
 */
package com.obvorio.view.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obvorio.R;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.view.widget.RecommendLayout;

import java.util.List;

/**
 * 动态绑定具体View
 */
public class RecommendHolder extends BaseBannerHolder<List<BriefProductInfo>> {

    /**
     * Set when the page view is created and read on every bind, so the creating method must have
     * run on this instance first.
     */
    private View rootView;

    @Override
    public View a(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_home_detail_recommend_item, null);
        return rootView;
    }

    @Override
    public void a(Context context, int position, List<BriefProductInfo> model) {

        RecommendLayout layout_product1 = (RecommendLayout) rootView.findViewById(R.id.layout_product1);
        RecommendLayout layout_product2 = (RecommendLayout) rootView.findViewById(R.id.layout_product2);
        RecommendLayout layout_product3 = (RecommendLayout) rootView.findViewById(R.id.layout_product3);

        // Each group holds three products, so page 2 starts at overall index 6 and its slots get
        // 6, 7 and 8.
        int pos =  position * 3;

        if (model.size() >= 1) {

            layout_product1.setData(getComponent(),getTemplateName(), model.get(0), pos);

        } else {
            // An empty group hides all three slots; with a group of one, the later checks also
            // hide slots two and three.
            layout_product1.setVisibility(View.INVISIBLE);
            layout_product2.setVisibility(View.INVISIBLE);
            layout_product3.setVisibility(View.INVISIBLE);
        }

        if (model.size() >= 2) {

            layout_product2.setData(getComponent(),getTemplateName(), model.get(1), pos + 1);

        } else {
            layout_product2.setVisibility(View.INVISIBLE);
            layout_product3.setVisibility(View.INVISIBLE);
        }

        if (model.size() >= 3) {

            layout_product3.setData(getComponent(),getTemplateName(), model.get(2), pos + 2);

        } else {
            layout_product3.setVisibility(View.INVISIBLE);
        }

    }

}

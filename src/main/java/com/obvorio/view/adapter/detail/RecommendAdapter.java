/*
 * Renders a recommendation component as a non-looping, manually paged banner under an optional
 * title bar, with three products per page. bindViewHolder checks the component and sets the title.
 * bindRecommend then splits briefProductList into pages of three with splitIntoRows, sizes the
 * banner and hands the pages to a new RecommendPageAdapter carrying the template name and
 * component. The pages pass through the productRows field, which splitIntoRows replaces and
 * bindRecommend then reads.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.banner.Banner;
import com.obvorio.view.recyclerview.adapter.DataBindAdapter;
import com.obvorio.view.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseComponentAdapter<TemplateDetailComponent, RecommendAdapter.RecommendHolder> {

    /**
     * Pages from the most recent bind. The field is shared by all holders of this adapter and
     * replaced on every split.
     */
    private List<List<BriefProductInfo>> productRows;

    public RecommendAdapter(Context context, DataBindAdapter dataAdapter) {
        super(context, dataAdapter);
    }

    @Override
    public RecommendHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_detail_recommend, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    public void bindViewHolder(RecommendHolder holder, int position) {
        // Binding requires a non-empty items list and a non-null briefProductList, though only
        // briefProductList is displayed.
        if (getItem(position) == null || ((TemplateDetailComponent) getItem(position)).items == null
                || ((TemplateDetailComponent) getItem(position)).items.isEmpty()
                || ((TemplateDetailComponent) getItem(position)).briefProductList == null) {
            return;
        }
        if (!TextUtils.isEmpty(((TemplateDetailComponent) getItem(position)).title)
                || !TextUtils.isEmpty(((TemplateDetailComponent) getItem(position)).icon)) {
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(((TemplateDetailComponent) getItem(position)).title)) {
            holder.titleText.setText(((TemplateDetailComponent) getItem(position)).title);
        }
        if (!TextUtils.isEmpty((((TemplateDetailComponent) getItem(position)).icon))) {
            GlideImageLoader.loadImage(context, ((TemplateDetailComponent) getItem(position)).icon, holder.titleIcon);
        }
        bindRecommend(holder, ((TemplateDetailComponent) getItem(position)).briefProductList);
    }

    /**
     * Rows are split again on every bind, from the list passed in.
     */
    private void bindRecommend(RecommendHolder holder, List<BriefProductInfo> itemProducts) {
        // The return value is not used. The pages are read from productRows below, so this call
        // must come before setData.
        splitIntoRows(itemProducts);
        // The banner gets a scaled height of 370 and 8dp margins on each side, converted to pixels
        // for the device.
        LinearLayout.LayoutParams params = LayoutScaler.scaleLinearLayoutHeight(holder.banner, 370);
        params.leftMargin = DensityUtil.dpToPx(context, 8.0F);
        params.rightMargin = DensityUtil.dpToPx(context, 8.0F);
        holder.banner.setLayoutParams(params);
        // Auto-play and repeat scroll are off, so the user swipes through the pages and stops at
        // the last one.
        holder.banner.setAutoPlayAble(false);
        holder.banner.setRepeatScroll(false);
        RecommendPageAdapter mItemAdapter = new RecommendPageAdapter();
        mItemAdapter.setTemplateName(getTemplateName());
        mItemAdapter.setComponent(getComponent());
        holder.banner.setAdapter(mItemAdapter);
        holder.banner.setData(R.layout.item_home_detail_recommend_item, productRows, null);
    }

    /**
     * Splits the products into pages of three; the last page holds the remainder.
     */
    private List<List<BriefProductInfo>> splitIntoRows(List<BriefProductInfo> productBaseList) {
        productRows = new ArrayList<>();
        // An empty product list gives no pages, so the banner receives an empty list.
        if (productBaseList.isEmpty()) {
            return productRows;
        }
        int size = productBaseList.size();
        // The page count rounds up. For example, 7 products give remainder 1 and 3 pages covering
        // indexes 0-2, 3-5 and 6, while 6 products give remainder 0 and 2 full pages.
        int remainder = size % 3;
        int realSize;
        if (remainder > 0) {
            realSize = size / 3 + 1;
        } else {
            realSize = size / 3;
        }
        List<BriefProductInfo> itemList;
        for (int i = 0; i < realSize; i++) {
            if (i == realSize - 1) {
                if (remainder > 0) {
                    // subList returns a view backed by the input list, so each page reads from
                    // that list rather than from a copy.
                    itemList = productBaseList.subList(i * 3, i * 3 + remainder);
                } else {
                    itemList = productBaseList.subList(i * 3, (i + 1) * 3);
                }
            } else {
                itemList = productBaseList.subList(i * 3, (i + 1) * 3);
            }
            productRows.add(itemList);
        }
        return productRows;
    }

    /**
     * Caches the title views and the banner, looked up by id.
     */
    static class RecommendHolder extends RecyclerView.ViewHolder {

        private RelativeLayout titleLayout;
        private ImageView titleIcon;
        private TextView titleText;
        private Banner banner;

        RecommendHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.layout_banner);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.layout_home_detail_item_title);
            titleIcon = (ImageView) itemView.findViewById(R.id.iv_title);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}

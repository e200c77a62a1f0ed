/*
 * Binds a "brand" component. Components with no items are skipped; otherwise the title row is
 * shown or hidden from the title and icon, and a nested two-column grid is filled by a
 * BrandItemAdapter over the items. A Paint kept in the delegate is reused for the grid's
 * transparent dividers. A view tag makes sure those dividers are added only once per RecyclerView,
 * even though convert runs on every rebind.
 */
package com.obvorio.view.adapter.template;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.model.ComponentItem;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.adapter.detail.BrandItemAdapter;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.recyclerview.ListDivider;
import com.obvorio.view.recyclerview.ListDivider.ListDividerBuilder;
import com.obvorio.view.util.DensityUtil;
import com.obvorio.view.util.ViewCompat;

import java.util.List;

/**
 * 品牌标识
 */
public class BrandDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<TemplateDetailComponent> {

    /**
     * Created the first time a RecyclerView is decorated and reused after that; its stroke width
     * and color are set again each time it is used.
     */
    private Paint paint;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_detail_product_list;
    }

    @Override
    public boolean isForViewType(TemplateDetailComponent item, int position) {
        //判断是否为品牌标识分类
        return item.type.equals("brand");
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, TemplateDetailComponent component, int position) {

        //数据异常情况下不显示
        if (component == null || component.items == null || component.items.isEmpty()) {
            return;
        }

        // The title row hides only when both title and icon are empty; if just one is empty, its
        // view is cleared.
        if (TextUtils.isEmpty(component.title) && TextUtils.isEmpty(component.icon)) {
            holder.getView(R.id.layout_home_detail_item_title).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.layout_home_detail_item_title).setVisibility(View.VISIBLE);
            //设置标题
            if (!TextUtils.isEmpty(component.title)) {
                holder.setText(R.id.tv_title, component.title);
            } else {
                // Empty text is set instead of skipping the call, so a recycled row cannot keep a
                // title from an earlier component; the icon is cleared below for the same reason.
                holder.setText(R.id.tv_title, "");
            }
            //设置图标
            if (!TextUtils.isEmpty(component.icon)) {
                GlideImageLoader.loadImage(holder.itemView.getContext(), component.icon, (ImageView) holder.getView(R.id.iv_title));
            } else {
                ((ImageView) holder.getView(R.id.iv_title)).setImageDrawable(null);
            }
        }

        bindBrandItems(holder, component);

    }

    //绑定标识列表
    private void bindBrandItems(com.zhy.adapter.recyclerview.base.ViewHolder holder, TemplateDetailComponent componentItem) {

        List<ComponentItem> itemBeans = componentItem.items;

        // A new adapter is built on every bind and replaces whatever the grid held before.
        BrandItemAdapter mAdapter = new BrandItemAdapter(holder.itemView.getContext(), R.layout.item_home_detail_brand_item, itemBeans);

        Context mContext = holder.itemView.getContext();

        RecyclerView recyclerView = holder.getView(R.id.layout_recycler);
        // This cast requires the RecyclerView's parent in item_home_detail_product_list to be a
        // RelativeLayout; the 10 dp left margin is converted to pixels for the device.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        params.leftMargin = DensityUtil.dpToPx(mContext, 10);
        recyclerView.setLayoutParams(params);

        // Two columns, with auto-measure on so the nested grid sizes itself to its rows inside the
        // outer list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        // The tag is keyed by the view's own id and marks a RecyclerView that already has its
        // decorations; without it, every rebind would stack two more dividers.
        if (recyclerView.getTag(R.id.layout_recycler) == null) {
            recyclerView.setTag(R.id.layout_recycler, Boolean.TRUE);
            if (paint == null) {
                paint = new Paint();
            }
            paint.setStrokeWidth(20);
            // The paint is transparent, so nothing drawn with it is visible.
            paint.setColor(ViewCompat.getColorCompat(BaseApp.getInstance(), android.R.color.transparent));
            recyclerView.addItemDecoration(new ListDivider.Builder(mContext).paint(paint).build());
            recyclerView.addItemDecoration(new ListDividerBuilder(mContext).paint(paint).build());
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off and the grid cannot take focus, so scrolling stays with the
        // outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(mAdapter);
    }

}

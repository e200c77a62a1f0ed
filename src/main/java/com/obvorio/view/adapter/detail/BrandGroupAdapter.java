/*
 * Binds a titled row of brand images laid out in a two-column grid. Each bind shows or hides the
 * title bar from the component's title and icon. It then builds a new BrandItemAdapter for the
 * items and puts it in the holder's nested RecyclerView. Decorations are added once per nested
 * list, tracked with a view tag. A grid manager is created only when the list has none, copying
 * the template's span count and flags. The paint and both decorations are built once in the
 * constructor and shared by every holder.
 */
package com.obvorio.view.adapter.detail;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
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
import com.obvorio.model.ComponentItem;
import com.obvorio.model.TemplateDetailComponent;
import com.obvorio.view.base.BaseApp;
import com.obvorio.view.recyclerview.ListDivider;
import com.obvorio.view.recyclerview.adapter.DataBindAdapter;
import com.obvorio.framework.common.util.ColorUtil;
import com.obvorio.view.util.DensityUtil;

import java.util.List;

public class BrandGroupAdapter extends BaseComponentAdapter<TemplateDetailComponent, BrandGroupAdapter.BrandGroupViewHolder> {

    private GridLayoutManager layoutManager;
    /**
     * gridSpacing and dividerDecoration are single instances attached to every holder's nested
     * list, so a change to either one affects all rows.
     */
    private ListDivider gridSpacing;
    private ListDivider dividerDecoration;
    /**
     * Used by both decorations. It has a 20-pixel stroke width and a transparent color.
     */
    private Paint paint;

    public BrandGroupAdapter(Context context, DataBindAdapter dataBindAdapter) {
        super(context, dataBindAdapter);
        if (paint == null) {
            paint = new Paint();
        }
        paint.setStrokeWidth(20);
        paint.setColor(ColorUtil.getColorCompat(BaseApp.getInstance(), android.R.color.transparent));
        // This grid manager is built once; each holder gets its own manager with the same settings.
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        gridSpacing = new ListDivider.ListDividerBuilder(context).paint(paint).build();
        dividerDecoration = new ListDivider.Builder(context).paint(paint).build();
    }

    @Override
    public BrandGroupViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_detail_product_list, parent, false);
        return new BrandGroupViewHolder(view);
    }

    @Override
    public void bindViewHolder(BrandGroupViewHolder holder, int position) {
        // A null component, null items or an empty list makes the bind do nothing, so a recycled
        // holder keeps the title and grid from its previous bind.
        if (getItem(position) != null && getItem(position).items != null && !getItem(position).items.isEmpty()) {
            // The title bar is hidden only when both title and icon are empty. If just one is set,
            // the other view keeps whatever an earlier bind left in it.
            if (TextUtils.isEmpty(getItem(position).title) && TextUtils.isEmpty(getItem(position).icon)) {
                holder.titleLayout.setVisibility(View.GONE);
            } else {
                holder.titleLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(getItem(position).title)) {
                    holder.title.setText(getItem(position).title);
                }
                if (!TextUtils.isEmpty(getItem(position).icon)) {
                    GlideImageLoader.loadImage(context, getItem(position).icon, holder.icon);
                }
            }
            bindBrands(holder, getItem(position));
        }
    }

    private void bindBrands(BrandGroupViewHolder holder, TemplateDetailComponent bean) {
        List<ComponentItem> beans = bean.items;
        // A new item adapter is made on each bind, taking the component and template name this
        // adapter holds at that moment.
        BrandItemAdapter mAdapter = new BrandItemAdapter(context, R.layout.item_home_detail_brand_item, beans);
        mAdapter.setTemplateName(getTemplateName());
        mAdapter.setComponent(getComponent());
        // addItemDecoration appends, so the flag on each holder's list stops rebinds from stacking
        // spacing.
        if (holder.recyclerView.getTag(R.id.layout_recycler) == null) {
            holder.recyclerView.setTag(R.id.layout_recycler, Boolean.TRUE);
            holder.recyclerView.addItemDecoration(gridSpacing);
            holder.recyclerView.addItemDecoration(dividerDecoration);
        }
        // The manager stays on the RecyclerView across rebinds, so one is created only the first
        // time a holder is bound.
        if (holder.recyclerView.getLayoutManager() == null) {
            GridLayoutManager manager = new GridLayoutManager(context, layoutManager.getSpanCount());
            manager.setSmoothScrollbarEnabled(layoutManager.isSmoothScrollbarEnabled());
            manager.setAutoMeasureEnabled(layoutManager.isAutoMeasureEnabled());
            holder.recyclerView.setLayoutManager(manager);
        }
        // Nested scrolling is off so the outer list does the scrolling, and the grid is made
        // non-focusable.
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setFocusable(false);
        holder.recyclerView.setAdapter(mAdapter);
    }

    static class BrandGroupViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        RelativeLayout titleLayout;
        ImageView icon;
        TextView title;

        BrandGroupViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.layout_recycler);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.layout_home_detail_item_title);
            icon = (ImageView) itemView.findViewById(R.id.iv_title);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            // The cast requires the nested list to sit in a LinearLayout in the inflated layout.
            // The 10 dp left margin is set once per holder.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            params.leftMargin = DensityUtil.dp2px(itemView.getContext(), 10);
            recyclerView.setLayoutParams(params);
        }
    }
}

/*
 * Binds SearchTypeItem labels for the left-hand list and highlights each item whose isSelected()
 * is true with a visible indicator line and a white background. Every other row gets the bg_light
 * color with the line hidden. To move the highlight, the items' selected flags must change and the
 * affected rows must be rebound.
 */
package com.obvorio.beta.modules.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.main.adapter.HomeProductProAdapter;
import com.obvorio.beta.modules.search.entity.SearchTypeItem;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 绑定左边列表数据
 */

public class SearchLeftAdapter extends HomeProductProAdapter<SearchTypeItem, SearchLeftAdapter.ItemHolder> {

    int bg_light;

    public SearchLeftAdapter(Context context) {
        super(context);
        // The color is resolved once here, so each bind reuses the int instead of looking it up
        // again.
        bg_light = EWuViewUtil.getColor(context, R.color.bg_light);
    }

    @Override
    public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.search_mianfragment_left_item,null);
        return new ItemHolder(inflate);
    }

    @Override
    public void onItemBindHolder(ItemHolder holder, int position) {
        SearchTypeItem item = getItem(position);
        holder.label.setText(item.getLabel());
        if (item.isSelected()) {
            holder.line.setVisibility(View.VISIBLE);
            holder.search_leftlist_bg.setBackgroundColor(Color.WHITE);
        }
        else {
            // INVISIBLE keeps the line's space reserved, so unselected rows lay out the same as
            // the selected one.
            holder.line.setVisibility(View.INVISIBLE);
            holder.search_leftlist_bg.setBackgroundColor(bg_light);
        }
    }

    class ItemHolder extends HomeProductProAdapter.ItemViewHolder {

        @ViewInject(R.id.search_label)
        private TextView label;
        @ViewInject(R.id.search_leftline)
        private View line;
        @ViewInject(R.id.search_leftlist_bg)
        private LinearLayout search_leftlist_bg;
        public ItemHolder(View itemView) {
            super(itemView);
            // Binds the @ViewInject fields to views inside itemView by their ids.
            x.view().inject(this,itemView);

        }
    }
}

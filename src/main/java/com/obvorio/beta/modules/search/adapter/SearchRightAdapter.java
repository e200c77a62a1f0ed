/*
 * Binds CategoryEntity.Result entries to search_rightlist_adapter_item rows, each showing a
 * category name and an icon. The list is handed to the base adapter at construction. Binding
 * mirrors SearchRight2Adapter, so both category levels share one row layout and the same loading
 * of text and images.
 */
package com.obvorio.beta.modules.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.main.adapter.HomeProductProAdapter;
import com.obvorio.beta.modules.search.entity.CategoryEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchRightAdapter extends HomeProductProAdapter<CategoryEntity.Result,SearchRightAdapter.ItemHolder> {
    public int type;
    public String tag;

    public SearchRightAdapter(Context context, List<CategoryEntity.Result> newrlt) {
        super(context, newrlt);
    }

    @Override
    public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.search_rightlist_adapter_item, null);
        return new ItemHolder(inflate);
    }

    @Override
    public void onItemBindHolder(final ItemHolder holder, final int position) {
        try {
            final CategoryEntity.Result result = getItem(position);
            // Null or empty names clear the text the reused holder may already show.
            if (!TextUtils.isEmpty(result.categoryName)) {
                holder.my_tv_text.setText(result.categoryName);
            } else {
                holder.my_tv_text.setText("");
            }
            // The icon is loaded from picture through setBackgroundDiskCache. It follows the name
            // so that a failure there leaves the text already set.
            EWuViewUtil.setBackgroundDiskCache(holder.my_iv_icon, result.picture);
        } catch (Exception e) {
            // Exceptions such as a null entry end this bind early and are only printed.
            e.printStackTrace();
        }
    }

    class ItemHolder extends HomeProductProAdapter.ItemViewHolder {

        @ViewInject(R.id.my_iv_icon)
        private ImageView my_iv_icon;
        @ViewInject(R.id.my_tv_text)
        private TextView my_tv_text;
        public ItemHolder(View itemView) {
            super(itemView);
            // After this call, my_iv_icon and my_tv_text point at the views inside itemView.
            x.view().inject(this,itemView);
        }
    }
}

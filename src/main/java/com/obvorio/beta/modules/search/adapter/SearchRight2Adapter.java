/*
 * Binds CategoryEntity.Result.categoryInfos entries to search_rightlist_adapter_item rows, each
 * showing an icon and a name. The entry list goes to the base adapter at construction.
 * onCreateItemViewHolder inflates a row into an ItemHolders, and onItemBindHolder fills it from
 * the entry at the given position.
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

public class SearchRight2Adapter  extends HomeProductProAdapter<CategoryEntity.Result.categoryInfos,SearchRight2Adapter.ItemHolders> {

    public String tag;

    public SearchRight2Adapter(Context context, List<CategoryEntity.Result.categoryInfos> newrlt) {
        super(context, newrlt);
    }

    @Override
    public ItemHolders onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.search_rightlist_adapter_item, null);
        return new ItemHolders(inflate);
    }

    @Override
    public void onItemBindHolder(final ItemHolders holder, final int position) {
        try {
            final CategoryEntity.Result.categoryInfos result = getItem(position);
            // A null or empty name clears the text, so a reused holder does not keep its earlier
            // label.
            if (!TextUtils.isEmpty(result.categoryName)) {
                holder.my_tv_text.setText(result.categoryName);
            } else {
                holder.my_tv_text.setText("");
            }
            // The icon comes from the picture value through setBackgroundDiskCache, the same
            // loader SearchRightAdapter uses for its rows.
            EWuViewUtil.setBackgroundDiskCache(holder.my_iv_icon,result.picture);

        } catch (Exception e) {
            // An exception, such as from a null entry, skips the rest of this bind and is only
            // printed.
            e.printStackTrace();
        }
    }


    class ItemHolders extends HomeProductProAdapter.ItemViewHolder {

        @ViewInject(R.id.my_iv_icon)
        private ImageView my_iv_icon;
        @ViewInject(R.id.my_tv_text)
        private TextView my_tv_text;
        public ItemHolders(View itemView) {
            super(itemView);
            // The fields must be injected here, because onItemBindHolder reads them with no null
            // checks.
            x.view().inject(this,itemView);
        }
    }

}

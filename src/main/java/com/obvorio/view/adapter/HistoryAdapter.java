/*
 * Lists history strings in a RecyclerView, with a divider under every row except the last.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.view.View;

import com.obvorio.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HistoryAdapter extends CommonAdapter<String> {
    public HistoryAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Replaces the adapter's list contents in place and redraws all rows.
     */
    public void updateData(List<String> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.tv_history, s);
        // Reset to visible on each bind because a recycled row may have been the last row before.
        holder.getView(R.id.divider).setVisibility(View.VISIBLE);
        if(position == mDatas.size() -1){
            holder.getView(R.id.divider).setVisibility(View.GONE);
        }
    }
}

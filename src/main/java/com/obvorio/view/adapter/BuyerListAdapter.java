/*
 * Fills each row of the draw's buyer list through CommonAdapter, which supplies mContext and calls
 * convert once per item. The layout given to the constructor must contain the four ids used in
 * convert.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.model.OneDollarListJournalsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The users taking part in a draw: who, when they paid and how many tickets they bought.
 */
public class BuyerListAdapter extends CommonAdapter<OneDollarListJournalsBean> {

    public BuyerListAdapter(Context context, int layoutId, List<OneDollarListJournalsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OneDollarListJournalsBean item, int position) {
        // The cast requires iv_onedollar_avatar to be an ImageView in that layout.
        GlideImageLoader.loadAvatar(mContext, item.getAvatar(), (ImageView) holder.getView(R.id.iv_onedollar_avatar));
        holder.setText(R.id.tv_onedollar_name, item.getNickName());
        holder.setText(R.id.tv_onedollar_time, item.getPayTime());
        // The ticket count is the format argument of onedollar_buy_count, and the surrounding
        // words come from the resource.
        holder.setText(R.id.tv_onedollar_count, mContext.getString(R.string.onedollar_buy_count, item.getTicketCount()));
    }
}

/*
 * Fills each row with one of the user's winning entries, using the same view ids as
 * OneDollarMyAdapter but a different mapping. The status goes through
 * OneDollarOpeningAdapter.statusText, the info line holds the lucky number, and the lucky line
 * holds the raw pay time.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.model.OneDollarMyListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The one-dollar entries I won: the product, my lucky number and when I paid.
 */
public class MyOneDollarWinningAdapter extends CommonAdapter<OneDollarMyListBean.OwnJournalsBean> {

    public MyOneDollarWinningAdapter(Context context, int layoutId, List<OneDollarMyListBean.OwnJournalsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OneDollarMyListBean.OwnJournalsBean item, int position) {
        GlideImageLoader.loadImage(mContext, item.getMainPicture(), (ImageView) holder.getView(R.id.iv_onedollar_pic));
        holder.setText(R.id.tv_onedollar_name, item.getProductName());
        holder.setText(R.id.tv_onedollar_status, OneDollarOpeningAdapter.statusText(mContext, item.getStatus()));
        holder.setText(R.id.tv_onedollar_info, mContext.getString(R.string.onedollar_lucky_number, item.getLuckyTicketNumber()));
        // The pay time is shown exactly as the model returns it, with no formatting.
        holder.setText(R.id.tv_onedollar_lucky, item.getPayTime());
        // The ticket-numbers button of the shared row layout is hidden on every bind. Winning rows
        // attach no click to it, so a recycled row cannot show it either.
        holder.setVisible(R.id.tv_onedollar_numbers, false);
    }
}

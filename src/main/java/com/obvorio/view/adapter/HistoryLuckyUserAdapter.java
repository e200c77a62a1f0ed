/*
 * Binds each past round of a one-dollar activity into a RecyclerView row: CommonAdapter inflates
 * layoutId for every row and calls convert with that row's item. convert only reads the item and
 * sets each view again on every bind, so a recycled row never keeps text from the round it showed
 * before.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.model.OneDollarHistoryListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Earlier rounds of an activity: the lucky user, the lucky number and when it was drawn.
 */
public class HistoryLuckyUserAdapter extends CommonAdapter<OneDollarHistoryListBean.ActivityListBean> {

    public HistoryLuckyUserAdapter(Context context, int layoutId, List<OneDollarHistoryListBean.ActivityListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OneDollarHistoryListBean.ActivityListBean item, int position) {
        // The cast relies on iv_onedollar_avatar being an ImageView in the row layout; the avatar
        // URL is handed to the app's Glide helper as it comes.
        GlideImageLoader.loadAvatar(mContext, item.getAvatar(), (ImageView) holder.getView(R.id.iv_onedollar_avatar));
        // Each label is a format string resource with the item's value as its one argument, so
        // wording and word order live in the resources and not in this code.
        holder.setText(R.id.tv_onedollar_lucky, mContext.getString(R.string.onedollar_lucky_user, item.getLuckyNickName()));
        holder.setText(R.id.tv_onedollar_number, mContext.getString(R.string.onedollar_lucky_number, item.getLuckyTicketNumber()));
        holder.setText(R.id.tv_onedollar_info, mContext.getString(R.string.onedollar_publish_time, item.getPublishedTime()));
    }
}

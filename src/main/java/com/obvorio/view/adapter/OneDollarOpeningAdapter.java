package com.obvorio.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obvorio.R;
import com.obvorio.common.util.EventTracker;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.model.OneDollarActivityListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * One-dollar activities by their status: one in progress shows how many tickets are sold and
 * left, one being drawn its publish time, a drawn one its lucky user and number. The kind is the
 * list's: 10005 the newly drawn list, 10006 the strip of three on the activity list (each a third
 * of the width), 10007 the grid of running activities.
 */
public class OneDollarOpeningAdapter extends CommonAdapter<OneDollarActivityListBean.ActivityListBean> {
    public static final int KIND_NEWLY_OPENED = 10005;
    public static final int KIND_OPENING_STRIP = 10006;
    public static final int KIND_PROCESSING = 10007;

    private final int kind;

    public OneDollarOpeningAdapter(Context context, int layoutId, List<OneDollarActivityListBean.ActivityListBean> datas,
                                   int kind) {
        super(context, layoutId, datas);
        this.kind = kind;
    }

    /**
     * The tracker's page timing is the screen's own; the list only shares it.
     */
    public OneDollarOpeningAdapter(Context context, int layoutId, List<OneDollarActivityListBean.ActivityListBean> datas,
                                   int kind, EventTracker tracker) {
        this(context, layoutId, datas, kind);
    }

    @Override
    protected void convert(ViewHolder holder, OneDollarActivityListBean.ActivityListBean item, int position) {
        if (kind == KIND_OPENING_STRIP) {
            holder.itemView.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels / 3;
        }
        GlideImageLoader.loadImage(mContext, item.getMainPicture(), (ImageView) holder.getView(R.id.iv_onedollar_pic));
        holder.setText(R.id.tv_onedollar_name, item.getProductName());
        ProgressBar progress = holder.getView(R.id.pb_onedollar_progress);
        String status = item.getStatus();
        if ("PUBLISHED".equals(status)) {
            progress.setVisibility(View.GONE);
            holder.setText(R.id.tv_onedollar_info, mContext.getString(R.string.onedollar_lucky_user, item.getLuckyNickName()));
            holder.setText(R.id.tv_onedollar_lucky, mContext.getString(R.string.onedollar_lucky_number, item.getLuckyTicketNumber()));
        } else if ("PUBLISHING".equals(status)) {
            progress.setVisibility(View.GONE);
            holder.setText(R.id.tv_onedollar_info, mContext.getString(R.string.onedollar_status_publishing));
            holder.setText(R.id.tv_onedollar_lucky, mContext.getString(R.string.onedollar_publish_time, item.getExpectedPublishTime()));
        } else {
            progress.setVisibility(View.VISIBLE);
            progress.setMax(item.getExpectedTicketCount());
            progress.setProgress(item.getPuchasedTicketCount());
            holder.setText(R.id.tv_onedollar_info, mContext.getString(R.string.onedollar_progress,
                    item.getPuchasedTicketCount(), item.getExpectedTicketCount()));
            holder.setText(R.id.tv_onedollar_lucky, mContext.getString(R.string.onedollar_remain, item.getRemainTicketCount()));
        }
    }

    /**
     * PROCESSING, PUBLISHING, PUBLISHED as the user reads them; anything else as it is.
     */
    static String statusText(Context context, String status) {
        if ("PROCESSING".equals(status)) {
            return context.getString(R.string.onedollar_status_processing);
        } else if ("PUBLISHING".equals(status)) {
            return context.getString(R.string.onedollar_status_publishing);
        } else if ("PUBLISHED".equals(status)) {
            return context.getString(R.string.onedollar_status_published);
        }
        return status;
    }
}

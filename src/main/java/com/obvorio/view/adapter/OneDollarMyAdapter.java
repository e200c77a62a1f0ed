/*
 * Binds each of the user's one-dollar entries into a row. Status, ticket count and the lucky line
 * are set on every bind. The lucky line is filled only when the status is PUBLISHED. The
 * FragmentManager kept at construction is used later, at click time, to show the user's own ticket
 * numbers in a dialog.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.common.util.EventTracker;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.model.OneDollarMyListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * My one-dollar entries: the product, its status, how many tickets I hold, the lucky user once
 * drawn, and a button that shows my ticket numbers in a dialog.
 */
public class OneDollarMyAdapter extends CommonAdapter<OneDollarMyListBean.OwnJournalsBean> {
    /**
     * Used only inside the click listeners, so it is the manager given at construction that shows
     * every ticket dialog.
     */
    private final FragmentManager fragmentManager;

    /**
     * The tracker's page timing is the screen's own; the list only shares it.
     */
    public OneDollarMyAdapter(Context context, int layoutId, List<OneDollarMyListBean.OwnJournalsBean> datas,
                              FragmentManager fragmentManager, EventTracker tracker) {
        super(context, layoutId, datas);
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void convert(ViewHolder holder, final OneDollarMyListBean.OwnJournalsBean item, int position) {
        GlideImageLoader.loadImage(mContext, item.getMainPicture(), (ImageView) holder.getView(R.id.iv_onedollar_pic));
        holder.setText(R.id.tv_onedollar_name, item.getProductName());
        holder.setText(R.id.tv_onedollar_status, OneDollarOpeningAdapter.statusText(mContext, item.getStatus()));
        holder.setText(R.id.tv_onedollar_info, mContext.getString(R.string.onedollar_my_count, item.getTicketCount()));
        boolean published = "PUBLISHED".equals(item.getStatus());
        // Visibility is set both ways on every bind, because a recycled row may still hold the
        // lucky text of a published entry it showed earlier.
        holder.setVisible(R.id.tv_onedollar_lucky, published);
        if (published) {
            // Two spaces separate the formatted lucky-user text and the lucky-number text, so both
            // fit on one line.
            holder.setText(R.id.tv_onedollar_lucky, mContext.getString(R.string.onedollar_lucky_user, item.getLuckyNickName())
                    + "  " + mContext.getString(R.string.onedollar_lucky_number, item.getLuckyTicketNumber()));
        }
        // A null list and an empty list both hide the button, so it only appears when there are
        // numbers to list.
        boolean hasNumbers = item.getOwnTicketNumbers() != null && !item.getOwnTicketNumbers().isEmpty();
        holder.setVisible(R.id.tv_onedollar_numbers, hasNumbers);
        // The listener is replaced on each bind and captures this item (hence final), so a
        // recycled row opens the numbers of the entry it now shows.
        holder.setOnClickListener(R.id.tv_onedollar_numbers, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.join calls toString on each element, e.g. a list of 12 and 34 becomes
                // "12  34".
                DialogUtil.createDialog(fragmentManager, TextUtils.join("  ", item.getOwnTicketNumbers())).show();
            }
        });
    }
}

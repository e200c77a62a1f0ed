/*
 * Binds one step of a refund's history: its time, its message rendered from HTML, and an origin
 * label that picks one of two name and icon pairs depending on whether the step's operator is the
 * logged-in account.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.order.UserSession;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.RefundTrackBean;
import com.obvorio.view.util.SpanUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RefundTrackAdapter extends CommonAdapter<RefundTrackBean> {
    public RefundTrackAdapter(Context context, int layoutId, List<RefundTrackBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RefundTrackBean refundTrackBean, int position) {
        TextView tvOrign = (TextView) holder.getView(R.id.tv_origin);
        TextView tvDetail = (TextView) holder.getView(R.id.tv_detail);
        holder.setText(R.id.tv_time, refundTrackBean.createDate);
        // message is parsed as HTML, so tags in it format the text rather than showing literally.
        tvDetail.setText(Html.fromHtml(refundTrackBean.message));
        int imgRes;
        String name;
        // TextUtils.equals treats two nulls as equal, so a step with no operator matches when no
        // account is set.
        if (TextUtils.equals(refundTrackBean.operator, UserSession.getAccount())) {
            imgRes = R.mipmap.you_icon;
            name = ResourceUtil.getString(R.string.refund_track_you);

        } else {
            imgRes = R.mipmap.yi_icon;
            name = ResourceUtil.getString(R.string.refund_track_yiwu);
        }
        tvOrign.setText(name);
        SpanUtils.setCompoundDrawable(tvOrign, imgRes, 0);

    }
}

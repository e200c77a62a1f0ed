/*
 * A single-row grid of order-status tiles, each with an icon, a title and a count badge, that
 * opens the matching order list on tap. statusCounts is shared with the adapter, so setOrderTypes
 * and updateCounts change that list in place and then notify the adapter to rebind. setOrderTypes
 * sets the statuses and the span count, and updateCounts later fills in counts by status.
 */
package com.obvorio.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.model.OrderStatusCount;
import com.obvorio.view.OrderActivity;
import com.obvorio.view.RefundActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeView extends RecyclerView {
    private GridLayoutManager layoutManager;
    private OrderTypeAdapter adapter;
    private Context context;
    /**
     * The backing list is passed to the adapter at construction. It must be changed in place
     * rather than reassigned for the adapter to see updates.
     */
    private ArrayList<OrderStatusCount> statusCounts = new ArrayList<>();


    public OrderTypeView(Context context) {
        super(context);
        init(context);
    }

    public OrderTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderTypeView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOverScrollMode(OVER_SCROLL_NEVER);
        setBackgroundColor(Color.parseColor("#ffffff"));
        adapter = new OrderTypeAdapter(context, R.layout.item_order_type, statusCounts);
        // The span count starts at 1. setOrderTypes later makes it equal to the number of
        // statuses, so every tile sits in one row.
        layoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    /**
     * Rebuilds the tiles in the given order with empty counts. At least one status is needed,
     * since GridLayoutManager requires a span count of at least 1.
     */
    public void setOrderTypes(String... OrderStatus) {
        statusCounts.clear();
        for (String status : OrderStatus) {
            statusCounts.add(new OrderStatusCount(status,""));
        }
        layoutManager.setSpanCount(statusCounts.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * For each tile, takes the count of the first entry with an equal status, or clears the count
     * when none matches; entries for statuses not shown are ignored. Example: tiles "10" and "30"
     * with input ["30" -> "5"] give "10" an empty count and "30" a count of "5".
     */
    public void updateCounts(ArrayList<OrderStatusCount> orderStatusCounts) {
        for (int i = 0; i < statusCounts.size(); i++) {
            statusCounts.get(i).orderCount= "";
            for (int j = 0; j < orderStatusCounts.size(); j++) {
                if (TextUtils.equals(statusCounts.get(i).orderStatus, orderStatusCounts.get(j).orderStatus)) {
                    statusCounts.get(i).orderCount = orderStatusCounts.get(j).orderCount;
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public class OrderTypeAdapter extends CommonAdapter<OrderStatusCount> {

        public OrderTypeAdapter(Context context, int layoutId, List<OrderStatusCount> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, OrderStatusCount item, int position) {
            int icon;
            int title;
            String count = item.orderCount == null ? "" : item.orderCount + "";
            final String orderStatus = item.orderStatus;
            // Each known status picks its icon and title; any other status falls back to the same
            // pair as "10".
            switch (orderStatus) {
                case "10":
                    icon = R.mipmap.mine_icon_daizhifu;
                    title = R.string.mine_delay_pay;
                    break;
                case "30":
                    icon = R.mipmap.mine_icon_daifahuo;
                    title = R.string.mine_delay_send;
                    break;
                case "40":
                    icon = R.mipmap.mine_icon_daishouhuo;
                    title = R.string.mine_delay_receive;
                    break;
                case "100":
                    icon = R.mipmap.mine_icon_tuihuan;
                    title = R.string.mine_delay_refund;
                    break;
                default:
                    icon = R.mipmap.mine_icon_daizhifu;
                    title = R.string.mine_delay_pay;
                    break;
            }
            holder.setImageResource(R.id.iv_icon, icon);
            holder.setText(R.id.tv_title, mContext.getString(title));
            TextView tvCount = holder.getView(R.id.tv_count);
            // Any count of three or more characters becomes "99+", so "150" shows "99+" while "99"
            // shows as is.
            if (count.length() > 2) {
                count = "99+";
            }
            tvCount.setText(count);
            // The badge hides for an empty count or "0", which also covers tiles that updateCounts
            // did not match.
            tvCount.setVisibility(TextUtils.isEmpty(count) || TextUtils.equals(count, "0") ? GONE : VISIBLE);
            holder.getConvertView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation happens only when ViewUtils.isFastClick() returns true. Status
                    // "100" opens RefundActivity with no extras, and every other status opens
                    // OrderActivity with the status under "order_status".
                    if (ViewUtils.isFastClick()) {
                        if (TextUtils.equals("100", orderStatus)) {
                            ActivityNavigator.navigate(mContext, RefundActivity.class,false);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("order_status", orderStatus);
                            ActivityNavigator.navigate(mContext, OrderActivity.class, bundle,false);
                        }
                    }
                }
            });
        }
    }
}

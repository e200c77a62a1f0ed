/*
 * A list of payment choices built from pay-way keys, showing a check mark on the chosen row and
 * reporting taps to a listener. init places a RecyclerView with a divider inside this layout.
 * setPayWays, setCoin and setDefaultSelectedPayWay each update state that the adapter reads, and
 * then rebind every row. The adapter maps each key to a title, message and icon, and a tap moves
 * selectedPosition to that row and passes the key to the listener.
 */
package com.obvorio.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvorio.R;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.view.recyclerview.ListDivider;
import com.obvorio.view.util.ViewCompat;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择支付方式
 */
public class PayOptionView extends LinearLayout {

    private PayWayAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter in init; setPayWays refills it in place so the adapter
     * keeps seeing it.
     */
    private List<String> payWays = new ArrayList<>();
    private OnPayClickListener listener;
    /**
     * Amount formatted into the YIWUCOIN message. Change it through setCoin so that the rows
     * rebind.
     */
    private String coin = "";
    /**
     * Index into payWays of the checked row; -1 checks none.
     */
    private int selectedPosition = -1;

    public PayOptionView(Context context) {
        super(context);
        init(context);
    }

    public PayOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }


    /**
     * Replaces the keys but keeps selectedPosition, so the check stays on the same index in the
     * new list.
     */
    public void setPayWays(String... payWays) {
        this.payWays.clear();
        Collections.addAll(this.payWays, payWays);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the row at position as chosen without calling the listener, so the caller sets its own
     * pay way to match (OneDollarPayOrderActivity).
     */
    public void setDefaultSelectedPayWay(int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    public void setCoin(String coin) {
        this.coin = coin;
        adapter.notifyDataSetChanged();
    }

    private void init(Context context) {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Paint with stroke width 1 in the dcdcdc colour, handed to the divider decoration drawn
        // between rows.
        Paint paint = new Paint();
        paint.setStrokeWidth(1F);
        paint.setColor(ViewCompat.getColorCompat(context, R.color.dcdcdc));
        recyclerView.addItemDecoration(new ListDivider.Builder(context)
                .setPaint(paint).build());
        adapter = new PayWayAdapter(context, R.layout.item_pay_option, payWays);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public class PayWayAdapter extends CommonAdapter<String> {

        public PayWayAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final String item, final int position) {
            // Each bind shows the check only on selectedPosition, so after a change every row must
            // rebind to clear the old check.
            if (selectedPosition == position) {
                holder.getView(R.id.iv_check).setVisibility(VISIBLE);
            } else {
                holder.getView(R.id.iv_check).setVisibility(GONE);
            }
            // A key outside these four leaves the row's title, message and icon as they were.
            switch (item) {
                case "ALIPAY":
                    holder.setText(R.id.tv_title, ResourceUtil.getString(R.string.ali));
                    holder.setText(R.id.tv_msg, ResourceUtil.getString(R.string.payWay_ali_pay_msg));
                    holder.setImageResource(R.id.iv_icon, R.mipmap.pay_icon_payment_alipay);
                    break;
                case "FEIMA":
                    holder.setText(R.id.tv_title, ResourceUtil.getString(R.string.feima));
                    holder.setText(R.id.tv_msg, ResourceUtil.getString(R.string.payWay_feima_pay_msg));
                    holder.setImageResource(R.id.iv_icon, R.mipmap.feima);
                    break;
                case "WEIXIN":
                    holder.setText(R.id.tv_title, ResourceUtil.getString(R.string.pay_weixin));
                    holder.setText(R.id.tv_msg, ResourceUtil.getString(R.string.payWay_weixin_pay_msg));
                    holder.setImageResource(R.id.iv_icon, R.mipmap.pay_icon_payment_wechat);
                    break;
                case "YIWUCOIN":
                    holder.setText(R.id.tv_title, ResourceUtil.getString(R.string.pay_yw));
                    holder.setText(R.id.tv_msg, ResourceUtil.getString(R.string.payWay_coin_pay_msg, coin));
                    holder.setImageResource(R.id.iv_icon, R.mipmap.pay_icon_payment_yidian);
                    break;
            }
            holder.getConvertView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing, not even moving the check. The
                    // selection is stored and the rows are told to rebind before the listener
                    // runs.
                    if (listener != null) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                        listener.onPayClick(item);
                    }
                }
            });
        }
    }

    public interface OnPayClickListener {
        void onPayClick(String wayKey);
    }
}

/*
 * Rows read the record's public fields directly. Account and amount go through format string
 * resources, while the time is shown raw. Each bind replaces the row's click listener, so the
 * listener always refers to the record the row now shows.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvorio.R;
import com.obvorio.model.RepayRecordDetail;
import com.obvorio.view.RepayRecordDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Repayments: account, time and amount; a tap opens RepayRecordDetailActivity with the record
 * under "record_detail".
 */
public class RepayRecordAdapter extends CommonAdapter<RepayRecordDetail> {

    public RepayRecordAdapter(Context context, int layoutId, List<RepayRecordDetail> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final RepayRecordDetail item, int position) {
        holder.setText(R.id.tv_record_account, mContext.getString(R.string.repay_record_account, item.toAccount));
        holder.setText(R.id.tv_record_time, item.payTime);
        // amount is passed as the format argument, so the resource's format specifier must match
        // that field's type.
        holder.setText(R.id.tv_record_amount, mContext.getString(R.string.repay_record_amount, item.amount));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RepayRecordDetailActivity.class);
                // This putExtra overload takes a Serializable or Parcelable, so RepayRecordDetail
                // must stay one of them; the detail activity reads it back under the same key.
                intent.putExtra("record_detail", item);
                mContext.startActivity(intent);
            }
        });
    }
}

/*
 * Supplies LoadMoreAdapter with a coupon row holder, its binding and a measured row height, and
 * reads the inherited context and items. Each row's look depends only on its own Coupon fields,
 * plus two values fixed at construction: the selected id and read-only mode. Taps on the row body
 * and on the delete button both go to the one listener with the bound position.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.model.Coupon;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;

import java.util.List;

/**
 * The coupon list. Each row shows the amount, name, dates and description; a title goes above the
 * first coupon that cannot be used, and unusable ones are greyed. A read-only list (the coupons an
 * order may use) marks the selected coupon and has no delete button. Taps go to the listener.
 */
public class CouponAdapter extends LoadMoreAdapter<Coupon> {

    /**
     * Both callbacks receive the position the row had when it was last bound, plus that row's
     * coupon.
     */
    public interface CouponAdapterListener {
        void onDeleteClick(int position, Coupon coupon);

        void onItemClick(int position, Coupon coupon);
    }

    /**
     * Compared with coupon.id only when readOnly is true; otherwise it has no effect.
     */
    private final String selectedCouponId;
    private final boolean readOnly;
    private final CouponAdapterListener listener;

    public CouponAdapter(Context context, WrapRecyclerView recyclerView, List<Coupon> data, String selectedCouponId,
                         boolean readOnly, CouponAdapterListener listener) {
        super(context, recyclerView, data);
        this.selectedCouponId = selectedCouponId;
        this.readOnly = readOnly;
        this.listener = listener;
    }

    @Override
    public int getItemHeight(RecyclerView.ViewHolder holder) {
        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the returned height is the
        // row's natural height with no parent limit.
        holder.itemView.measure(0, 0);
        return holder.itemView.getMeasuredHeight();
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the RecyclerView's layout
        // params, and the RecyclerView adds it itself.
        return new CouponHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, final int position) {
        CouponHolder row = (CouponHolder) holder;
        final Coupon coupon = items.get(position);
        // Only the exact string "Y" counts as usable. Null, "N" and any other value give the grey
        // amount.
        boolean usable = TextUtils.equals("Y", coupon.available);
        // The adapter does not work out where the title goes; it follows the flag already set on
        // each coupon.
        row.unavailableTitle.setVisibility(coupon.isFirstAvailablePosition ? View.VISIBLE : View.GONE);
        row.amount.setText(context.getString(R.string.coupon_amount, coupon.amount));
        row.amount.setTextColor(ContextCompat.getColor(context, usable ? R.color.common_red : R.color.disabled_grey));
        row.name.setText(coupon.name);
        row.date.setText(context.getString(R.string.coupon_valid_dates, day(coupon.legalStart), day(coupon.legalEnd)));
        row.desc.setText(coupon.description);
        // The tick needs read-only mode and an id match. TextUtils.equals counts two nulls as a
        // match.
        row.selected.setVisibility(readOnly && TextUtils.equals(selectedCouponId, coupon.id) ? View.VISIBLE : View.GONE);
        // Delete is hidden in read-only lists, so onDeleteClick fires only in the editable list.
        row.delete.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        // Listeners are replaced on every bind, so a recycled holder never keeps an older row's
        // coupon. The listener must be non-null because it is called without a check.
        row.coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, coupon);
            }
        });
        row.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(position, coupon);
            }
        });
    }

    /**
     * "2017-03-02T11:31:19.000+0000" shows as "2017-03-02".
     */
    private static String day(String date) {
        // Null, or anything ten characters or shorter such as "2017-03-02", is returned unchanged.
        return date != null && date.length() > 10 ? date.substring(0, 10) : date;
    }

    /**
     * Looks up each view once per holder so binding does no repeated findViewById calls.
     */
    static class CouponHolder extends BaseViewHolder {
        final TextView unavailableTitle;
        final View coupon;
        final TextView amount;
        final TextView name;
        final TextView date;
        final TextView desc;
        final TextView selected;
        final TextView delete;

        CouponHolder(View view) {
            super(view);
            unavailableTitle = (TextView) view.findViewById(R.id.tv_coupon_unavailable_title);
            coupon = view.findViewById(R.id.layout_coupon);
            amount = (TextView) view.findViewById(R.id.tv_coupon_amount);
            name = (TextView) view.findViewById(R.id.tv_coupon_name);
            date = (TextView) view.findViewById(R.id.tv_coupon_date);
            desc = (TextView) view.findViewById(R.id.tv_coupon_desc);
            selected = (TextView) view.findViewById(R.id.tv_coupon_selected);
            delete = (TextView) view.findViewById(R.id.tv_coupon_delete);
        }
    }
}

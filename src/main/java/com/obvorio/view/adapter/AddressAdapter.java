/*
 * Binds each saved UserAddress to a recycled list row showing name, phone, formatted address and
 * masked identity number. The row's styling depends on two shared fields. setSelection stores
 * whether the list is choosing an address for an order and which position is chosen, then redraws
 * every row so convert reads the new values. In order mode the trailing icon marks the chosen row;
 * otherwise it is a plain arrow. Rows whose defaultFlag is "Y" get a default label and their own
 * colors.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.framework.common.util.ColorUtil;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.UserAddress;
import com.obvorio.view.util.SpanUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AddressAdapter extends CommonAdapter<UserAddress> {

    /**
     * Position of the chosen row; -1 means none. Until setSelection runs it is 0 and isFromOrder
     * is false, so no check marks appear.
     */
    private int selectPosition;
    private boolean isFromOrder;

    public AddressAdapter(Context context, int layoutId, List<UserAddress> datas) {
        super(context, layoutId, datas);
    }

    public void setSelection(boolean isFromOrder, int position) {
        this.isFromOrder = isFromOrder;
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, UserAddress userAddress, int position) {
        View convertView = holder.getConvertView();
        final TextView tvName = (TextView) holder.getView(R.id.tv_name);
        final TextView tvPhone = (TextView) holder.getView(R.id.tv_phone);
        final TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
        final TextView tvIdCard = (TextView) holder.getView(R.id.tv_idcard);
        final ImageView ivArrow = (ImageView) holder.getView(R.id.iv_arrow);
        tvPhone.setText(userAddress.mobile);
        tvAddress.setText(ResourceUtil.getString(R.string.payprepare_receiver_address, AddressUtil.formatUserAddress(userAddress)));
        tvIdCard.setText(ResourceUtil.getString(R.string.payprepare_receiver_identity, AddressUtil.maskIdentify(userAddress.identityId)));
        // Each branch sets the icon on every bind, because row views are reused and would
        // otherwise keep the previous row's icon.
        if (isFromOrder) {
            LayoutScaler.scaleRelativeLayoutParams(ivArrow, 40, 40);
            // For example, after setSelection(true, 2) only position 2 shows the check icon, and
            // setSelection(true, -1) leaves every row's icon plain white.
            if (selectPosition != -1 && selectPosition == position) {
                ivArrow.setBackgroundResource(R.mipmap.pay_icon_check);
            } else {
                ivArrow.setBackgroundResource(R.color.white);
            }
        } else {
            ivArrow.setBackgroundResource(R.mipmap.pay_icon_arrowright);
        }

        // Each branch below sets the background and all four text colors, so a reused view never
        // keeps colors from an address bound earlier.
        if (TextUtils.equals("Y", userAddress.defaultFlag)) {
            tvName.setText(ResourceUtil.getString(R.string.payprepare_receiver_name_default, userAddress.name));
            if (isFromOrder) {
                convertView.setBackgroundColor(ColorUtil.getColor(R.color.white));
                tvName.setTextColor(ColorUtil.getColor(R.color.g333333));
                // Runs after setText above because setColorSpan rebuilds from the text currently
                // shown. It colors the label up to and including its last ']'; with no ']'
                // lastIndexOf gives -1, so the range ends at 0 and nothing is colored.
                SpanUtils.setColorSpan(tvName, 0, ResourceUtil.getString(R.string.payprepare_receiver_name_default, userAddress.name).lastIndexOf("]") + 1, R.color.fc6c26);
                tvPhone.setTextColor(ColorUtil.getColor(R.color.g333333));
                tvAddress.setTextColor(ColorUtil.getColor(R.color.g828282));
                tvIdCard.setTextColor(ColorUtil.getColor(R.color.g828282));
            } else {
                convertView.setBackgroundColor(ColorUtil.getColor(R.color.fe5400));
                tvName.setTextColor(Color.WHITE);
                tvPhone.setTextColor(Color.WHITE);
                tvAddress.setTextColor(Color.WHITE);
                tvIdCard.setTextColor(Color.WHITE);
            }
        } else {
            tvName.setText(ResourceUtil.getString(R.string.payprepare_receiver_name, userAddress.name));
            convertView.setBackgroundColor(ColorUtil.getColor(R.color.white));
            tvName.setTextColor(ColorUtil.getColor(R.color.g333333));
            tvPhone.setTextColor(ColorUtil.getColor(R.color.g333333));
            tvAddress.setTextColor(ColorUtil.getColor(R.color.g828282));
            tvIdCard.setTextColor(ColorUtil.getColor(R.color.g828282));
        }
    }
}

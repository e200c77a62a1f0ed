/*
 * Renders delivery address rows for a ListBaseAdapter, inflating address_item only when no
 * recycled view is passed in and caching its four TextViews in the view's tag. getExtView puts the
 * holder for the current row into the shared addressViewHolder field before calling setData, which
 * reads that field. So setData must run only right after getExtView has set it. The default
 * address, whose getDefault() equals "1", gets an orange-red background with white text; every
 * other row gets a white background with black text.
 */
package com.obvorio.beta.modules.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.base.adapter.ListBaseAdapter;
import com.obvorio.beta.modules.my.entity.AddressEntity;

import java.util.List;

public class AddressListAdapter extends ListBaseAdapter<AddressEntity> {
    /**
     * Shared by all rows and replaced on each getExtView call; it always points at the holder of
     * the view being bound.
     */
    AddressViewHolder addressViewHolder;

    public AddressListAdapter(List<AddressEntity> list, Context context) {
        super(list, context);

    }

    @Override
    protected View getExtView(int position, View v, ViewGroup parent) {
        if (v == null) {
            // Inflated without a parent, so the list does not supply the layout's root layout
            // parameters.
            v = inflater.inflate(R.layout.address_item, null);
            addressViewHolder = new AddressViewHolder();
            addressViewHolder.address_item_phone = (TextView) v.findViewById(R.id.address_tv_text_phone);
            addressViewHolder.address_tv_text_name = (TextView) v.findViewById(R.id.address_tv_text_name);
            addressViewHolder.address_tv_address_detail = (TextView) v.findViewById(R.id.address_tv_address_detail);
            addressViewHolder.address_tv_text_idcard = (TextView) v.findViewById(R.id.address_tv_text_idcard);
            v.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder) v.getTag();
        }
        setData(v, position);
        return v;
    }

    public void setData(View v, int position) {

        AddressEntity addressEntity = (AddressEntity) this.getList().get(position);
        // Both branches set the background and every text colour, because a recycled view may
        // still carry the other branch's colours; getDefault must not return null, since equals is
        // called on it.
        if (addressEntity.getDefault().equals("1")) {
            v.setBackgroundColor(EWuViewUtil.getColor(context, R.color.bg_orange_red));
            addressViewHolder.address_tv_text_name.setText("[默认]收货人:" + addressEntity.getName());
            addressViewHolder.address_tv_text_name.setTextColor(0xffffffff);
            addressViewHolder.address_tv_address_detail.setTextColor(0xffffffff);
            addressViewHolder.address_tv_text_idcard.setTextColor(0xffffffff);
            addressViewHolder.address_item_phone.setTextColor(0xffffffff);
        } else {
            v.setBackgroundColor(0xffffffff);
            addressViewHolder.address_tv_text_name.setText("收货人:" + addressEntity.getName());
            addressViewHolder.address_tv_text_name.setTextColor(0xff000000);
            addressViewHolder.address_tv_address_detail.setTextColor(0xff000000);
            addressViewHolder.address_tv_text_idcard.setTextColor(0xff000000);
            addressViewHolder.address_item_phone.setTextColor(0xff000000);
        }
        // The six parts are joined with no separator between them, from province through to the
        // detailed address.
        String address_detail = addressEntity.getProvince() + addressEntity.getCity() + addressEntity.getBlock() + addressEntity.getTown() + addressEntity.getStreet()
                + addressEntity.getAddress();
        addressViewHolder.address_tv_address_detail.setText("收货地址:" + address_detail);
        // The ID number is shown only after passing through EWuViewUtil.getFilterIdCardTxt, never
        // raw.
        addressViewHolder.address_tv_text_idcard.setText("身份证:" + EWuViewUtil.getFilterIdCardTxt(addressEntity.getIdcard()));
        addressViewHolder.address_item_phone.setText(addressEntity.getPhone());
    }

    class AddressViewHolder {
        TextView address_tv_text_name;
        TextView address_tv_address_detail;
        TextView address_tv_text_idcard;
        TextView address_item_phone;

    }
}

/*
 * Binds one address entity into an address row: initView looks up the four text views once, and
 * setData then fills them for each entity. The colour scheme depends on the entity's default flag.
 * The parent's setData runs first, and convertView and mContext are inherited from the parent
 * holder.
 */
package com.obvorio.beta.common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.my.entity.AddressEntity;
import com.milelix.holder.INormalHolder;

public class ViewHolder_Q extends INormalHolder<AddressEntity> {
	TextView address_item_phone;
	TextView address_tv_text_name;
	TextView address_tv_address_detail;
	TextView address_tv_text_idcard;
	
	public ViewHolder_Q(Context ctx) {
		super(ctx);
		layout = R.layout.address_item;
	}

	@Override
	public void initView(View view) {
		// The field named address_item_phone is bound to the view with id address_tv_text_phone.
		address_item_phone = (TextView) view.findViewById(R.id.address_tv_text_phone);
		address_tv_text_name = (TextView) view.findViewById(R.id.address_tv_text_name);
		address_tv_address_detail = (TextView) view.findViewById(R.id.address_tv_address_detail);
		address_tv_text_idcard = (TextView) view.findViewById(R.id.address_tv_text_idcard);
	}

	@Override
	public void setData(AddressEntity data) {
		super.setData(data);
		
		//设置默认文字背景
		if (data.getDefault().equals("1")) {	//默认
			convertView.setBackgroundColor(EWuViewUtil.getColor(mContext, R.color.bg_orange_red));
			address_tv_text_name.setText("[默认]收货人:"+data.getName());
			address_tv_text_name.setTextColor(Color.WHITE);
			address_tv_address_detail.setTextColor(Color.WHITE);
			address_tv_text_idcard.setTextColor(Color.WHITE);
			address_item_phone.setTextColor(Color.WHITE);
			
		} else {	//非默认
			// Each branch sets the background and all four text colours, so the row's look depends
			// only on this entity's flag.
			convertView.setBackgroundColor(Color.WHITE);
			address_tv_text_name.setText("收货人:"+data.getName());
			address_tv_text_name.setTextColor(Color.BLACK);
			address_tv_address_detail.setTextColor(Color.BLACK);
			address_tv_text_idcard.setTextColor(Color.BLACK);
			address_item_phone.setTextColor(Color.BLACK);
		}
		
		// The parts are joined with no separator, so province "A", city "B" and street "C" run
		// together as "ABC…"; a null part is appended as the text "null".
		String address = data.getProvince()+data.getCity()+data.getBlock()+data.getTown()+data.getStreet()+data.getAddress();
		address_tv_address_detail.setText("收货地址:"+address);
		// The ID card value is shown only after passing through getFilterIdCardTxt.
		address_tv_text_idcard.setText("身份证:"+EWuViewUtil.getFilterIdCardTxt(data.getIdcard()));
		address_item_phone.setText(data.getPhone());
		
	}
}

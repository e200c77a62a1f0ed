/*
 * ToggleButton used as a tag. Null on and off texts keep whatever setText shows in both states,
 * and a checkEnable flag can lock the tag unchecked.
 */
package com.obvorio.view.viewgroup.TagLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.obvorio.view.R;

public class TagView extends ToggleButton {

	// 可选中，不可选中
	private boolean checkEnable = true;
	// 从开始的状态记录
	private boolean originCheckEnable = true;

	public TagView(Context context) {
		super(context);
		init();
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setTextOn(null);
		setTextOff(null);
		setText("");
		setBackgroundResource(R.drawable.bg_selector);
		// Padding is given in raw pixels, not dp.
		setPadding(15, 10, 15, 10);
	}

	public void setOriginCheckEnable(boolean enable){
		this.originCheckEnable = enable;
	}

	public boolean getOriginCheckEanble(){
		return originCheckEnable;
	}

	/**
	 * Disabling goes through super.setChecked because the overridden setChecked is ignored once
	 * checking is disabled.
	 */
	public void setCheckEnable(boolean enable) {
		this.checkEnable = enable;
		if(!this.checkEnable){
			super.setChecked(false);
		}
	}

	/**
	 * @param isChecked
	 *            是否选中标签view
	 */
	@Override
	public void setChecked(boolean isChecked) {
		// Ignored while checkEnable is false, which also stops clicks from toggling the tag.
		if (checkEnable) {
			super.setChecked(isChecked);
		}
	}


}

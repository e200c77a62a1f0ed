/*
 * A bottom popup with one vertical wheel over the inherited items array. The wheel keeps
 * street_text equal to the selected entry, and the ensure button passes that text to the
 * registered IclickListener. onCreate sets the layout first, so the @ViewInject fields are used
 * only after setContentView, then binds the wheel and the two buttons.
 */
package com.obvorio.beta.common.component;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.obvorio.R;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.custom.BasePopupWindow;

import org.xutils.view.annotation.ViewInject;

/** @describe : 省份选择弹窗 */

public class ProvinceCityPopupWindow extends BasePopupWindow implements View.OnClickListener {
	@ViewInject(R.id.wheel_cancle_txt)
	private TextView cancle;
	@ViewInject(R.id.wheel_ensure_txt)
	private TextView ensure;
	@ViewInject(R.id.my_wvv_street)
	private WheelVerticalView my_wvv_street;
	private IclickListener iclickListener;
	private ArrayWheelAdapter<String> streetAdapter;
	private int provincePosition;
	private String street_text;

	public ProvinceCityPopupWindow(BaseActivity mActivity, String[] items) {
		super(mActivity, items);
	}

	public ProvinceCityPopupWindow(BaseActivity mActivity) {
		super(mActivity);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setContentView(R.layout.my_layout_province_city);
		initData();
		cancle.setOnClickListener(this);
		ensure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wheel_ensure_txt:
			// With no listener registered, ensure does nothing and the popup stays open; cancel
			// dismisses in every case.
			if(this.iclickListener != null) {
				iclickListener.onSelect(street_text);
				dismiss();
			}
			break;
		case R.id.wheel_cancle_txt:
			dismiss();
			break;

		}
	}

	private void initData() {
		streetAdapter = new ArrayWheelAdapter<String>(getActivity(), items);
		streetAdapter.setItemResource(R.layout.my_item_province_city);
		streetAdapter.setItemTextResource(R.id.my_tv_text);
		my_wvv_street.setViewAdapter(streetAdapter);
		// Starts at the first entry, so confirming without scrolling returns items[0]; an empty
		// array throws here.
		street_text = items[0];

		Log.e("================", "6");
		my_wvv_street.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// The text is taken from newValue, while the wheel's current index goes into
				// provincePosition.
				provincePosition = my_wvv_street.getCurrentItem();
				street_text = items[newValue];
			}
		});
	}

	@Override
	public void show(View view) {
		// The popup alpha is set to 0.7 before it is shown at the bottom with a y offset of -1.
		this.setAlpha(0.7f);
		showAtLocation(view, Gravity.BOTTOM, 0, -1);
	}

	/**
	 * 注册接口回调 name:setRltBack <br>
	 * 
	 * @param iclickListener
	 */
	public void setRltBack(IclickListener iclickListener) {
		this.iclickListener = iclickListener;
	}

	public interface IclickListener {
		/**
		 * 回调选中的文本
		 * 
		 * @param text
		 */
		public void onSelect(String text);
	}
}

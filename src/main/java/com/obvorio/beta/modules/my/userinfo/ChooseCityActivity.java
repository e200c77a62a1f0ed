/*
 * Lets the user pick a province and then a city from two ProvinceFragment lists hosted in one
 * container, and returns both picks to the caller. initFragment shows the province list first.
 * Each pick arrives through click, which stores the text in the static select array. A province
 * pick swaps in a city list for that node, and a city pick ends the activity with the array as the
 * "select" extra. The shared ft field holds the current transaction, so every path that hides,
 * shows or adds fragments opens a new transaction before using it.
 */
package com.obvorio.beta.modules.my.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.my.address.ProvinceFragment;

import org.xutils.view.annotation.ViewInject;

public class ChooseCityActivity extends BaseActivity implements ProvinceFragment.onItemclick{
	/**
	 * 0,省级记录，1地级记录。
	 */
	public static String[] select = new String[2];
	@ViewInject(R.id.activity_province_titleview)
	TitleView activity_province_titleview;

	private FragmentManager fm;
	private FragmentTransaction ft;
	private ProvinceFragment provinceFragment1;
	private ProvinceFragment provinceFragment2;
	/**
	 * 0 while the province list is in front and 1 while a city list is; back() switches on this
	 * value.
	 */
	private int type;
	private int clickId;
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
    }

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_listview);
		initFragment();
	}

	@SuppressWarnings("deprecation")
	private void initFragment() {
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		provinceFragment1 = ProvinceFragment.getInstanceOfProvinceFragment(
				this, 0);
		ft.add(R.id.address_province_fragmentlayout, provinceFragment1);
		ft.commit();
		activity_province_titleview.setRightButtonInVisible();
		activity_province_titleview.setTitleText("选择省份");
		activity_province_titleview
				.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {

					@Override
					public void onLeftImgeOnClick() {
						back();
					}
				});
	}

	/**
	 * Only queues hide operations on the current ft and does not commit, so the caller must have
	 * opened ft and must commit it afterwards.
	 */
	private void hideFragments() {
		if (provinceFragment1 != null) {
			ft.hide(provinceFragment1);
		}
		if (provinceFragment2 != null) {
			ft.hide(provinceFragment2);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void click(int type, int nodeId , String text) {
		this.clickId = nodeId;
		// A new transaction is opened here because the one in ft was already committed by an
		// earlier step, and showCityFragment queues its work on ft.
		ft = getSupportFragmentManager().beginTransaction();
		switch (type) {
		case 0:
			select[0] = text;
			activity_province_titleview.setTitleText("选择城市");
			showCityFragment(nodeId);
			break;
		case 1:
			select[1] = text;
			Intent intent = new Intent();
			// The whole two-slot array is returned, so the caller receives the province and the
			// city together.
			intent.putExtra("select", select);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		
	}

	/**
	 * 省份地市列表fragment显示。
	 */
	@SuppressWarnings("deprecation")
	private void showCityFragment(int nodeId) {
		hideFragments();
		// The previous city list is removed before a new one is added, so the container never
		// holds more than one city fragment.
		if (provinceFragment2 != null) {
			ft.remove(provinceFragment2);
		}
		provinceFragment2 = ProvinceFragment.getInstanceOfProvinceFragment(
				this, 1, nodeId);
		ft.add(R.id.address_province_fragmentlayout, provinceFragment2);
		ft.commit();
		type = 1;
	}

	@SuppressWarnings("deprecation")
	public void backToProvinceFragment() {
		hideFragments();
		if (provinceFragment1 != null) {
			ft.show(provinceFragment1);
		} else {
			provinceFragment1 = ProvinceFragment
					.getInstanceOfProvinceFragment(this, 0);
			ft.add(R.id.address_province_fragmentlayout, provinceFragment1);
		}
		ft.commit();
		type = 0;
	}

	/**
	 * 城市列表时返回省份列表，省份列表时关闭页面。
	 */
	@SuppressWarnings("deprecation")
	public void back() {
		ft = getSupportFragmentManager().beginTransaction();
		// Any other value of type leaves the transaction opened above unused and does nothing.
		switch (type) {
		case 0:
			finish();
			break;
		case 1:
			activity_province_titleview.setTitleText("选择省份");
			backToProvinceFragment();
			break;
		}
	}
}

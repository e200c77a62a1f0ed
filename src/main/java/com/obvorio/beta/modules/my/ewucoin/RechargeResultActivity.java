/*
 * Shows the outcome of a coin recharge from the extras of the starting intent. onCreate reads
 * every extra into fields in getData before init binds them, so init always sees the values of
 * this launch. A success or failure image and texts are chosen from the result flag, and amount,
 * time, type and flow id are copied into their rows. Both buttons share one click listener: one
 * either simply closes the screen or opens EwucoinActivity, depending on the finish flag. The
 * other opens MainActivity, marks the application as going back to home and closes this screen.
 */
package com.obvorio.beta.modules.my.ewucoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.main.MainActivity;

import org.xutils.view.annotation.ViewInject;

public class RechargeResultActivity extends BaseActivity {
	@ViewInject(R.id.ewucoin_result_title)
	TitleView ewucoin_result_title;
	@ViewInject(R.id.ewucoin_result_img)
	ImageView ewucoin_result_img;
	@ViewInject(R.id.ewucoin_result_result)
	TextView ewucoin_result_result;
	@ViewInject(R.id.ewucoin_result_content)
	TextView ewucoin_result_content;
	@ViewInject(R.id.ewucoin_result_amount)
	TextView ewucoin_result_amount;
	@ViewInject(R.id.ewucoin_result_time)
	TextView ewucoin_result_time;
	@ViewInject(R.id.ewucoin_result_type)
	TextView ewucoin_result_type;
	@ViewInject(R.id.ewucoin_result_flowid)
	TextView ewucoin_result_flowid;
	@ViewInject(R.id.ewucoin_result_checknow)
	TextView ewucoin_result_checknow;
	@ViewInject(R.id.ewucoin_result_backtohome)
	TextView ewucoin_result_backtohome;

	private boolean result;
	private String amount, cardid, time, flowid, tradeType;
	private String msg = null;
	private boolean isFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargecoin_result);
		// getData must run before init, because init reads result, amount, time, tradeType and
		// flowid from the fields it fills.
		getData();
		init();
	}

	private void getData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// A missing result extra defaults to false, so the screen then shows the failure branch.
		result = bundle.getBoolean("result", false);
		amount = bundle.getString("amount");
		cardid = bundle.getString("cardid");
		time = bundle.getString("time");
		flowid = bundle.getString("flowid");
		// The extra key is "topupType" even though the field is tradeType, so callers must put the
		// type under that key.
		tradeType = bundle.getString("topupType");
		// Defaults to false when absent, which makes the check-now button open EwucoinActivity
		// instead of just closing.
		isFinish = bundle.getBoolean("finish");

	}

	private void init() {
		ewucoin_result_title.setLeftImgeOnClickListener(new TitleView.onLeftImgeOnClickListener() {

			@Override
			public void onLeftImgeOnClick() {
				RechargeResultActivity.this.finish();
			}
		});
		// The same branch sets the image and both texts, so they never show a mix of success and
		// failure.
		if (result) {
			ewucoin_result_img
					.setBackgroundResource(R.drawable.yidian_charge_icon_success);
			ewucoin_result_result.setText("充值成功");
			ewucoin_result_content.setText("恭喜您,已充值成功!");
		} else {
			ewucoin_result_img
					.setBackgroundResource(R.drawable.yidian_charge_result_icon_fail);
			ewucoin_result_result.setText("充值失败");
			ewucoin_result_content.setText("系统暂时无法处理,请稍后充值!");
		}
		ewucoin_result_amount.setText(amount);
		ewucoin_result_time.setText(time);
		ewucoin_result_type.setText(tradeType);
		ewucoin_result_flowid.setText(flowid);
		ewucoin_result_checknow.setOnClickListener(click);
		ewucoin_result_backtohome.setOnClickListener(click);
	}

	/**
	 * Field initializers run during construction, before onCreate, so this listener already exists
	 * when init attaches it to both buttons. It dispatches on the clicked view's id, and any other
	 * id is ignored.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ewucoin_result_checknow:
				checkNow();
				break;
			case R.id.ewucoin_result_backtohome:
				// The home screen is started first, then the flag is set on the application
				// object, and finally this screen finishes so back does not return to it.
				IntentUtil.startActivity(activity, MainActivity.class);
				application.setBacktoHome(true);
				finish();
				break;
			default:
				break;
			}

		}
	};

	private void checkNow() {

		// When the caller asked to finish, closing is enough to return to the screen below in the
		// back stack. Otherwise a new EwucoinActivity is started before this one closes.
		if (isFinish) {
			finish();
		} else {
			Intent intent = new Intent(this, EwucoinActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and returns true, so the default back handling in super does not
		// run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}

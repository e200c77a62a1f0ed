/*
 * Shows the outcome of paying for one order. The payment method and order id come from the
 * launching intent, and the method is shown as a fixed label. The server is then asked for the
 * payment result, and the response decides the icon, the headline text and the receipt fields. A
 * loading dialog stays up from the request until either callback runs. The two buttons are the
 * only ways off the screen, because the back key is disabled; both close this activity after
 * starting the next one.
 */
package com.obvorio.beta.modules.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.TitleView;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.LightStatusBarBaseActivity;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.MainActivity;
import com.obvorio.beta.modules.my.order.OrderActivity;
import com.obvorio.beta.modules.my.order.biz.OrderBiz;
import com.obvorio.beta.modules.pay.entity.PayResponEntity;

import org.xutils.view.annotation.ViewInject;

public class PayRespondActivity extends LightStatusBarBaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.invest_tv_title)
	public TitleView titleView;
	@ViewInject(R.id.payrespond_img)
	public ImageView payrespond_img;

	@ViewInject(R.id.myorder_item_btn_backhome)
	public TextView myorder_item_btn_backhome;
	@ViewInject(R.id.myorder_item_btn_checkOrderDetail)
	public TextView myorder_item_btn_checkOrderDetail;

	@ViewInject(R.id.myorder_item_tv_payprice)
	public TextView myorder_item_tv_payprice;
	@ViewInject(R.id.myorder_item_tv_payorderid)
	public TextView myorder_item_tv_payorderid;
	@ViewInject(R.id.myorder_item_tv_pay_time)
	public TextView myorder_item_tv_pay_time;
	@ViewInject(R.id.myorder_item_tv_pay_liushuiId)
	public TextView myorder_item_tv_pay_liushuiId;

	@ViewInject(R.id.payoption_btn_topay_text)
	public TextView payoption_btn_topay_text;
	@ViewInject(R.id.pay_way)
	public TextView pay_way;
	@ViewInject(R.id.payoption_btn_topay_text_tips)
	public TextView payoption_btn_topay_text_tips;

	/**
	 * Read once in onCreate from the intent extras "payway" and "orderJnId". orderJnId is the key
	 * sent to the payment-result query.
	 */
	String payWay;
	String orderJnId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_respond_activity);
		payWay = IntentUtil.getBundleString(getIntent(), "payway");
		orderJnId = IntentUtil.getBundleString(getIntent(), "orderJnId");
		// Only "WEIXIN" and "YIWUCOIN" have labels; any other method leaves the label empty.
		if (payWay.equals("WEIXIN")) {
			pay_way.setText("微信支付");
		} else if (payWay.equals("YIWUCOIN")) {
			pay_way.setText("易点支付");
		} else {
			pay_way.setText("");
		}
		// The receipt fields keep their layout defaults until this query returns.
		queryPayResult(orderJnId);
		// This activity is the listener for both buttons, and onClick tells them apart by view id.
		EWuViewUtil.setOnClick(this, myorder_item_btn_backhome,
				myorder_item_btn_checkOrderDetail);
	}

	/** 查询订单信息 */
	public void queryPayResult(String orderJnId) {
		// Both onSuccess and onFailure close this dialog, so it never outlives the request.
		createLoaingDialog(true);
		EWuHttp.getInstance(application).queryPayResult(orderJnId,
				new RequestCallback<PayResponEntity>() {
					@Override
					public void onSuccess(PayResponEntity rlt) {
						closePDialog();
						try {
							if (rlt != null) {
								// Only state code "0000" counts as a valid answer. Any other code
								// shows the server's msg as a toast and leaves the screen
								// unfilled.
								if (rlt.getStateCode().equals("0000")) {
									// Statuses "10", "99" and "90" get the failure icon and a
									// headline from OrderBiz for that status. Every other status
									// gets the success icon, and the headline keeps its layout
									// text.
									if (rlt.result.payStatus.equals("10") || rlt.result.payStatus.equals("99") || rlt.result.payStatus.equals("90")) {
										EWuViewUtil.setBackground(
												payrespond_img,
												R.drawable.pay_respon_fail);
										payoption_btn_topay_text
												.setText(OrderBiz.getInstance(
														application)
														.getOrderStateTxt(
																rlt.result.payStatus));
										payoption_btn_topay_text_tips
												.setText("抱歉，系统暂时无法处理您的交易订单");
									} else {
										EWuViewUtil.setBackground(
												payrespond_img,
												R.drawable.pay_respon_success);
										payoption_btn_topay_text_tips
												.setText("恭喜你，该订单已成功支付");
									}
									// These receipt fields are filled for success and failure
									// alike. payDateTime is joined to "", so a null value shows as
									// "null".
									myorder_item_tv_payprice
											.setText("¥" + rlt.result.payAmount);
									myorder_item_tv_payorderid
											.setText(rlt.result.orderId);
									myorder_item_tv_pay_time.setText(""
											+ rlt.result.payDateTime);
									myorder_item_tv_pay_liushuiId
											.setText(rlt.result.payNo);
								} else {
									ToastUtil.show(activity, rlt.msg);
								}
							}
						} catch (Exception e) {
							// Any exception while reading the result, such as a null result
							// object, ends here and shows one generic toast.
							e.printStackTrace();
							ToastUtil.show(activity, "订单信息解释失败");
						}

					}

					@Override
					public void onFailure(int code, String message) {
						closePDialog();
						// An empty or null failure message shows no toast.
						if (!TextUtils.isEmpty(message)) {
							ToastUtil.show(activity, message);
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Because super is not called, pressing back does nothing.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myorder_item_btn_backhome:
			IntentUtil.startActivity(activity, MainActivity.class);
			finish();
			break;
		case R.id.myorder_item_btn_checkOrderDetail:
			Bundle bundle = new Bundle();
			// The order list is opened with tab -1 and this class's simple name as "from";
			// OrderActivity decides what those mean.
			bundle.putInt("tab", -1);
			bundle.putString("from", PayRespondActivity.class.getSimpleName());
			IntentUtil.startActivity(activity, OrderActivity.class, bundle);
			finish();
			break;
		default:
			break;
		}
	}
}

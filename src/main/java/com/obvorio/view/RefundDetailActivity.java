/*
 * Displays a single refund request and the next action its status allows. parseIntent reads the
 * extras, initView hides the optional sections, and loadData asks RefundPresenter either to
 * cancelRefund by order and SKU when opened with fromOrder, or to queryRefund by request id. The
 * presenter answers through onOrderResult: operation 0 carries the detail that fills the status
 * header, the refund fields and the JD pickup block, while operation 5 reloads. bindStatus stores
 * the action label in changeButtonText, and onClick compares that label with string resources to
 * decide which screen or dialog to open.
 */
package com.obvorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obvorio.R;
import com.obvorio.common.order.AddressUtil;
import com.obvorio.common.order.OrderActions;
import com.obvorio.common.order.RefundOptions;
import com.obvorio.common.support.OrderHelper;
import com.obvorio.common.util.DialogUtil;
import com.obvorio.framework.common.util.ActivityNavigator;
import com.obvorio.framework.common.util.StringUtil;
import com.obvorio.model.BaseResponseNew;
import com.obvorio.model.RefundDetail;
import com.obvorio.model.RefundDetailBean;
import com.obvorio.contract.OrderContract;
import com.obvorio.presenter.RefundPresenter;
import com.obvorio.view.base.BaseActivity;
import com.obvorio.view.dialog.CustomizedDialog;
import com.obvorio.view.dialog.LoadingDialog;
import com.obvorio.view.util.SpanUtils;
import com.obvorio.view.widget.ToolBarView;

import app.log.Logger;

public class RefundDetailActivity extends BaseActivity implements OrderContract.OrderCallback {

	@Bind(R.id.toolbar) ToolBarView mToolbar;

	@Bind(R.id.tv_status_title) TextView mTvStatusTitle;
	@Bind(R.id.tv_content) TextView mTvContent;
	@Bind(R.id.bt_change) Button mBtChange;
	@Bind(R.id.tv_track) TextView mTvTrack;

	@Bind(R.id.tv_refund_type) TextView mTvRefundType;
	@Bind(R.id.tv_refund_receive) TextView mTvRefundReceive;
	@Bind(R.id.tv_refund_count) TextView mTvRefundCount;
	@Bind(R.id.tv_refund_money) TextView mTvRefundMoney;
	@Bind(R.id.tv_refund_reason) TextView mTvRefundReason;
	@Bind(R.id.tv_refund_id) TextView mTvRefundId;
	@Bind(R.id.tv_refund_time) TextView mTvRefundTime;

	@Bind(R.id.tv_refund_name) TextView mTvRefundName;
	@Bind(R.id.tv_refund_phone) TextView mTvRefundPhone;
	@Bind(R.id.tv_refund_address) TextView mTvRefundAddress;

	@Bind(R.id.ll_jd) LinearLayout mLlJd;
	@Bind(R.id.ll_receive_status) LinearLayout mLlReceiveStatus;
	@Bind(R.id.ll_content) LinearLayout mLlContent;

	/**
	 * requestId starts from the intent and is replaced by the loaded detail's id, and the JD
	 * confirm dialog reads this field.
	 */
	private String requestId;
	private boolean fromOrder;
	private String orderId;
	private String skuId;
	private RefundDetailBean detail;
	/**
	 * Label chosen by bindStatus; an empty value means the current status offers no action and the
	 * button is hidden.
	 */
	private String changeButtonText;
	private boolean isJd;
	private String refundType;
	private LoadingDialog loadingDialog;

	@NonNull
	@Override
	protected RefundPresenter createPresenter() {
		return new RefundPresenter(getSupportFragmentManager(), this);
	}

	@Override
	protected void parseIntent(Intent intent) {
		super.parseIntent(intent);
		requestId = intent.getStringExtra("requestId");
		fromOrder = intent.getBooleanExtra("fromOrder", false);
		orderId = intent.getStringExtra("orderId");
		skuId = intent.getStringExtra("skuId");
		isJd = intent.getBooleanExtra("isJD", false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_refund_detail;
	}

	@Override
	protected void applyStatusBar() {
		super.applyStatusBar();
		mToolbar.setTitleText(getString(R.string.refund_detail));
		mToolbar.setBackPressed(this);
	}

	@Override
	protected void initView() {
		// All optional sections start hidden so nothing half-filled shows before the first result
		// arrives.
		mLlContent.setVisibility(View.GONE);
		mLlJd.setVisibility(View.GONE);
		mBtChange.setVisibility(View.GONE);
		mLlReceiveStatus.setVisibility(View.GONE);
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void loadData() {
		super.loadData();
		// fromOrder selects which presenter call fetches the request, so orderId and skuId are
		// used only on that path and requestId only on the other.
		if(fromOrder){
			((RefundPresenter) presenter).cancelRefund(orderId, skuId);
		}else{
			((RefundPresenter) presenter).queryRefund(requestId);
		}
	}

	// After return logistics or changes are sent from the screens this one opens, the request loads
	// again with its new status and action.
	@Override
	protected void onRestart() {
		super.onRestart();
		loadData();
	}

	@Override public void onOrderResult(int operation, BaseResponseNew result) {
		// The content block is shown for any operation code, including ones the switch ignores.
		mLlContent.setVisibility(View.VISIBLE);
		switch (operation) {
			case 0:
				// refund detail loaded
				detail = ((RefundDetail) RefundDetail.class.cast(result)).details.get(0);
				requestId = detail.requestId;
				// isJd must be refreshed before bindStatus, because the PENDING_RETURN and
				// USER_RETURNED labels depend on it.
				isJd = OrderHelper.isJdOrder(detail.platform);
				bindStatus(detail);
				refundType = detail.requestRefundType;
				mTvRefundType.setText(RefundOptions.getRefundTypeText(refundType));
				// Receive status applies only to return-and-refund requests, so the row is hidden
				// for other types on each load.
				if (TextUtils.equals(detail.requestRefundType, "RETURN_AND_REFUND")) {
					mTvRefundReceive.setText(RefundOptions.getReceiveFlagText(detail.receievedFlag));
					mLlReceiveStatus.setVisibility(View.VISIBLE);
				} else {
					mLlReceiveStatus.setVisibility(View.GONE);
				}
				mTvRefundCount.setText(detail.refundNumber);
				mTvRefundMoney.setText(StringUtil.joinIds(new String[]{"" + detail.refundAmount, getString(R.string.yuan)}));
				mTvRefundReason.setText(detail.remark);
				mTvRefundId.setText(detail.requestId);
				mTvRefundTime.setText(detail.createDate);
				if (isJd) {
					// For JD orders the pickup contact block appears only with RETURN_AND_REFUND,
					// filled from detail.pickupAddress.
					if (TextUtils.equals(detail.requestRefundType, "RETURN_AND_REFUND")) {
						mLlJd.setVisibility(View.VISIBLE);
						mTvRefundName.setText(detail.pickupAddress.contactor);
						mTvRefundPhone.setText(detail.pickupAddress.telphone);
						mTvRefundAddress.setText(AddressUtil.formatPickupAddress(detail.pickupAddress));
					}
				} else {
					mLlJd.setVisibility(View.GONE);
				}
				break;
			case 5:
				// Operation 5 closes the loading dialog and runs loadData again, so the screen
				// shows the request's updated status.
				loadingDialog.dismiss();
				loadData();
				break;
			default:
				break;
		}
	}

	@Override public void onOrderError() {
		// Both failure and completion close the loading dialog that the JD confirm opens, so it
		// does not stay on screen.
		loadingDialog.dismiss();
	}

	@Override
	public void onOrderCompleted() {
		loadingDialog.dismiss();
	}

	private void bindStatus(RefundDetailBean detailsBean) {
		mTvStatusTitle.setText(detailsBean.shortcut.title);
		mTvContent.setText(Html.fromHtml(detailsBean.shortcut.content));

		// Statuses not listed below keep the review icon and an empty label.
		int draw = R.mipmap.refund_icon_review;
		// The label is reset on every bind, so a reload into a status such as REFUNDED hides a
		// button left over from an earlier status.
		changeButtonText = "";
			switch (detailsBean.status) {
				case "IN_PROGRESSING":
					draw = R.mipmap.refund_icon_review;
					changeButtonText = getString(R.string.refund_change);
					break;
				case "PENDING_RETURN":
					draw = R.mipmap.refund_icon_return_goods;
					// Example: PENDING_RETURN on a JD order gets refund_return_jd, which onClick
					// turns into a confirm dialog, while other orders get refund_info_input and
					// open RefundReturnActivity.
					changeButtonText = isJd?getString(R.string.refund_return_jd):getString(R.string.refund_info_input);
					break;
				case "USER_RETURNED":
					draw = R.mipmap.refund_icon_return_goods;
					// USER_RETURNED on a JD order yields an empty label, which hides the button;
					// other orders get the logistics view.
					changeButtonText = isJd?"":getString(R.string.order_see_logistics);
					break;
				case "PENDING_REFUND":
					draw = R.mipmap.refund_icon_refund;
					break;
				case "REFUNDED":
					draw = R.mipmap.refund_icon_refund_success;
					break;
				case "REJECT":
					draw = R.mipmap.refund_icon_refund_failed;
					break;
				default:
					break;
			}
		SpanUtils.setCompoundDrawable(mTvStatusTitle, draw, 0);
		if (!TextUtils.isEmpty(changeButtonText)) {
			mBtChange.setText(changeButtonText);
			mBtChange.setVisibility(View.VISIBLE);
		} else {
			mBtChange.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.tv_track, R.id.bt_change }) public void onClick(View view) {
		// Both targets get requestId from the loaded detail, so clicks rely on onOrderResult
		// having already set detail.
		Bundle bundle = new Bundle();
		bundle.putString("requestId", detail.requestId);
		switch (view.getId()) {
			case R.id.bt_change:
				// the button text tells which action the current status allows
				if (TextUtils.equals(changeButtonText, getString(R.string.refund_change))) {
					// Editing goes to RefundApplyActivity with key_from "update" plus the
					// request's order, SKU, amount and quantity.
					bundle.putString("key_from", "update");
					bundle.putString("orderId", detail.orderId);
					bundle.putString("skuId", detail.skuId);
					bundle.putString("refundAmount", detail.refundAmount);
					bundle.putString("quantity", detail.quantity);
					ActivityNavigator.open(this, RefundApplyActivity.class, bundle, false);
				} else if (TextUtils.equals(changeButtonText, getString(R.string.refund_info_input))) {
					bundle.putString("key_from", "normal");
					ActivityNavigator.open(this, RefundReturnActivity.class, bundle, false);
				} else if (TextUtils.equals(changeButtonText, getString(R.string.refund_return_jd))) {
					DialogUtil.showConfirmDialog(getSupportFragmentManager(),getString(R.string.dialog_return_jd_title), getString(R.string.dialog_return_jd_tip), new CustomizedDialog.OnConfirmListener() {
						@Override
						public void onConfirm(DialogFragment dialog) {
							Logger.log("requestid = %s", requestId);
							((RefundPresenter) presenter).confirmRefund(requestId);
							// The loading dialog stays up until onOrderResult with operation 5,
							// onOrderError or onOrderCompleted dismisses it.
							loadingDialog.show();
						}
					}).show();

				} else if (TextUtils.equals(changeButtonText, getString(R.string.order_see_logistics))) {
					// Logistics are opened from the express and expressFormId fields of the
					// request's snapshot.
					OrderActions.openLogistics(this, detail.snapshot.express, detail.snapshot.expressFormId);
				}
				break;
			case R.id.tv_track:
				// The track view gets only the request id already in the bundle.
				ActivityNavigator.open(this, RefundTrackActivity.class, bundle, false);
				break;
		}
	}

}

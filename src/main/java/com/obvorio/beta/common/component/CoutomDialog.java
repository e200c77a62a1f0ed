/*
 * A dialog that shows either a single apply button (alert type 1) or a pair of confirm and cancel
 * buttons (any other type), all from one inflated layout. The text setters chain and can be called
 * before show: each stores its value and writes to a view only once that view exists. onCreate
 * replays the stored texts after initView has found the views. Clicks go through onClick to the
 * confirm or cancel callback, which receives the dialog; nothing here dismisses it, so the
 * callbacks decide that.
 */
package com.obvorio.beta.common.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;

/** @describe : 自定义弹窗 */
public class CoutomDialog extends Dialog implements View.OnClickListener {

	private int mAlertType;
	private TextView tvApply;
	private TextView tvTitle;
	private TextView tvMessage;

	private String mTitleText;
	private String mApplyText;
	private String mContentText;

	private OnCoutomClickListener mConfirmClickListener;

	private LinearLayout linearOneButton;
	private LinearLayout linearTwoButton;

	private TextView tvConfirm;
	private TextView tvCancel;

	private String mConfirmText;
	private String mCancelText;

	private OnCoutomClickListener mCancelClickListener;
	private View dialogView;

	public CoutomDialog(Context context, boolean falg) {
		// Defaults to alert type 1, the single-button layout.
		this(context, 1, falg);
	}

	public CoutomDialog(Context context, int alertType, boolean falg) {
		super(context, R.style.TwoButtonDialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated here without a parent and becomes the content in onCreate.
		dialogView = inflater.inflate(R.layout.dialog_message_one_button, null);
		// falg controls whether the back key cancels; touching outside never cancels.
		setCancelable(falg);// 设置可以点击返回键退出窗口
		setCanceledOnTouchOutside(false);// 禁止点击其他地方
		mAlertType = alertType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(dialogView);
		initView();

		// Texts set before show are applied here; a text still null leaves the layout's own text
		// in place.
		setContentText(mContentText);
		setApplyText(mApplyText);
		setTitleText(mTitleText);
		setTwoButtonText(mConfirmText, mCancelText);
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		tvApply = (TextView) findViewById(R.id.tvApply);
		tvApply.setOnClickListener(this);
		tvCancel = (TextView) findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(this);
		tvConfirm = (TextView) findViewById(R.id.tvConfirm);
		tvConfirm.setOnClickListener(this);
		linearOneButton = (LinearLayout) findViewById(R.id.linearOneButton);
		linearTwoButton = (LinearLayout) findViewById(R.id.linearTwoButton);
		// Only exactly 1 gives the one-button row; every other value shows the two-button row.
		if (mAlertType == 1) {
			linearOneButton.setVisibility(View.VISIBLE);
			linearTwoButton.setVisibility(View.GONE);
		} else {
			linearOneButton.setVisibility(View.GONE);
			linearTwoButton.setVisibility(View.VISIBLE);
		}
	}

	public CoutomDialog setContentText(String text) {
		mContentText = text;
		// Each non-null content text resets the gravity to centre, and onCreate replays it.
		// setMsgGravity therefore only sticks when called after onCreate and after the last
		// setContentText; before onCreate, tvMessage is still null.
		if (tvMessage != null && mContentText != null) {
			tvMessage.setText(mContentText);
			tvMessage.setGravity(Gravity.CENTER);
		}
		return this;
	}

	public void setMsgGravity(int Gravity) {
		tvMessage.setGravity(Gravity);
	}

	public CoutomDialog setTitleText(String text) {
		mTitleText = text;
		if (tvTitle != null && mTitleText != null) {
			tvTitle.setText(mTitleText);
		}
		return this;
	}

	public CoutomDialog setApplyText(String text) {
		mApplyText = text;
		if (tvApply != null && mApplyText != null) {
			tvApply.setText(mApplyText);
		}
		return this;
	}

	/**
	 * This and setApplyTextBackground act only once the views exist and store nothing, so calls
	 * made before onCreate have no effect.
	 */
	public CoutomDialog setApplyTextColor(int colorRes) {
		if (tvApply != null) {
			// colorRes is a colour resource id, resolved through the button's own resources.
			tvApply.setTextColor(tvApply.getContext().getResources().getColor(colorRes));
		}
		return this;
	}

	public CoutomDialog setApplyTextBackground(int colorRes) {
		if (tvApply != null) {
			tvApply.setBackgroundResource(colorRes);
		}
		return this;
	}

	public CoutomDialog setTwoButtonText(String ConfirmText, String CancelText) {
		mConfirmText = ConfirmText;
		mCancelText = CancelText;
		if (tvConfirm != null && mConfirmText != null) {
			tvConfirm.setText(mConfirmText);
		}
		if (tvCancel != null && mCancelText != null) {
			tvCancel.setText(mCancelText);
		}
		return this;
	}

	public CoutomDialog setCancelClickListener(OnCoutomClickListener listener) {
		mCancelClickListener = listener;
		return this;
	}

	public CoutomDialog setConfirmClickListener(OnCoutomClickListener listener) {
		mConfirmClickListener = listener;
		return this;
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * 弹窗按钮点击回调
	 */
	public interface OnCoutomClickListener {
		void onClick(CoutomDialog coutomDialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Apply and confirm share mConfirmClickListener, so one listener serves both layouts.
		case R.id.tvApply:
			if (mConfirmClickListener != null) {
				mConfirmClickListener.onClick(CoutomDialog.this);
			}
			break;
		case R.id.tvCancel:
			if (mCancelClickListener != null) {
				mCancelClickListener.onClick(CoutomDialog.this);
			}
			break;
		case R.id.tvConfirm:
			if (mConfirmClickListener != null) {
				mConfirmClickListener.onClick(CoutomDialog.this);
			}
			break;
		default:
			break;
		}
	}
}

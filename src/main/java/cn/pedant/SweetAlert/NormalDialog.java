/*
 * A confirm dialog with a title, a content line and up to two buttons, whose layout is chosen by
 * DialogType at construction. onCreate inflates normal_dialog, and initView hides views by type
 * and wires both buttons. Each button dismisses the dialog and calls its listener only when one
 * has been set, so a button with no listener does nothing. The text and color setters write
 * straight to views found in initView, so onCreate must have run first, for example through
 * show().
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvorio.R;

public class NormalDialog extends Dialog {

	private TextView title_tv, login_dialog_title;
	private Button login_cancle, login_dialog_but;
	private ISureButListener onSureButListener;
	private ICancleButListener onCancleButListener;
	private View view, view02;

	/**
	 * NOTITLE hides the title and its divider view; ONEBUT also hides the second divider and the
	 * cancel button; NORMLA, the default, hides nothing.
	 */
	private DialogType type = DialogType.NORMLA;

	public static enum DialogType {
		NOTITLE, NORMLA, ONEBUT
	}

	/**
	 * When false, onCreate makes the dialog ignore the back key and outside touches.
	 */
	private boolean flag = true;

	public NormalDialog(Context context) {
		this(context, DialogType.NORMLA, true);
	}

	public NormalDialog(Context context, DialogType type, boolean flag) {
		super(context, R.style.alert_dialog);
		this.flag = flag;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.normal_dialog);
		setCancelable(flag);
		setCanceledOnTouchOutside(flag);
		initView();
	}

	private void initView() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		view = findViewById(R.id.view);
		view02 = findViewById(R.id.view02);
		login_dialog_title = (TextView) findViewById(R.id.login_dialog_title);
		login_cancle = (Button) findViewById(R.id.login_cancle);
		login_dialog_but = (Button) findViewById(R.id.login_dialog_but);
		switch (type) {
		case NOTITLE:
			title_tv.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			break;
		case ONEBUT:
			title_tv.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			view02.setVisibility(View.GONE);
			login_cancle.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		login_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs, so the listener sees it
				// closed; with no listener set the click is ignored and the dialog stays open.
				if (onCancleButListener != null) {
					dismiss();
					onCancleButListener.onCancle();
				}
			}
		});
		login_dialog_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onSureButListener != null) {
					dismiss();
					onSureButListener.onSure();
				}
			}
		});
	}

	public ISureButListener getOnSureButListener() {
		return onSureButListener;
	}

	public void setOnSureButListener(ISureButListener onSureButListener) {
		this.onSureButListener = onSureButListener;
	}

	public ICancleButListener getOnCancleButListener() {
		return onCancleButListener;
	}

	public void setOnCancleButListener(ICancleButListener onCancleButListener) {
		this.onCancleButListener = onCancleButListener;
	}

	/**
	 * Like the other setters below, this throws NullPointerException if called before onCreate,
	 * because the view field is still null.
	 */
	public void setTitleText(String title) {
		this.title_tv.setText(title);
	}

	public void setTitleTextColor(int color) {
		this.title_tv.setTextColor(color);
	}

	public void setContentText(String content) {
		this.login_dialog_title.setText(content);
	}

	public void setContentGravity(int gravity) {
		this.login_dialog_title.setGravity(gravity);
	}

	public void setContentTextColor(int color) {
		this.login_dialog_title.setTextColor(color);
	}

	public void setCancleButText(String title) {
		this.login_cancle.setText(title);
	}

	public void setCancleButTextColor(int color) {
		this.login_cancle.setTextColor(color);
	}

	public void setSureButText(String str) {
		this.login_dialog_but.setText(str);
	}

	public void setSureButTextColor(int color) {
		this.login_dialog_but.setTextColor(color);
	}

	public interface ISureButListener {
		public void onSure();
	}

	public interface ICancleButListener {
		public void onCancle();
	}

}

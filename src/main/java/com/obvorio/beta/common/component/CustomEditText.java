/*
 * An EditText that debounces text changes. Each afterTextChanged stores the text, increments
 * msgCount and posts a message due 500 ms later. Each arriving message decrements the count, and
 * only the one that finds it at 1 reports the latest text through onTextChanger. Every raw change
 * also calls onTextChangerWithButCancle straight away.
 */
package com.obvorio.beta.common.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 自定义输入框
 *
 *
 */
public class CustomEditText extends EditText {
	private String TAG = CustomEditText.class.getName();
	private mTextWatcher textWatcher = new mTextWatcher();
	private int msgCount = 0;
	private onTextChangerListener listener = null;
	private String text;
	/** 消息号 */
	private static final int MSGCODE = 303174162;
	Handler mDelayedHandler = new Handler();

	/**
	 * 构造方法
	 *
	 * @param context
	 * @param attrs
	 */
	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 添加文本监听器
		addTextChangedListener(textWatcher);
	}

	/**
	 * 设置文本改变监听器
	 *
	 * @param listener
	 */
	public void setOnTextChangerListener(onTextChangerListener listener) {
		this.listener = listener;
	}

	/**
	 * 监听器
	 *
	 */
	private class mTextWatcher implements TextWatcher {
		public void afterTextChanged(Editable s) {
			text = s.toString();
			// Example: three characters typed within 500 ms leave the count at 3. The first two
			// messages take it to 2 and then 1, and the third fires once with the final text and
			// resets the count to 0.
			msgCount++;
			Message msg = new Message();
			msg.what = MSGCODE;
			mHandler.sendMessageDelayed(msg, 500);

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (listener != null) {
				listener.onTextChangerWithButCancle();
			}
		}
	}

	/**
	 * 解决输入时重复查询请求的问题！
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == MSGCODE) {
				if (msgCount == 1) {
					if (listener != null)
						listener.onTextChanger(text);

					msgCount = 0;
				} else if (msgCount > 0) {
					msgCount = msgCount - 1;
				} else {
					msgCount = 0;
				}
			}
		}
	};

	/**
	 * 改在默认文本
	 *
	 * @param text
	 */
	public void setCText(String text) {
		// The watcher is detached during setText, so neither callback fires and msgCount is
		// untouched. The cursor is then put at the end; a null text throws at length().
		removeTextChangedListener(textWatcher);
		setText(text);
		addTextChangedListener(textWatcher);
		setSelection(text.length());
	}


	/**
	 * 文本输入变化接口
	 *
	 */
	public interface onTextChangerListener {
		/**
		 * 文本已改变
		 *
		 * @param text
		 *            改变后的文本
		 */
		void onTextChanger(String text);

		/**
		 * 文本已发生变化
		 *
		 */
		void onTextChangerWithButCancle();
	}
}

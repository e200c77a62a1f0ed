/*
 * Shows centered toasts with a custom layout holding a message and an optional image. The last
 * Toast is kept in a shared static field, so each new call cancels the previous one first.
 * showToastThrottled also remembers the last message and time to choose between re-showing the
 * existing toast and building a new one.
 */
package com.obvorio.view.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvorio.view.R;

public class ToastUtils
{
	private static String lastMessage;
	protected static Toast toast = null;
	private static long lastShowTime = 0;
	private static long currentTime = 0;

	/**
	 * 展示吐司时校验 消除重复吐司的烦恼
	 */
	public static void showToastThrottled(Context context, String message)
	{
		if (TextUtils.isEmpty(message))
		{
			return;
		}
		// Dismisses the toast held in the field before deciding what to show.
		cancelToast();
		if (toast == null)
		{
			showToast(context, message);
			lastMessage = message;
			lastShowTime = System.currentTimeMillis();
		}
		else
		{
			currentTime = System.currentTimeMillis();
			// A repeated message re-shows the existing toast object instead of inflating a new
			// view.
			if (message.equals(lastMessage))
			{
				if (currentTime - lastShowTime > 0)
				{
					toast.show();
				}
			}
			else
			{
				lastMessage = message;
				showToast(context, message);
			}
		}
		lastShowTime = currentTime;
	}

	public static void showToast(Context context, String message)
	{
		// Unlike showCustomToast, this path tolerates a null context.
		if (TextUtils.isEmpty(message) || context == null)
		{
			return;
		}
		cancelToast();
		showCustomToast(context, message, 0);
	}


	public static void showCustomToast(Context context,String message, int messageIvResId)
	{
		// Uses the application context, so the statically held toast refers to the application
		// rather than a calling Activity.
		context = context.getApplicationContext();
		toast = Toast.makeText(context, message,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		View container = LayoutInflater.from(context).inflate(R.layout.toast_message_view, null);
		TextView tostText = (TextView) container.findViewById(R.id.toast_text);
		tostText.setText(message);
		ImageView toasImage = (ImageView) container.findViewById(R.id.toast_image);
		// A resource id of 0, as showToast passes, hides the image.
		if (messageIvResId != 0)
		{
			toasImage.setVisibility(View.VISIBLE);
			toasImage.setImageResource(messageIvResId);
		}
		else
		{
			toasImage.setVisibility(View.GONE);
		}
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(container);
		toast.show();
	}

	public static void cancelToast()
	{
		if (toast != null)
		{
			toast.cancel();
		}
	}


}

/*
 * Helpers that style TextView text with spans. setColorfulText joins several ColorfulText pieces
 * into one string and computes each piece's offsets. It turns each piece into a SpanStyle and
 * hands them to applySpanStyles, which rebuilds the text and lets each style add its color and
 * size spans. setColorSpan colors one range, and the rest set strike-through, compound drawables
 * or a screen-scaled text size.
 */
package com.obvorio.view.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.TextView;

public class SpanUtils
{
	/**
	 * 添加中划线()
	 */
	public static void strikeThrough(TextView text)
	{
		//给文字加中划线
		text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}

	public static void setColorSpan(TextView tv, int start, int end, @ColorRes int color)
	{
		// Built from the plain String, so any spans already on the text are dropped and only this
		// color remains.
		SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(tv.getText().toString());
		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ViewCompat.getColorCompat(tv.getContext(), color));
		stylesBuilder.setSpan(foregroundColorSpan2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(stylesBuilder);
	}

	public static void applySpanStyles(TextView tv, SpanStyle... spanStyles)
	{
		SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(tv.getText().toString());

		for (SpanStyle styles : spanStyles)
		{
			// For each style, color is applied before size; ranges of different styles may
			// overlap.
			styles.applyColor(tv.getContext(), stylesBuilder);
			styles.applySize(tv.getContext(), stylesBuilder);
		}

		tv.setText(stylesBuilder);
	}

	//drawableOrientation 0 left, 1 right, 2 top, 3 bottom
	public static void setCompoundDrawable(TextView tv, @DrawableRes int resId, int drawableOrientation)
	{
		Drawable drawable = ViewCompat.getDrawableCompat(tv.getContext(), resId);
		drawable.setBounds(0, 0, 0, 0);
		// Values other than 0 to 3 leave the drawables unchanged.
		if (drawableOrientation == 0)
		{
			tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
		else if (drawableOrientation == 1)
		{
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}
		else if (drawableOrientation == 3)
		{
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
		}
		else if (drawableOrientation == 2)
		{
			tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		}
	}

	@NonNull
	public static SpanStyle createSpanStyle(int size, @ColorRes int color, int startPosition, int endPosition)
	{
		// The same range is used for both size and color.
		return SpanUtils.createSpanStyle(size, startPosition, endPosition, color, startPosition, endPosition);
	}

	@NonNull
	public static SpanStyle createSpanStyle(int size, int sizeStartPosition, int sizeEndPosition, @ColorRes int color,
	                                        int colorStartPosition, int colorEndPosition)
	{
		SpanStyle spanValuesFirst = new SpanStyle();
		// Passing -1 for size or color leaves that field at -1, so the matching apply step is
		// skipped.
		if (size != -1)
		{
			spanValuesFirst.size = size;
		}
		spanValuesFirst.sizeStart = sizeStartPosition;
		spanValuesFirst.sizeEnd = sizeEndPosition;
		if (color != -1)
		{
			spanValuesFirst.color = color;
		}
		spanValuesFirst.colorStart = colorStartPosition;
		spanValuesFirst.colorEnd = colorEndPosition;

		return spanValuesFirst;
	}

	public static ColorfulText createColorfulText(String text, @ColorRes int color, int size)
	{
		return new ColorfulText(text, color, size);
	}

	public static class ColorfulText
	{
		public String text;
		@ColorRes
		public int color;
		public int size;

		public ColorfulText(String text, @ColorRes int color, int size)
		{
			// Null or empty text becomes "", so the offset sums never meet a null.
			this.text = TextUtils.isEmpty(text) ? "" : text;
			this.color = color;
			this.size = size;
		}
	}

	public static float getScaledTextSize(Context context, int textSizeBasic)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();

		// Scales against a 480 by 800 base screen using the smaller ratio. On 720 by 1280 the
		// ratios are 1.5 and 1.6, so a base size of 14 becomes 21.
		float ratioWidth = screenWidth / 480.0f;
		float ratioHeight = screenHeight / 800.0f;
		float RATIO = Math.min(ratioWidth, ratioHeight);
		return Math.round(textSizeBasic * RATIO);
	}

	public static void setColorfulText(TextView tv, ColorfulText... colorfulTexts)
	{
		SpanStyle[] spanValues = new SpanStyle[colorfulTexts.length];
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < colorfulTexts.length; i++)
		{
			sb.append(colorfulTexts[i].text);
			spanValues[i] = SpanUtils.createSpanStyle(colorfulTexts[i].size, colorfulTexts[i].color,
					SpanUtils.getSpanStart(i, colorfulTexts), SpanUtils.getSpanEnd(i, colorfulTexts));
		}
		// The plain text is set first because applySpanStyles rebuilds from the text shown.
		tv.setText(sb.toString());
		SpanUtils.applySpanStyles(tv, spanValues);
	}

	/**
	 *
	 * @param textNo the No of the text to calculate, must reduce by 1 given a textNo
	 * @return the start position
	 */
	private static int getSpanStart(int textNo, ColorfulText... colorfulTexts)
	{
		// Start is end minus this piece's length; for the pieces "¥" and "12.50", piece 1 ends at
		// 6 and starts at 1.
		return getSpanEnd(textNo, colorfulTexts) - colorfulTexts[textNo].text.length();
	}

	private static int getSpanEnd(int textNo, ColorfulText... colorfulTexts)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= textNo; i++)
		{
			sb.append(colorfulTexts[i].text);
		}
		// The offset just past piece textNo, which is the summed length of pieces 0 through
		// textNo.
		return sb.toString().length();
	}
}

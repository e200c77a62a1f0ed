/*
 * Holds one color range and one size range to apply to a SpannableStringBuilder; every field
 * starts at -1, meaning unset. Each apply method does nothing if its value or either bound is
 * negative, or if start exceeds end.
 */
package com.obvorio.view.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanStyle
{
	public int colorStart = -1;
	public int colorEnd = -1;
	public int color = -1;
	public int sizeStart = -1;
	public int sizeEnd = -1;
	public float size = -1;

	void applySize(Context context, SpannableStringBuilder strBuilder)
	{
		if (this.size < 0 || this.sizeStart < 0 || this.sizeEnd < 0 || this.sizeStart > this.sizeEnd)
		{
			return;
		}

		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.toScaledSize(context, this.size));
		// SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end of the range take on the span.
		strBuilder.setSpan(sizeSpan, this.sizeStart, this.sizeEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	}

	void applyColor(Context context, SpannableStringBuilder strBuilder)
	{
		if (this.color < 0 || this.colorStart < 0 || this.colorEnd < 0 || this.colorStart > this.colorEnd)
		{
			return;
		}

		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ViewCompat.getColorCompat(context, this.color));
		strBuilder.setSpan(foregroundColorSpan, this.colorStart, this.colorEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	}
}

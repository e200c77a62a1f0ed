/*
 * Compound button of two stacked text lines inflated from recharge_btn_view into this
 * LinearLayout. The two-argument constructor first reads text, color and size for each line from
 * the RechargeBtnView styleable into fields, then init inflates the children and applies those
 * fields to them. Each setter stores its value and pushes it to the matching TextView at once,
 * which works only after init has found the children. Both children are made non-clickable, and
 * vertical padding is set from a scaled value.
 */
package com.obvorio.beta.modules.my.ewucoin.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.DensityUtil;

public class RechargeBtnView extends LinearLayout {

	/**
	 * Mirror what is shown in the two TextViews, so the getters return the last value set from XML
	 * or a setter.
	 */
	private String firstText, twoText;
	private int firstTextColor, twoTextColor;
	private float firstTextSize, twoTextSize;
	TextView first, two;

	public String getFirstText() {
		return firstText;
	}

	/**
	 * Each setter updates the field and the child view together so they stay in step, then
	 * requests a redraw.
	 */
	public void setFirstText(String firstText) {
		this.firstText = firstText;
		first.setText(firstText);
		invalidate();
	}

	public String getTwoText() {
		return twoText;
	}

	public void setTwoText(String twoText) {
		this.twoText = twoText;
		two.setText(twoText);
		invalidate();
	}

	public int getFirstTextColor() {
		return firstTextColor;
	}

	public void setFirstTextColor(int firstTextColor) {
		this.firstTextColor = firstTextColor;
		first.setTextColor(firstTextColor);
		invalidate();
	}

	public int getTwoTextColor() {
		return twoTextColor;
	}

	public void setTwoTextColor(int twoTextColor) {
		this.twoTextColor = twoTextColor;
		two.setTextColor(twoTextColor);
		invalidate();
	}

	public float getFirstTextSize() {
		return firstTextSize;
	}

	public void setFirstTextSize(float firstTextSize) {
		this.firstTextSize = firstTextSize;
		first.setTextSize(firstTextSize);
		invalidate();
	}

	public float getTwoTextSize() {
		return twoTextSize;
	}

	public void setTwoTextSize(float twoTextSize) {
		this.twoTextSize = twoTextSize;
		two.setTextSize(twoTextSize);
		invalidate();
	}

	public RechargeBtnView(Context context) {
		// Passing null attributes means no XML values: both texts come back null, colors black and
		// sizes the DensityUtil fallback.
		this(context, null);
	}

	public RechargeBtnView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		getAttrValues(context, attributeSet);
		init(context);
	}

	public void getAttrValues(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RechargeBtnView);
		// Reads by position, so indices 0 to 5 must match the positions of the attributes in
		// R.styleable.RechargeBtnView: 0 and 1 texts, 2 and 3 sizes, 4 and 5 colors.
		firstText = typedArray.getString(0);
		firstTextColor = typedArray.getColor(4, Color.BLACK);
		// When the size attribute is absent, the fallback is
		// DensityUtil.accordingTextsizeToSetting(context, 20).
		firstTextSize = typedArray.getDimension(2,
				DensityUtil.accordingTextsizeToSetting(context, 20));
		twoText = typedArray.getString(1);
		twoTextColor = typedArray.getColor(5, Color.BLACK);
		twoTextSize = typedArray.getDimension(3,
				DensityUtil.accordingTextsizeToSetting(context, 20));
		/** 回收内存资源 **/
		typedArray.recycle();

	}

	public void init(Context context) {
		// Inflating with this as root attaches the layout's children directly to this view, so the
		// findViewById calls below search them.
		LayoutInflater.from(context).inflate(R.layout.recharge_btn_view, this);
		first = (TextView) findViewById(R.id.recharge_firstText);
		two = (TextView) findViewById(R.id.recharge_twoText);

		first.setText(firstText);
		first.setTextSize(firstTextSize);
		first.setTextColor(firstTextColor);

		two.setText(twoText);
		two.setTextSize(twoTextSize);
		two.setTextColor(twoTextColor);

		// Keeping the children non-clickable lets touches reach this layout's own click handling
		// instead of stopping at a TextView.
		first.setClickable(false);
		two.setClickable(false);

		// Only top and bottom get padding, and left and right are set to zero.
		int padding = (int) DensityUtil.accordingTextsizeToSetting(context, 10);
		setPadding(0, padding, 0, padding);
	}

}

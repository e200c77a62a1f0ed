package com.obvorio.beta.common.utils;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtil {

    /**
     * 设置文字中划线
     *
     * @param view
     */
    public static void strike(TextView view) {
        // The strike-through flag is added to the current paint flags, so the others, anti-aliasing
        // among them, are kept.
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 设置文字中的一部分高亮
     *
     * @param view    TextView控件
     * @param start   开始的位置
     * @param end     结束的位置
     * @param colorRes 文字高亮的颜色
     */
    public static void setColor(TextView view, int start, int end,int colorRes) {
        // The text is rebuilt from plain toString(), so spans already on it are dropped. start and
        // end must lie within the text with start <= end, or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(view.getText().toString());
        // colorRes is a color resource id, not a color value.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(view.getContext().getResources().getColor(colorRes));
        builder.setSpan(colorSpan, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }
}

/*
 * Draws a code string it is given as coloured text on a light grey background. refresh stores the
 * string and asks for a redraw, and onDraw places the characters in equal cells across the view's
 * width. The view does not create the code itself.
 */
package com.obvorio.beta.modules.my.ewucoin.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图形验证码：把服务器给的验证码画出来，点击由调用方刷新
 */
public class ValidationCode extends View {

    private static final int[] COLORS = {0xFF3A8EE6, 0xFFE8412C, 0xFF1AAD19, 0xFFB8860B};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code = "";

    public ValidationCode(Context context) {
        super(context);
    }

    public ValidationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidationCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示新的验证码；isfirst为第一次显示，之后为点击刷新，两种都重画
     */
    public void refresh(String code, boolean isfirst) {
        // A null code is stored as empty, so onDraw paints only the background; the isfirst flag
        // has no effect on the result.
        this.code = code == null ? "" : code;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#F0F0F0"));
        if (code.isEmpty()) {
            return;
        }
        // 每个字符占一格，颜色轮换、上下错开
        float cell = (float) getWidth() / code.length();
        paint.setTextSize(getHeight() * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            String c = String.valueOf(code.charAt(i));
            // The colours repeat every four characters, so the fifth character uses the first
            // colour again.
            paint.setColor(COLORS[i % COLORS.length]);
            float x = cell * i + (cell - paint.measureText(c)) / 2;
            // Text is 60% of the view height, with baselines at 65% for even positions and 80% for
            // odd ones.
            float y = getHeight() * (i % 2 == 0 ? 0.65f : 0.8f);
            canvas.drawText(c, x, y, paint);
        }
    }
}

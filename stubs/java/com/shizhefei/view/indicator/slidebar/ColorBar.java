// Stand-in for shizhefei ViewPagerIndicator's ColorBar: a solid strip of one colour, `height` pixels
// high, across the item's width.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final Gravity gravity;

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        paint.setColor(color);
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        // BOTTOM is the only gravity: the strip sits on the item's bottom edge.
        if (gravity == Gravity.BOTTOM) {
            canvas.drawRect(left, bottom - height, right, bottom, paint);
        }
    }
}

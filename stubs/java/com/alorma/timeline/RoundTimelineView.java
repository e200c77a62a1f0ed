// Stand-in for alorma Timeline's RoundTimelineView: a vertical timeline line with a round indicator
// circle in the middle of the row; type 0 is the first row (line below the circle only), any other
// type draws the line through the whole row.
package com.alorma.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RoundTimelineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorSize;
    private int timelineType;

    public RoundTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, density));
        indicatorPaint.setColor(Color.GRAY);
        indicatorSize = (int) (8 * density);
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** Diameter of the indicator circle, in pixels. */
    public void setIndicatorSize(int size) {
        indicatorSize = size;
        invalidate();
    }

    public void setTimelineType(int type) {
        timelineType = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawLine(cx, timelineType == 0 ? cy : 0, cx, getHeight(), linePaint);
        canvas.drawCircle(cx, cy, indicatorSize / 2f, indicatorPaint);
    }
}

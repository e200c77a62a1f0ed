// Stand-in for AndroidPicker's WheelView: a NumberPicker wheel that marks the selected row with two
// lines drawn from its line config (nested b, AndroidPicker's LineConfig).
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {

    private final Paint linePaint = new Paint();
    private final b lineConfig;

    /** lineConfig may be null: the wheel then keeps the theme's own divider. */
    public WheelView(Context context, b lineConfig) {
        super(context);
        this.lineConfig = lineConfig;
        // Rows are picked by turning the wheel, not by typing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        if (lineConfig != null) {
            linePaint.setColor(lineConfig.color);
            linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
            if (Build.VERSION.SDK_INT >= 29) {
                setSelectionDividerHeight(0);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineConfig == null) {
            return;
        }
        // The wheel shows three rows; the lines frame the middle (selected) one.
        float inset = getWidth() * lineConfig.ratio / 2f;
        float top = getHeight() / 3f;
        float bottom = getHeight() * 2f / 3f;
        canvas.drawLine(inset, top, getWidth() - inset, top, linePaint);
        canvas.drawLine(inset, bottom, getWidth() - inset, bottom, linePaint);
    }

    /** Line config: the lines' colour, and the share of the width (0 to 1) they leave blank. */
    public static class b {

        final float ratio;
        int color = 0xFFCCCCCC;

        public b(float ratio) {
            this.ratio = Math.max(0f, Math.min(ratio, 0.99f));
        }

        /** Sets the line colour. */
        public void a(int color) {
            this.color = color;
        }
    }
}

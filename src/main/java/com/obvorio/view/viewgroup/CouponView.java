/*
 * Draws a coupon's serrated edge over a LinearLayout's children. After the children are drawn, a
 * row of small white squares is painted along the top or bottom edge, as the gravity attribute
 * chooses, and the two corners on that edge get light-grey triangles. The size comes from
 * onSizeChanged and is read on every draw, so the notch row is worked out again for each frame.
 * Gravity is set once, at construction, and for NONE nothing extra is drawn.
 */
package com.obvorio.view.viewgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obvorio.R;

/**
 * 优惠券视图锯齿效果
 * Its CouponStyle attributes are declared in res/values/attrs.xml, so they are in the generated R.
 */
public class CouponView extends LinearLayout
{
    private Paint notchPaint;
    private Paint cornerPaint;
    /**
     * Spacing unit in pixels: each notch is two units wide, and one notch start is four units (20
     * px) from the next.
     */
    private float gapUnit = 5;
    private float notchSize = gapUnit * 2;
    private int viewWidth;
    private int viewHeight;
    private int notchCount;
    private Gravity gravity = Gravity.NONE;
    
    public enum Gravity
    {
        NONE(0),TOP(1),BOTTOM(2);
        
        /**
         * Holds the same number as the ordinal; initAttributes indexes values() by ordinal and
         * never reads this field.
         */
        int gravity;
        
        Gravity(int gravity)
        {
            this.gravity = gravity;
        }
    }

    public CouponView(Context context)
    {
        super(context);
        initAttributes(context,null);
    }

    public CouponView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs)
    {
        notchPaint = new Paint();
        notchPaint.setAntiAlias(true);
        notchPaint.setStyle(Paint.Style.FILL);
        notchPaint.setColor(Color.WHITE);
        
        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(Color.parseColor("#f5f5f5"));
        
        // Clears the no-draw flag that ViewGroups set by default, so this view takes part in
        // drawing.
        setWillNotDraw(false);
        
        if(attrs != null)
        {
            TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.CouponStyle);
            // The attribute is used as an index into values(), so 0, 1 and 2 map to NONE, TOP and
            // BOTTOM, and any other number throws ArrayIndexOutOfBoundsException.
            int value = array.getInt(R.styleable.CouponStyle_gravity,Gravity.NONE.ordinal());
            gravity = Gravity.values()[value];
            array.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawing code reads these cached values; both stay 0 until the first layout, and then
        // the count is -2 and no notch is drawn.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // Children are drawn first so the notches and corners paint over them.
        super.dispatchDraw(canvas);
        drawByGravity(this.gravity, canvas);
    }
    
    private void drawByGravity(Gravity gravity,Canvas canvas)
    {
        // With 0 this gives viewWidth / 10 - 2, so a 300 px view gets 28; the first notch starts
        // at 15 px, one gap plus one notch width.
        computeNotchCount(0);
        float paddingLeft = gapUnit + notchSize;
        switch(gravity)
        {
        case TOP:
            drawTopNotches(paddingLeft, canvas);
            break;
        case BOTTOM:
            drawBottomNotches(paddingLeft, canvas);
            break;
        case NONE:
            
        }
    }

    private void drawTopNotches(float paddingLeft, Canvas canvas)
    {
        drawTopLeftCorner(canvas);
        for(int i=0;i<notchCount;i++)
        {
            // Stops before a notch would reach the right edge; for a 300 px view, starting at 15
            // with 20 px steps, this ends the loop after 14 notches, the last at 275 to 285,
            // before the count of 28 is reached.
            if((notchSize + paddingLeft) >= viewWidth)
            {
                break;
            }
            canvas.drawRect(paddingLeft, 0, paddingLeft + notchSize, notchSize, notchPaint);
            paddingLeft = (2 * gapUnit + notchSize) + paddingLeft;
        }
        drawTopRightCorner(canvas);
    }

    private void drawBottomNotches(float paddingLeft, Canvas canvas)
    {
        drawBottomLeftCorner(canvas);
        for(int i=0;i<notchCount;i++)
        {
            if((notchSize + paddingLeft) >= viewWidth)
            {
                break;
            }
            // Mirrors the top row, flush with the bottom edge.
            canvas.drawRect(paddingLeft, viewHeight-notchSize, paddingLeft + notchSize, viewHeight, notchPaint);
            paddingLeft = (2 * gapUnit + notchSize) + paddingLeft;
        }
        drawBottomRightCorner(canvas);
    }

    private void drawTopLeftCorner(Canvas canvas)
    {
        // Right triangle whose legs run one notch size along each edge, filling the corner in the
        // grey corner colour.
        Path path = new Path();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(notchSize, 0);
        path.lineTo(0, notchSize);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    
    private void drawTopRightCorner(Canvas canvas)
    {
        Path path = new Path();
        path.reset();
        path.moveTo(viewWidth, 0);
        path.lineTo(viewWidth - notchSize, 0);
        path.lineTo(viewWidth, notchSize);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas)
    {
        Path path = new Path();
        path.reset();
        path.moveTo(0, viewHeight);
        path.lineTo(notchSize, viewHeight);
        path.lineTo(0, viewHeight - notchSize);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
    
    private void drawBottomRightCorner(Canvas canvas)
    {
        Path path = new Path();
        path.reset();
        path.moveTo(viewWidth, viewHeight);
        path.lineTo(viewWidth - notchSize, viewHeight);
        path.lineTo(viewWidth, viewHeight - notchSize);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
    
    private void computeNotchCount(float paddingLeft)
    {
        notchCount = (int)((viewWidth-paddingLeft)/(2 * gapUnit + paddingLeft)) - 2;
    }
}

/*
 * LinearLayout that draws a timeline over its children: a dot at one child, an icon at another, a
 * line between them and a dot for each child in between. The timeline runs along the left edge
 * when vertical and the top edge when horizontal. The dot and icon methods store their coordinates
 * in pointX, pointY, bitmapX and bitmapY, and the segment methods read them, so they must run
 * first in drawDecorations.
 */
package com.obvorio.view.viewgroup.TagLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obvorio.view.R;

public class UnderLineLinearLayout extends LinearLayout {

    private Bitmap icon;

    private Paint linePaint;
    private Paint pointPaint;

    private int pointX;
    private int pointY;
    private int bitmapX;
    private int bitmapY;

    /**
     * These defaults are raw pixels; XML attributes given in dimension units replace them in the
     * constructor.
     */
    private int marginSide = 10;
    private int dynamicDimen = 0; //点和icon的坐标动态加多一点偏移量
    private int strokeWidth = 2;
    private int lineColor = 0xff3dd1a5;
    /**
     * Used as the dot radius, not its diameter.
     */
    private int pointSize = 8;
    private int pointColor = 0xff3dd1a5;

    private int orientation = LinearLayout.VERTICAL;

    private boolean drawEnabled = true;


    public UnderLineLinearLayout(Context context) {
        this(context, null);
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderLineLinearLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnderLineLinearLayout);

        marginSide = typedArray.getDimensionPixelOffset(R.styleable.UnderLineLinearLayout_line_margin_side, marginSide);
        dynamicDimen = typedArray.getDimensionPixelOffset(R.styleable.UnderLineLinearLayout_line_dynamic_dimen, dynamicDimen);
        strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.UnderLineLinearLayout_line_stroke_width, strokeWidth);
        lineColor = typedArray.getColor(R.styleable.UnderLineLinearLayout_line_color, lineColor);

        pointColor = typedArray.getColor(R.styleable.UnderLineLinearLayout_point_color, pointColor);
        pointSize = typedArray.getDimensionPixelSize(R.styleable.UnderLineLinearLayout_point_size, pointSize);

        int iconInt = typedArray.getResourceId(R.styleable.UnderLineLinearLayout_icon_src, R.mipmap.load_failed);
        // The icon resource must be a bitmap; any other drawable type makes this cast throw.
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(iconInt);
        if (drawable != null) {
            icon = drawable.getBitmap();
        }

        // Field initializers run only after super(...) returns, so this read is what brings the
        // field in line with an orientation set in XML.
        orientation = getOrientation();

        typedArray.recycle();

        initPaints(context);
        // ViewGroups skip onDraw by default; without this call no decorations appear unless a
        // background is set.
        setWillNotDraw(false);
    }

    private void initPaints(Context context) {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setDither(true);
        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        // Keeps the cached orientation, which drawDecorations switches on, in step with the
        // layout.
        this.orientation = orientation;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawEnabled) {
            drawDecorations(canvas);
        }
    }


    private void drawDecorations(Canvas canvas) {
        int childCount = getChildCount();
        // With one child only the dot is drawn; with no children nothing is drawn.
        if (childCount > 0) {
            if (childCount > 1) {
                switch (orientation) {
                    case LinearLayout.HORIZONTAL:
                        drawLeftPoint(canvas);
                        drawRightIcon(canvas);
                        drawHorizontalSegments(canvas);
                        break;
                    case LinearLayout.VERTICAL:
                        drawTopPoint(canvas);
                        drawBottomIcon(canvas);
                        drawVerticalSegments(canvas);
                        break;
                    default:
                        break;
                }
            } else if (childCount == 1) {
                switch (orientation) {
                    case LinearLayout.HORIZONTAL:
                        drawLeftPoint(canvas);
                        break;
                    case LinearLayout.VERTICAL:
                        drawTopPoint(canvas);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void drawTopPoint(Canvas canvas) {
        // Places the dot at the last child's top plus its top padding plus dynamicDimen, at x =
        // marginSide.
        View childViewAt = getChildAt(getChildCount() - 1);
        if (childViewAt != null) {
            int top = childViewAt.getTop();
            pointX = marginSide;

            int paddingTop = childViewAt.getPaddingTop();

            pointY = top + paddingTop + dynamicDimen;
            canvas.drawCircle(pointX, pointY, pointSize, pointPaint);
        }
    }

    private void drawBottomIcon(Canvas canvas) {
        // Uses child 0, so in vertical mode the icon marks the first child.
        View lastView = getChildAt(0);
        if (lastView != null) {
            int top = lastView.getTop();
            // Subtracting half the icon width centres the icon on the line: marginSide 10 and a 40
            // px icon give bitmapX -10.
            bitmapX = marginSide - (icon.getWidth() >> 1);

            int paddingTop = lastView.getPaddingTop();

            // Also centred vertically on the child's anchor point by half the icon width, which
            // assumes a square icon.
            bitmapY = top + paddingTop + dynamicDimen - (icon.getWidth() >> 1);
            canvas.drawBitmap(icon, bitmapX, bitmapY, null);
        }
    }

    private void drawVerticalSegments(Canvas canvas) {
        for (int i = 0; i < getChildCount() - 1; i++) {
            // Runs from the last child's dot to bitmapY plus the icon width, the icon's bottom
            // edge.
            canvas.drawLine(marginSide, pointY, marginSide, bitmapY + icon.getWidth(), linePaint);

            if (getChildAt(i) != null) {
                // Child 0 carries the icon and the last child is outside the loop, so only the
                // children in between get dots.
                if (i != 0) {
                    int top = getChildAt(i).getTop();
                    int paddingTop = getChildAt(i).getPaddingTop();
                    int Y = top + paddingTop + dynamicDimen;
                    canvas.drawCircle(marginSide, Y, pointSize, pointPaint);
                }
            }
        }
    }

    private void drawLeftPoint(Canvas canvas) {
        if (getChildAt(0) != null) {
            // In horizontal mode the dot marks the first child, at its left plus left padding plus
            // dynamicDimen, with y = marginSide.
            int left = getChildAt(0).getLeft();
            int paddingLeft = getChildAt(0).getPaddingLeft();
            pointX = left + paddingLeft + dynamicDimen;
            pointY = marginSide;
            canvas.drawCircle(pointX, pointY, pointSize, pointPaint);

        }
    }

    private void drawRightIcon(Canvas canvas) {
        if (getChildAt(getChildCount() - 1) != null) {
            int left = getChildAt(getChildCount() - 1).getLeft();
            int paddingLeft = getChildAt(getChildCount() - 1).getPaddingLeft();

            // The icon's left edge sits on the last child's anchor; only its vertical position is
            // centred on the line.
            bitmapX = left + paddingLeft + dynamicDimen;
            bitmapY = marginSide - (icon.getWidth() >> 1);
            canvas.drawBitmap(icon, bitmapX, bitmapY, null);
        }
    }

    private void drawHorizontalSegments(Canvas canvas) {
        for (int i = 0; i < getChildCount() - 1; i++) {
            // Ends at bitmapX, the icon's left edge, not its centre.
            canvas.drawLine(pointX, marginSide, bitmapX, marginSide, linePaint);

            if (getChildAt(i) != null) {
                // Draws dots only for the children between the first and the last, as in the
                // vertical case.
                if (i != 0) {
                    int left = getChildAt(i).getLeft();
                    int paddingLeft = getChildAt(i).getPaddingLeft();
                    int X = left + paddingLeft + dynamicDimen;

                    canvas.drawCircle(X, marginSide, pointSize, pointPaint);
                }
            }
        }
    }

}

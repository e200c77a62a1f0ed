// Stand-in for bm PhotoView: an ImageView that, once a() (enable) is called, zooms with a pinch, pans
// when zoomed, resets on a double tap and turns a single tap into a click.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Keeps zoom in its own Matrix, copied from the image matrix when a pinch starts, and shows it
 * with ScaleType.MATRIX until the scale falls back to that starting value. This stub differs from
 * bm PhotoView in two ways: a double tap here only resets and never zooms in, and panning is not
 * held inside the image edges.
 */
public class PhotoView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private ScaleType baseScaleType;
    private float baseScale;

    public PhotoView(Context context) {
        super(context);
    }

    /** Enables zoom and pan gestures. */
    public void a() {
        if (scaleDetector != null) return;
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) return false;
                startZoom();
                matrix.getValues(values);
                float factor = Math.min(detector.getScaleFactor(), baseScale * MAX_ZOOM / values[Matrix.MSCALE_X]);
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                matrix.getValues(values);
                if (values[Matrix.MSCALE_X] <= baseScale) {
                    resetZoom();
                } else {
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (baseScaleType == null) return false;
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetZoom();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector == null) return super.onTouchEvent(event);
        // While zoomed, keep the drag for panning instead of letting a parent pager take it.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(baseScaleType != null);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void startZoom() {
        if (baseScaleType != null) return;
        baseScaleType = getScaleType();
        matrix.set(getImageMatrix());
        matrix.getValues(values);
        baseScale = values[Matrix.MSCALE_X];
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    private void resetZoom() {
        if (baseScaleType == null) return;
        setScaleType(baseScaleType);
        baseScaleType = null;
    }
}

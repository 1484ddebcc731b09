/*
 * Lets the user zoom and pan a picture. fitImage sets the matrix so the drawable fits the view and
 * is centred, and it resets mScale to 1 whenever the drawable or the view size changes.
 * onTouchEvent feeds every touch to the scale and gesture detectors, which post their scales and
 * moves onto that same matrix, and each change ends in fixTranslation, which pulls the image back
 * over the view. mScale is the zoom on top of the fitted size, not the matrix's absolute scale, so
 * the limits and the double-tap toggle are all measured from the fit.
 */
package com.belvania.ecom.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms: pinch to scale (1x to 4x), double tap to switch between 1x and 2.5x,
 * and drag to move a zoomed image. At 1x the image is fitted and centred.
 */
public class TouchImageView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private float mScale = MIN_SCALE;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The new total is clamped first, and then the step factor is worked out again
                // from it, so mScale and the matrix stay in step. For example, at 3x a pinch
                // factor of 1.5 asks for 4.5, which is clamped to 4, so the matrix is scaled by
                // 4/3.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * factor));
                factor = target / mScale;
                mScale = target;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                return true;
            }
        });

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x goes back to 1x, and 1x goes to 2.5x, scaled about the tapped
                // point. From 1.6x the factor is 1/1.6 = 0.625.
                float target = mScale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE;
                float factor = target / mScale;
                mScale = target;
                mMatrix.postScale(factor, factor, e.getX(), e.getY());
                fixTranslation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > MIN_SCALE) {
                    // distanceX and distanceY are the old position minus the new one, so they are
                    // negated to move the image with the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    fixTranslation();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed the pager must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mScale > MIN_SCALE);
        }
        return true;
    }

    // Fits the image inside the view and centres it, at scale 1x.
    private void fitImage() {
        Drawable drawable = getDrawable();
        // This can run from the superclass constructor, while the fields are still unset. The view
        // then has width 0, so the check returns before mMatrix is used.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The smaller ratio makes both sides fit. A 540x540 image in a 1080x1920 view gets min(2,
        // 3.56) = 2 and is moved down by (1920 - 1080) / 2 = 420.
        float fit = Math.min(getWidth() / dw, getHeight() / dh);
        mMatrix.reset();
        mMatrix.postScale(fit, fit);
        mMatrix.postTranslate((getWidth() - dw * fit) / 2f, (getHeight() - dh * fit) / 2f);
        mScale = MIN_SCALE;
        setImageMatrix(mMatrix);
    }

    // Keeps the image over the view: centred along a side smaller than the view, otherwise with
    // no gap at the edges.
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The drawable's bounds, mapped through the matrix, give where the image now sits in view
        // coordinates.
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        float dx = 0, dy = 0;
        // For a view 1080 wide, an image 2000 wide with left at 50 gets dx = -50. An image 800
        // wide with left at 0 gets (1080 - 800) / 2 - 0 = 140.
        if (mRect.width() <= getWidth()) {
            dx = (getWidth() - mRect.width()) / 2f - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < getWidth()) {
            dx = getWidth() - mRect.right;
        }
        if (mRect.height() <= getHeight()) {
            dy = (getHeight() - mRect.height()) / 2f - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < getHeight()) {
            dy = getHeight() - mRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}

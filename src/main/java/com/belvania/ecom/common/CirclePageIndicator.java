/*
 * Draws one dot per page of a bound ViewPager and fills the dot of the current page.
 * setViewPager() registers this view as the pager's page-change listener. From then on,
 * onPageSelected() updates mCurrentPage and redraws, and every callback is forwarded to an
 * optional extra listener. The page count comes from the pager's adapter at each measure and draw.
 * setCurrentItem() needs a bound pager, so setViewPager() must be called first.
 */
package com.belvania.ecom.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, with the current page filled. It listens to the
 * pager it is bound to, so it follows swipes and setCurrentItem calls alike.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the filled dot, synced on bind, on setCurrentItem() and on each onPageSelected().
     */
    private int mCurrentPage;

    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 4 dp in pixels; for example, a density of 2 gives 8 px.
     */
    private final float mRadius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.parseColor("#5B2C83"));
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(getResources().getDisplayMetrics().density);
        mPaintStroke.setColor(Color.parseColor("#9E9E9E"));
    }

    /**
     * Returns 0 when no pager or adapter is bound, so onDraw draws nothing and onMeasure asks only
     * for padding.
     */
    private int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Dots sit three radii apart, centre to centre, leaving a gap of one radius. For example,
        // radius 8, 3 pages and a width of 100 give step 24 and left 26, so the centres are at 26,
        // 50 and 74.
        float step = mRadius * 3;
        float left = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintStroke);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Count diameters plus count-1 one-radius gaps, plus 1. For example, 3 pages at radius 8
        // need 48 + 16 + 1 = 65 px plus padding; resolveSize then applies the parent's constraint.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * mRadius * 2 + Math.max(count - 1, 0) * mRadius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + mRadius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Binding the same pager again returns early, so this view is never added twice as its
        // listener.
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            // Unhooks the old pager so its page changes no longer move these dots.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // Starts from the pager's current page rather than 0.
        mCurrentPage = mViewPager.getCurrentItem();
        // Layout is requested as well as a redraw, because a new adapter count changes the
        // measured width.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        setViewPager(viewPager);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Throws a NullPointerException before setViewPager() has been called.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // This view registers no observer on the adapter, so callers must call this after the page
        // count changes.
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Holds only one extra listener; a new call replaces the old one, and null stops
        // forwarding.
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The only path by which a swipe moves the filled dot.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}

/*
 * Keeps a row of page marks in step with a ViewPager. setViewPager registers the view as the
 * pager's page-change listener. onPageSelected triggers a redraw, and every scroll, selection and
 * state event is passed on to the listener given to setOnPageChangeListener. onMeasure and onDraw
 * both read the page count through getPageCount, so the space asked for and the lines drawn always
 * agree. setCurrentItem goes straight to mViewPager, so setViewPager must be called before it.
 */
package com.melbedex.dine.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one line a page of its ViewPager, side by side and centred, the current page's line in
 * white and the others faded. The page count and current page are read from the pager when
 * drawing, so a new adapter set on the pager later is followed without a new setViewPager call.
 */
public class LinePageIndicator extends View implements PageIndicator {

    private final Paint paintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Pixel width of one page's slot, gaps included; all slots are equal and laid edge to edge.
     */
    private float mLineWidth;
    /**
     * Space left empty at each end of a line, so that neighbouring lines stay apart.
     */
    private float mGap;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sizes are given in dp and turned into pixels with the screen density: at density 2 a
        // slot is 24px, the gap 2px and each stroke 6px.
        float density = getResources().getDisplayMetrics().density;
        mLineWidth = 12 * density;
        mGap = density;
        paintUnselected.setStrokeWidth(3 * density);
        // ARGB colour: white with alpha 0x88 out of 0xFF, so unselected lines are partly
        // see-through.
        paintUnselected.setColor(0x88FFFFFF);
        paintSelected.setStrokeWidth(3 * density);
        paintSelected.setColor(Color.WHITE);
    }

    /**
     * Takes pixels, not dp. requestLayout is needed because the measured width is page count times
     * this value.
     */
    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        requestLayout();
        invalidate();
    }

    /**
     * Returns zero while no pager or no adapter is set, so onDraw draws nothing and onMeasure asks
     * only for the padding.
     */
    private int getPageCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // Returning here also keeps the next line from reading a null mViewPager, because a count
        // above zero implies a pager is set.
        if (count == 0) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        float totalWidth = count * mLineWidth;
        // Centres the row inside the padding. With width 200, padding 10 on each side and 3 slots
        // of 24, total is 72 and left is 10 + (180 - 72) / 2 = 64, so the slots start at 64, 88
        // and 112.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Capped at a quarter of a slot, so at least half of each slot stays drawn. A 2px slot
        // gets a 0.5px gap instead of 1px, leaving a 1px line.
        float gap = Math.min(mGap, mLineWidth / 4f);
        for (int i = 0; i < count; i++) {
            float start = left + i * mLineWidth;
            canvas.drawLine(start + gap, y, start + mLineWidth - gap, y, i == current ? paintSelected : paintUnselected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly the row plus padding, and only the stroke's height; resolveSize then
        // fits both to the parent's measure specs.
        int width = (int) Math.ceil(getPageCount() * mLineWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(paintSelected.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Returning on the same pager keeps the view from registering itself twice as a listener.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Unhooks from the old pager so its page changes no longer redraw this view.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // The new pager may have a different page count, so both size and drawing are redone.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // Order matters: setCurrentItem uses mViewPager, which only the first call sets.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // Redraws at once rather than waiting for the pager's onPageSelected callback.
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Re-measures because the page count, and with it the wanted width, may have changed.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll offsets only pass through; the lines change only when a page is selected, not
        // while dragging.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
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

/*
 * A DrawerLayout whose drawers fill its full width. The normal DrawerLayout measuring runs first.
 * Every visible child with a left or right gravity is then measured again to the layout's width
 * minus its margins, and content children are left as measured.
 */
package com.melbedex.dine.customViews;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * A DrawerLayout whose drawers take the full width of the layout instead of leaving the usual
 * margin of content visible beside them.
 */
public class FullDrawerLayout extends DrawerLayout {

    public FullDrawerLayout(Context context) {
        super(context);
    }

    public FullDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * DrawerLayout measures each drawer narrower than itself; each drawer child is measured again
     * here at the full width, keeping the height DrawerLayout gave it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the width DrawerLayout has just resolved for itself, so the incoming spec does
        // not need reading again.
        int width = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int gravity = GravityCompat.getAbsoluteGravity(lp.gravity, ViewCompat.getLayoutDirection(child));
            // Start and end gravities are resolved to left and right first. A child with no
            // horizontal gravity is the content view and keeps its measurement, and GONE children
            // are skipped.
            if (child.getVisibility() == GONE || (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
                continue;
            }
            // For example, a 1080 px layout with margins of 0 and 16 measures the drawer at
            // exactly 1064 px, with the same height as before.
            child.measure(MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }
}

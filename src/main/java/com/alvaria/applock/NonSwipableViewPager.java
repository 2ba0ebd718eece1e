/*
 * Turns off a ViewPager's own touch handling, so only code can change its pages.
 */
package com.alvaria.applock;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager the user can't swipe: pages change only through setCurrentItem.
 */
public class NonSwipableViewPager extends ViewPager {

    public NonSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false never takes touches away from the children, so rows and buttons on a
        // page still receive them.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false consumes no drag, so the pager's swipe handling never runs.
        return false;
    }
}

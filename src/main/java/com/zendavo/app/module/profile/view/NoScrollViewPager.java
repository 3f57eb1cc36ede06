/*
 * Refuses every touch, so the pages handle their own gestures and paging is driven only from code.
 */
package com.zendavo.app.module.profile.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that the finger does not turn: pages change only through setCurrentItem (the tabs).
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false never takes a gesture from the page's children, so their own scrolling
        // keeps working.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also passes an unhandled touch on to the parent instead of dragging
        // pages.
        return false;
    }
}

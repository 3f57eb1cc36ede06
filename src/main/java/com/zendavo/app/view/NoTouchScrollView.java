/*
 * Both touch hooks return false. The ScrollView therefore never takes a drag away from its
 * children and never scrolls on its own touches. Children still get their events, and the content
 * moves only through scroll calls made in code.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView the finger cannot scroll; it moves only when scrolled from code. Touches still reach
 * its children.
 */
public class NoTouchScrollView extends ScrollView {

    public NoTouchScrollView(Context context) {
        super(context);
    }

    public NoTouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}

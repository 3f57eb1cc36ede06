/*
 * Keeps a horizontal drag inside this pager and hands it to the parent view only when the user
 * swipes past the first or last page. Each down event stops the parent from intercepting and
 * re-arms a per-gesture latch. A move of more than 5 pixels to the right on page 0, or to the left
 * on the final page, lifts that ban once, and any action other than down or move lifts it too.
 * Every event still goes on to the normal pager dispatch.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestedViewPager extends ViewPager {


    private static final int SWIPE_THRESHOLD = 5;

    private float startX;

    /**
     * One-shot latch for each gesture, so the parent is released at most once between down events.
     */
    private boolean allowParentIntercept = true;

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        float eventX = ev.getX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                allowParentIntercept = true;
                startX = eventX;
                break;
            case MotionEvent.ACTION_MOVE:
                if (allowParentIntercept) {
                    if (eventX - startX > SWIPE_THRESHOLD && getCurrentItem() == 0) {
                        allowParentIntercept = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    // An adapter must already be set, since its item count is read here.
                    if (eventX - startX < -SWIPE_THRESHOLD && getCurrentItem() == (getAdapter().getCount() - 1)) {
                        allowParentIntercept = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


}

/*
 * A root layout that closes the soft keyboard when the user taps outside a visible
 * LiveBottomEditText registered through addBottomView. When an ACTION_DOWN lands outside such a
 * view, the layout swallows the whole gesture (down, moves and up) so no child sees it. On the up
 * it asks the hosting VLActivity to hide the keyboard. Every other gesture goes through normal
 * dispatch. The context must be a VLActivity for that cast to hold.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.VLActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveParentRelativelayout extends RelativeLayout {

    /**
     * Only entries that are LiveBottomEditText instances take part; other views may be added but
     * are skipped.
     */
    private List<View> bottomViews = new ArrayList<>();
    /**
     * Set on an intercepted down and cleared on the matching up, so the moves in between are
     * swallowed too.
     */
    private boolean intercepting;
    private float downX;
    private float downY;
    private Context context;

    public LiveParentRelativelayout(Context context) {
        this(context,null);
    }

    public LiveParentRelativelayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveParentRelativelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < bottomViews.size(); i++) {
                View view = bottomViews.get(i);

                if(view instanceof LiveBottomEditText && view.getVisibility() == View.VISIBLE
                        && isTouchOutside(view, ev)) {
                    intercepting = true;
                    // Returning true without calling super keeps this down from reaching any
                    // child.
                    return true;
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (intercepting) {
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (intercepting) {
                intercepting = false;
                ((VLActivity)context).hideKeyboardByIMM(this);
                return true;
            }
        }
        // Gestures that were not intercepted, and all other action types, use normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the event position with the view's bounds taken from getLocationInWindow plus its
     * measured size. Returns true only when the point falls outside those bounds. A null view
     * returns false, so nothing is intercepted.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null) {
            int[] xy = {0, 0};
            view.getLocationInWindow(xy); //获得控件在窗口中的绝对位置。
            int top = xy[1];
            int left = xy[0];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            // The area reaches 10 dp above the view's top and uses strict comparisons. Example at
            // 3x density (30 px): with top 1000, y 975 is inside and y 965 is outside, and a point
            // exactly on the left edge counts as outside.
            boolean isVisibleViewArea = (event.getX() > left
                    && event.getX() < right && event.getY() > top - DensityUtils.dpToPx(10.0F)
                    && event.getY() < bottom);
            if(!isVisibleViewArea){
                return true;
            }
        }
        return false;
    }

    /**
     * 添加底部view，当其为可见的LiveBottomEditText时，点击其区域外会收起软键盘
     */
    public void addBottomView(View bottomView) {
        bottomViews.add(bottomView);
    }
}

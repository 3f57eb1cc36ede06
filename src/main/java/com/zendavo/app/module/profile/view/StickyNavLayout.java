/*
 * Vertical layout whose first child is a header that is moved out of view through the layout's own
 * scrollY, and whose last child is a pager sized to fill the space below the tabs. initView must
 * run after the children are added so that topView is set; until then, measuring and interception
 * behave like a plain LinearLayout. Interception decides when a drag belongs to the layout rather
 * than the content, onTouchEvent turns drags into scrollBy, and scrollTo clamps the offset and
 * reports progress and stickiness to the listener.
 */
package com.zendavo.app.module.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A header over a pager: dragging up scrolls the header away until the tabs stick at the top,
 * reporting the progress (0 to 1) and when the sticky state changes.
 */
public class StickyNavLayout extends LinearLayout {

    public interface ScrollListener {
        void onStickyStateChanged(boolean sticky);

        void onScrollProgress(float percent);
    }

    private View topView;
    private ScrollListener listener;
    /**
     * The last sticky state reported, so onStickyStateChanged fires only on a change.
     */
    private boolean sticky;
    /**
     * Y of the previous touch event, shared by interception and onTouchEvent to compute drag
     * deltas.
     */
    private float lastY;
    /** How far from the top the tabs stick (below a title bar drawn over the layout). */
    private int stickyTop;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnStickStateChangeListener(ScrollListener listener) {
        this.listener = listener;
    }

    public void setStickyTop(int stickyTop) {
        this.stickyTop = stickyTop;
    }

    /** Takes the first child as the header that scrolls away. */
    public void initView() {
        topView = getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View pager = getChildAt(getChildCount() - 1);
        if (pager != null && topView != null && pager != topView) {
            // Pager height is the layout height minus stickyTop minus every middle child, so with
            // the header scrolled away the tabs and pager exactly fill the visible area. For
            // example, height 1000, stickyTop 100 and tabs 80 give a pager of 820.
            int height = MeasureSpec.getSize(heightMeasureSpec) - stickyTop;
            for (int i = 1; i < getChildCount() - 1; i++) {
                height -= getChildAt(i).getMeasuredHeight();
            }
            pager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
            // The layout is made taller than its given height by the header's scroll range (header
            // height minus stickyTop), so scrolling to that maximum leaves no gap at the bottom.
            setMeasuredDimension(getMeasuredWidth(), topView.getMeasuredHeight() - stickyTop + MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    /**
     * A drag up scrolls the header away while it shows; a drag down scrolls the page under the finger
     * while it is away from its top, else brings the header back; a pull down with the header whole
     * stays the content's.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        // A positive dy means the finger moved up. Only an ACTION_MOVE past the touch slop is
        // intercepted; every other action returns false.
        float dy = lastY - event.getY();
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return event.getAction() == MotionEvent.ACTION_MOVE && topView != null
                && (dy > slop && getScrollY() < topView.getHeight() - stickyTop
                || dy < -slop && getScrollY() > 0 && !pageScrolled(this, event.getX(), event.getY()));
    }

    /** True when a view under x, y (in group's coordinates) is scrolled away from its top. */
    private static boolean pageScrolled(ViewGroup group, float x, float y) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Maps the point into the child's coordinates, allowing for the group's scroll, before
            // the bounds test. The recursion goes into nested groups, so a list deep inside the
            // pager's page is found.
            float cx = x + group.getScrollX() - child.getLeft(), cy = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                    && (child.canScrollVertically(-1) || child instanceof ViewGroup && pageScrolled((ViewGroup) child, cx, cy))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving up by 30 px scrolls by +30; scrollBy goes through the scrollTo
            // override below, which clamps the result, so dragging past either end is harmless.
            scrollBy(0, (int) (lastY - event.getY()));
            lastY = event.getY();
        }
        // Always consumes the event, so once the layout has intercepted a gesture it keeps it.
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // max is the header's scroll range. For example, header 600 and stickyTop 100 give max
        // 500, and a request for 620 becomes 500.
        int max = topView == null ? 0 : Math.max(topView.getHeight() - stickyTop, 0);
        y = Math.max(0, Math.min(y, max));
        super.scrollTo(x, y);
        if (listener != null && max > 0) {
            // Progress is y/max, for example 250/500 = 0.5. When max is 0 nothing is reported,
            // which avoids dividing by zero.
            listener.onScrollProgress(y / (float) max);
            // Sticky means exactly at max. The state is compared with the stored one, so the
            // listener hears only transitions.
            if ((y == max) != sticky) {
                sticky = y == max;
                listener.onStickyStateChanged(sticky);
            }
        }
    }
}

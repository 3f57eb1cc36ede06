package com.zendavo.app.module.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
    private boolean sticky;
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
            int height = MeasureSpec.getSize(heightMeasureSpec) - stickyTop;
            for (int i = 1; i < getChildCount() - 1; i++) {
                height -= getChildAt(i).getMeasuredHeight();
            }
            pager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), topView.getMeasuredHeight() - stickyTop + MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    /**
     * A vertical drag over the content scrolls the header away while it shows (and back down while
     * it is partly away); a pull down with the header whole stays the content's.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        float dy = lastY - event.getY();
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return event.getAction() == MotionEvent.ACTION_MOVE && topView != null && getScrollY() < topView.getHeight() - stickyTop
                && (dy > slop || dy < -slop && getScrollY() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            scrollBy(0, (int) (lastY - event.getY()));
            lastY = event.getY();
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = topView == null ? 0 : Math.max(topView.getHeight() - stickyTop, 0);
        y = Math.max(0, Math.min(y, max));
        super.scrollTo(x, y);
        if (listener != null && max > 0) {
            listener.onScrollProgress(y / (float) max);
            if ((y == max) != sticky) {
                sticky = y == max;
                listener.onStickyStateChanged(sticky);
            }
        }
    }
}

/*
 * Slides its content by scrolling it vertically with a Scroller that computeScroll drives frame by
 * frame. show makes the layout visible and posts a MenuScrollRunnable built with this layout. hide
 * scrolls the content down by its own height; when the Scroller finishes, the layout is set to
 * GONE and its scroll is reset. The hiding flag tells computeScroll that the finished scroll was a
 * dismiss, so a finished show leaves the layout visible.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * A bottom menu that slides up into view on show and slides down out of view on hide.
 */
public class MenuRelativeLayout extends RelativeLayout {
    /** Duration of the slide in, in ms. */
    int scrollDuration = 300;
    /** Duration of the slide out, in ms. */
    private int dismissDuration = 300;
    private final Scroller scroller;
    private boolean hiding = false;

    public MenuRelativeLayout(Context context) {
        this(context, null);
    }

    public MenuRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The decelerate interpolator makes each slide slow down towards its end.
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    public void setMenuPopTime(int millis) {
        scrollDuration = millis;
    }

    public void setMenuDismissTime(int millis) {
        dismissDuration = millis;
    }

    public void show() {
        // Clearing the flag stops a hide that is still running from setting the layout to GONE
        // once its scroller stops.
        hiding = false;
        setVisibility(View.VISIBLE);
        post(new MenuScrollRunnable(this));
    }

    /**
     * Slides the content down by its height; the layout is gone once the slide ends.
     */
    public void hide() {
        // Hiding a layout that is not visible does nothing, so repeated calls do not restart the
        // slide.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        hiding = true;
        // dy is measured from the current scroll, so a hide that starts mid-slide still ends at
        // -height, e.g. scrollY -100 and height 400 give dy -300.
        startScroll(getScrollY(), -getHeight() - getScrollY(), dismissDuration);
    }

    void startScroll(int startY, int dy, int duration) {
        // Stops any running slide, so the new one starts from the given startY.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        scroller.startScroll(0, startY, 0, dy, duration);
        // The redraw is what calls computeScroll and starts the frame loop.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Asks for another frame until the Scroller reports it has finished.
            postInvalidate();
        } else if (hiding) {
            hiding = false;
            setVisibility(View.GONE);
            // Returns the scroll to 0, so the next show starts from rest.
            scrollTo(0, 0);
        }
    }
}

/*
 * Holds two full-size cover images that normally sit far off screen: the previous one above, the
 * next one below. onInterceptTouchEvent takes a gesture away from the children once it moves
 * vertically past the touch slop. onTouchEvent then slides the matching cover in by the drag
 * distance. On release, both covers are parked again, and the listener gets onNext or onPre if the
 * drag went past a quarter of the height. setPageInfo posts a FadeInRunnable built with this view
 * and both URLs, and showText loads the covers and fades the whole view in over 500 ms.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Vertical switcher over a full-screen video: dragging up shows the next cover, dragging down the
 * previous one; a drag past a quarter of the height switches page, a shorter one springs back.
 */
public class ReversePagerView extends FrameLayout {

    public interface PagerChangeListener {
        void onNext();

        void onPre();
    }

    private final SimpleDraweeView preCover;
    private final SimpleDraweeView nextCover;
    final ReversePagerHandler handler = new ReversePagerHandler(this);
    private PagerChangeListener changeListener;
    private float downY;
    private float dragY;
    private boolean dragging = false;
    /**
     * The platform's scaled distance a finger must move before a move counts as a drag.
     */
    private final int touchSlop;

    public ReversePagerView(Context context) {
        this(context, null);
    }

    public ReversePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        preCover = new SimpleDraweeView(context);
        nextCover = new SimpleDraweeView(context);
        addView(preCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(nextCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Both covers start parked off screen.
        hideCovers();
    }

    public void setOnChangePagerListener(PagerChangeListener listener) {
        changeListener = listener;
    }

    /**
     * Fades out, then takes the covers of the previous and the next page, shown while dragging.
     */
    public void setPageInfo(String preCoverUrl, String nextCoverUrl) {
        post(new FadeInRunnable(this, preCoverUrl, nextCoverUrl));
    }

    void showText(String preCoverUrl, String nextCoverUrl) {
        // A null URL is parsed as the empty string.
        preCover.setImageURI(Uri.parse(preCoverUrl == null ? "" : preCoverUrl));
        nextCover.setImageURI(Uri.parse(nextCoverUrl == null ? "" : nextCoverUrl));
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        // The fade runs on the whole layout, so the covers and any other children fade in
        // together.
        startAnimation(animation);
    }

    private void hideCovers() {
        // 100000 px puts the covers far beyond the view's edges; during a drag, onTouchEvent uses
        // minus or plus the height as their resting places instead.
        preCover.setTranslationY(-100000);
        nextCover.setTranslationY(100000);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Every gesture starts out as not a drag.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the down point and counts in either direction.
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent and the children
        // get a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // its screen feeds this pager every touch itself, so a tap is left to the video and its buttons below
                return false;
            case MotionEvent.ACTION_MOVE:
                // Distance from the down point; negative means the finger moved up.
                dragY = ev.getY() - downY;
                // A drag down brings the previous cover in from the top, a drag up the next one
                // from the bottom.
                preCover.setTranslationY(dragY > 0 ? dragY - getHeight() : -getHeight());
                // Example: height 1000 and a drag of -300 put the next cover at 700, with 300 px
                // of it showing at the bottom, while the previous cover waits at -1000.
                nextCover.setTranslationY(dragY < 0 ? getHeight() + dragY : getHeight());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                hideCovers();
                // Example: with height 1000 the drag must exceed 250 px; a zero height never
                // switches pages.
                if (changeListener != null && getHeight() > 0 && Math.abs(dragY) > getHeight() / 4f) {
                    if (dragY < 0) {
                        changeListener.onNext();
                    } else {
                        changeListener.onPre();
                    }
                }
                // Reset so the next gesture does not reuse this distance.
                dragY = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

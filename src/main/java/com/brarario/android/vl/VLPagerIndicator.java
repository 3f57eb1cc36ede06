/*
 * A horizontally scrolling strip of page indicators, one ImageView per page, with the selected one
 * drawn wider than the rest. setCount stores the page count and rebuilds the children through
 * refreshIndicators, which then reapplies the current selection. setCurrentItem marks the chosen
 * child as selected, resizes every child and posts a scroll task toward the selected one. That
 * pending task is cancelled on detach and reposted on attach.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavo.app.R;

public class VLPagerIndicator extends HorizontalScrollView {

    public VLPagerIndicator(Context context) {
        this(context, null);
    }

    public VLPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setHorizontalScrollBarEnabled(false);
        // The indicators go into this container rather than directly into the scroll view, because
        // a HorizontalScrollView holds only one direct child.
        indicatorContainer = new DividerLinearLayout(context, R.attr.vpiIconPageIndicatorStyle);
        FrameLayout.LayoutParams parent_params = new FrameLayout.LayoutParams(10, 10);
        parent_params.setMargins(0, 0, 8, 0);
        this.addView(indicatorContainer, parent_params);
    }

    private void scrollToPage(int pos) {
        View child = indicatorContainer.getChildAt(pos);
        // Cancel any earlier scroll so that fast selection changes do not leave several scrolls
        // queued; only the latest selection is scrolled to.
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
        pendingScroll = new ScrollToChildTask(this, child);
        post(pendingScroll);
    }

    // Scroll task for the selected indicator, re-posted when the view is attached again
    Runnable pendingScroll;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingScroll != null) {
            post(pendingScroll);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
    }

    public void refreshIndicators() {
        indicatorContainer.removeAllViews();
        Log.d("VLPagerIndicator", "mCount=" + mCount);
        for (int i = 0; i < mCount; i++) {
            ImageView indicator = new ImageView(getContext(),null,R.attr.vpiIconPageIndicatorStyle);
            indicator.setImageResource(R.drawable.square_indicator_selector);
            indicator.setScaleType(ImageView.ScaleType.FIT_XY);
            indicatorContainer.addView(indicator);
        }
        // Clamp a selection beyond the new count to the last index; for example, with a count of 3
        // and a current item of 5, the current item becomes 2.
        if (mCurrentItem > mCount) {
            mCurrentItem = mCount - 1;
        }
        // Fresh children start unselected, so the selection state and sizes must be applied again.
        this.setCurrentItem(mCurrentItem);
        requestLayout();
    }

    public void setCurrentItem(int position) {
        mCurrentItem = position;
        int tabCount = indicatorContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = indicatorContainer.getChildAt(i);
            // Exactly one child matches. With a position of 2 and four children, child 2 gets a
            // width of 20 and the others 10; with an out-of-range position, no child is selected
            // and no scroll is posted.
            boolean isSelected = (i == position);
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToPage(position);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 10, 17);
                lp.setMargins(0, 0, 8, 0);
                child.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10, 17);
                lp.setMargins(0, 0, 8, 0);
                child.setLayoutParams(lp);
            }
        }
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
        refreshIndicators();
    }

    private final DividerLinearLayout indicatorContainer;
    private int mCurrentItem;
    private int mCount;
}

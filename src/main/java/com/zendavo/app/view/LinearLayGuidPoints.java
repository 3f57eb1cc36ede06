/*
 * Builds one plain View per pager page as a dot, in a centred horizontal row. Every dot starts
 * with normalParams and normalBackground; the current page's dot then gets selectedParams and
 * selectedBackground. Dots take their background when they are created, so setPointDrawables has
 * to come before bindViewPager. Page changes go to a GuidePointsPageListener built with this
 * layout and the page count, and the package-visible fields are reachable from it.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.brarario.android.vl.DensityUtils;

/**
 * A row of guide dots for a pager: one dot a page, the dot of the current page highlighted. With
 * selectSpecial the highlighted dot is also wider than the others.
 */
public class LinearLayGuidPoints extends LinearLayout {
    /**
     * Index of the highlighted page, copied from the pager in bindViewPager.
     */
    int currentPosition = 0;
    /**
     * Drawable resource ids; they stay 0 until setPointDrawables is called.
     */
    int normalBackground;
    int selectedBackground;
    LinearLayout.LayoutParams normalParams;
    LinearLayout.LayoutParams selectedParams;
    private boolean selectSpecial = false;

    public LinearLayGuidPoints(Context context) {
        this(context, null);
    }

    public LinearLayGuidPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        buildParams();
    }

    public void setSelectSpecial(boolean selectSpecial) {
        this.selectSpecial = selectSpecial;
        // Creates new params objects, so dots already bound keep their old ones until
        // bindViewPager runs again.
        buildParams();
    }

    public void setPointDrawables(int normalRes, int selectedRes) {
        normalBackground = normalRes;
        selectedBackground = selectedRes;
    }

    private void buildParams() {
        // Dots are 6dp squares with 3dp on each side, so their centres sit 12dp apart; with
        // selectSpecial the selected dot is 12dp wide.
        int size = DensityUtils.dpToPx(6);
        int margin = DensityUtils.dpToPx(3);
        normalParams = new LinearLayout.LayoutParams(size, size);
        normalParams.setMargins(margin, 0, margin, 0);
        selectedParams = new LinearLayout.LayoutParams(selectSpecial ? size * 2 : size, size);
        selectedParams.setMargins(margin, 0, margin, 0);
    }

    /**
     * Makes pageCount dots, highlights the pager's current page and follows its page changes.
     */
    public void bindViewPager(ViewPager pager, int pageCount) {
        // Rebinding clears the old dots; a pageCount of 0 or less leaves the row empty and
        // registers no listener.
        removeAllViews();
        if (pageCount <= 0) {
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            View point = new View(getContext());
            point.setBackgroundResource(normalBackground);
            // All unselected dots share this one normalParams instance.
            point.setLayoutParams(normalParams);
            addView(point);
        }
        currentPosition = pager.getCurrentItem();
        // The modulo keeps the index inside the dots when the pager's item is not below pageCount,
        // e.g. item 7 with 3 pages highlights dot 1.
        View selected = getChildAt(currentPosition % pageCount);
        selected.setBackgroundResource(selectedBackground);
        selected.setLayoutParams(selectedParams);
        pager.addOnPageChangeListener(new GuidePointsPageListener(this, pageCount));
    }
}

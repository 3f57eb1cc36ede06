/*
 * Moves the highlight between guide points when the ViewPager selects a page. The old point gets
 * the normal background and layout parameters, the new point gets the selected ones, and
 * currentPosition records the new page.
 */
package com.zendavo.app.view;

import android.support.v4.view.ViewPager;

class GuidePointsPageListener implements ViewPager.OnPageChangeListener {
    final LinearLayGuidPoints points;
    final int pageCount;

    GuidePointsPageListener(LinearLayGuidPoints points1, int pageCount1) {
        points = points1;
        pageCount = pageCount1;
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageSelected(int arg0) {
        // Positions wrap with % pageCount, so pageCount must be above zero; e.g. with 4 points,
        // page 6 highlights point 2. If a point has no child view at that index, it is skipped.
        if (points.getChildAt(points.currentPosition % pageCount) != null) {
            points.getChildAt(points.currentPosition % pageCount).setBackgroundResource(points.normalBackground);
            points.getChildAt(points.currentPosition % pageCount).setLayoutParams(points.normalParams);
        }
        if (points.getChildAt(arg0 % pageCount) != null) {
            points.getChildAt(arg0 % pageCount).setBackgroundResource(points.selectedBackground);
            points.getChildAt(arg0 % pageCount).setLayoutParams(points.selectedParams);
        }
        points.currentPosition = arg0;
    }

    public void onPageScrollStateChanged(int arg0) {
    }
}

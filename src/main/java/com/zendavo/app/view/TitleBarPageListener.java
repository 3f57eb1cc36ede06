/*
 * Restyles the title bar's tabs when the ViewPager selects a page. The new tab gets the selected
 * colour and text size, the previously selected tab gets the normal colour and size, and
 * selectedIndex moves to the new page.
 */
package com.zendavo.app.view;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class TitleBarPageListener implements ViewPager.OnPageChangeListener {
    final YLHTitleBar titleBar;

    TitleBarPageListener(YLHTitleBar titleBar1) {
        titleBar = titleBar1;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Every child at these indexes is cast to TextView, so the title bar needs a TextView child at
     * each page position.
     */
    public void onPageSelected(int position) {
        ((TextView) titleBar.getChildAt(position)).setTextColor(titleBar.selectedColor);
        ((TextView) titleBar.getChildAt(titleBar.selectedIndex)).setTextColor(titleBar.normalColor);
        ((TextView) titleBar.getChildAt(position)).setTextSize(titleBar.selectedTextSize);
        ((TextView) titleBar.getChildAt(titleBar.selectedIndex)).setTextSize(titleBar.normalTextSize);
        titleBar.selectedIndex = position;
    }
}

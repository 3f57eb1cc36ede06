/*
 * Moves the tab underline with the pager's swipe and restyles the title bar when a page settles.
 */
package com.zendavo.app.mainnew.home;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HomeFragment fragment;

    PageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // The underline follows the fractional page. With offset 20, width 100, position 0 and
        // offset 0.5 it sits at 70.
        fragment.tabLine.setTranslationX(fragment.tabLineOffset + (position + offset) * fragment.tabLineWidth);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
        // Transparent only on page 0, and only while the top bar is hidden and the banner is under
        // it. Otherwise the bar is white.
        boolean light = position == 0 && fragment.isLight && fragment.underBanner;
        fragment.titleLayout.setBackgroundColor(light ? 0 : 0xffffffff);
        fragment.updateTabs(position, light);
    }
}

/*
 * Page listener for the search result pager. It forwards only scroll progress to the tab indicator
 * helper, so the indicator follows the swipe, and it does nothing on page selection or
 * scroll-state changes.
 */
package com.zendavo.app.search.resultnew;

import android.support.v4.view.ViewPager;

class SearchResultPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchResultFrag frag;

    SearchResultPageChangeListener(SearchResultFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        frag.tabIndicatorHelper.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

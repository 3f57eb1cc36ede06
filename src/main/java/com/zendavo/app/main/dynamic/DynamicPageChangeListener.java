/*
 * Pager listener for DynamicNewFragment that reacts only to page selection; scroll callbacks are
 * empty.
 */
package com.zendavo.app.main.dynamic;

import android.support.v4.view.ViewPager;

class DynamicPageChangeListener implements ViewPager.OnPageChangeListener {
    final DynamicNewFragment fragment;

    DynamicPageChangeListener(DynamicNewFragment dynamicNewFragment) {
        this.fragment = dynamicNewFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page helper and the static selectedIndex are updated before the fragment's callback,
        // so the callback already sees the new position.
        this.fragment.pageHelper.setCurrentPage(position);
        DynamicNewFragment.selectedIndex = position;
        this.fragment.onPageSelected(position);
    }
}

/*
 * Relays ViewPager page events to a DTPagerView's optional listeners and indicator, reading those
 * fields on every event, so later changes take effect.
 */
package com.tortezo.datouduobao.core;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final DTPagerView pagerView;

    PagerPageChangeListener(DTPagerView owner) {
        pagerView = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        if (pagerView.pageSelectedListener != null) {
            pagerView.pageSelectedListener.onPageSelected(position);
        }

        if (pagerView.indicator != null) {
            pagerView.indicator.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (pagerView.pageScrolledListener != null) {
            pagerView.pageScrolledListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }
}

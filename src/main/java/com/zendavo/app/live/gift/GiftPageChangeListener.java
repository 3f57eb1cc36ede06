/*
 * Page-change listener for GiftPagerView. On each page selection it reports the new index and the
 * total panel count to the pager's callback, if one is set, and calls removeCount on the shared
 * burst bean.
 */
package com.zendavo.app.live.gift;

import android.support.v4.view.ViewPager;

class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
    final GiftPagerView pagerView;

    GiftPageChangeListener(GiftPagerView view) {
        pagerView = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (pagerView.callback != null) {
            pagerView.callback.onPageChanged(position, pagerView.panels.size());
        }
        pagerView.burstBean.removeCount();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

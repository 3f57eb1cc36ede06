/*
 * Keeps the detail activity's tab indicator in step with its ViewPager. Scroll offsets are
 * forwarded so the indicator moves during swipes, and the tab is selected once a page is chosen;
 * scroll-state changes are ignored.
 */
package com.zendavo.app.topic;

import android.support.v4.view.ViewPager;

class TopicDetailPageListener implements ViewPager.OnPageChangeListener {
    final TopicDetailListActivity activity;

    TopicDetailPageListener(TopicDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabIndicator.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Passes ViewPager page events on to the listeners set on the VLPagerView and keeps its page
 * indicator on the selected page; scroll state changes are not forwarded.
 */
package com.brarario.android.vl;

import android.support.v4.view.ViewPager;

class PageChangeForwarder implements ViewPager.OnPageChangeListener {

    final VLPagerView pager;

    PageChangeForwarder(VLPagerView pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        return;
    }

    @Override
    public void onPageSelected(int position) {

        // 发出页面改变事件
        if (this.pager.pageChangeListener != null) {

            // Each target is optional and is skipped while it is null.
            this.pager.pageChangeListener.onPageSelected(position);

        }

        if(this.pager.pagerIndicator != null){

            this.pager.pagerIndicator.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int positionOffsetPixels) {

        // 发出页面滚动事件
        if (this.pager.pageScrollListener != null) {

            // Passes position, fraction and pixel offset through unchanged.
            this.pager.pageScrollListener.onPageScrolled(position, offset, positionOffsetPixels);

        }


    }
}

/*
 * Adapter that serves GiftPagerView's prebuilt panel list directly as pages. The count is the
 * panel count, and each page object is the panel view itself, added to and removed from the
 * ViewPager by position.
 */
package com.zendavo.app.live.gift;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GiftPagerAdapter extends PagerAdapter {
    final GiftPagerView pagerView;

    GiftPagerAdapter(GiftPagerView view) {
        pagerView = view;
    }

    @Override
    public int getCount() {
        return pagerView.panels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Page objects are the panels themselves, so identity is enough.
        return view == o;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager viewPager = (ViewPager)container;
        viewPager.removeView(pagerView.panels.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager viewPager = (ViewPager)container;
        viewPager.addView(pagerView.panels.get(position));
        return pagerView.panels.get(position);
    }
}

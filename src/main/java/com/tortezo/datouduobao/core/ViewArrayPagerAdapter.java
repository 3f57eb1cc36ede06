/*
 * Serves a fixed array of prebuilt views to ViewPager, adding each one full-size when instantiated
 * and removing it when destroyed; a null array yields zero pages.
 */
package com.tortezo.datouduobao.core;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ViewArrayPagerAdapter extends PagerAdapter {

    private View[] views;
    public ViewArrayPagerAdapter(View[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are reused, not recreated, so each must have no parent before it is added again.
        View view = views[position];
        container.addView(view, DensityUtil.matchParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal goes by position in the array, not by the object passed in.
        container.removeView(views[position]);
    }
}

/*
 * Pages through a fixed list of ready-made views. Each view doubles as its own page key, added to
 * the container when instantiated and removed when destroyed.
 */
package com.zendavo.app.live.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器
 */

public class ViewPagerAdapter<T extends View> extends PagerAdapter {
    private List<T> views;

    public ViewPagerAdapter(List<T> list) {
        this.views = list;
    }

    @Override
    public int getCount() {
        return this.views != null ? this.views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the view itself as the key, so identity comparison matches a
        // page to its view.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}

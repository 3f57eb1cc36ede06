/*
 * Adapts a PageProvider to ViewPager: the provider creates and destroys page views, while this
 * adapter attaches each one full-size to the container and uses the view itself as the page key.
 */
package com.tortezo.datouduobao.core;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ProviderPagerAdapter extends PagerAdapter {

    private PageProvider provider;

    public ProviderPagerAdapter(PageProvider provider) {
        this.provider = provider;
    }

    @Override
    public int getCount() {
        return provider.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = provider.createPage(container, position);
        view.setLayoutParams(DensityUtil.matchParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The provider gets the view while it is still attached; removal follows.
        provider.destroyPage(container, position, view);
        container.removeView(view);
    }
}

/*
 * Pages a ViewPager through a list of BaseTitleFragment instances, using each fragment's own
 * getTitle as its page title.
 */
package com.zendavo.app.module.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zendavo.app.module.profile.view.BaseTitleFragment;

import java.util.List;

public class FragmentsViewPagerAdapter extends FragmentPagerAdapter {

    private List<? extends BaseTitleFragment> titles;

    public FragmentsViewPagerAdapter(FragmentManager fm, List<? extends BaseTitleFragment> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title for a null list or for a position at or past the end of the list.
        // getItem and getCount need a non-null list.
        return titles != null && position < titles.size() ? titles.get(position).getTitle() : "";
    }

    @Override
    public Fragment getItem(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object ret = super.instantiateItem(container, position);
        return ret;
    }

}

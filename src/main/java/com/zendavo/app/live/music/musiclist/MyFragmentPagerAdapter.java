/*
 * Pager adapter that serves pages straight from a caller-supplied fragment list, held by reference
 * rather than copied. Because getItemPosition always returns POSITION_NONE, every
 * notifyDataSetChanged makes the ViewPager treat each page as gone and rebuild it.
 */
package com.zendavo.app.live.music.musiclist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList = null;
    private FragmentManager fragmentManager = null;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * This constructor supplies the list that getCount and getItem read. The one-argument form
     * leaves it null.
     */
    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentManager = fm;
        this.fragmentList = fragmentList;
    }


    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }


}

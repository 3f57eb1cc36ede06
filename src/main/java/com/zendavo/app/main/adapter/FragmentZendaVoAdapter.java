/*
 * Feeds a pager from a fixed list of fragments: the page count is the list size and each position
 * returns the fragment stored at that index, while instantiateItem and setPrimaryItem simply defer
 * to FragmentPagerAdapter.
 */
package com.zendavo.app.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zendavo.app.FLFragment;

import java.util.List;

public class FragmentZendaVoAdapter extends FragmentPagerAdapter {
    private List<FLFragment> fragments;

    /**
     * Keeps the caller's list reference, so later changes to that list change what the adapter
     * reports.
     */
    public FragmentZendaVoAdapter(FragmentManager fm, List<FLFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

}

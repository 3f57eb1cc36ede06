/*
 * Supplies the home pager's two fixed pages, hot at 0 and latest at 1, with titles kept in a
 * parallel list at the same indices.
 */
package com.zendavo.app.mainnew.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendavo.app.mainnew.home.hot.HotFragment;
import com.zendavo.app.mainnew.home.latest.LatestFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>(2);
    private List<String> titles = new ArrayList<>(2);
    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        titles.add("最热");
        titles.add("最新");
        // Both pages are created here eagerly; FragmentPagerAdapter calls getItem only when the
        // fragment manager holds no fragment for a position, so these instances go unused if the
        // manager already has one.
        fragments.add(HotFragment.newInstance((Bundle) null));
        fragments.add(LatestFragment.newInstance((Bundle) null));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

/*
 * Switches the home pager to its first page, the hot list, when tapped.
 */
package com.zendavo.app.mainnew.home;

import android.view.View;

class HotTabClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HotTabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.contentPager.setCurrentItem(0);
    }
}

/*
 * Switches the home pager to its second page, the latest list, when tapped.
 */
package com.zendavo.app.mainnew.home;

import android.view.View;

class NewTabClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    NewTabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.contentPager.setCurrentItem(1);
    }
}

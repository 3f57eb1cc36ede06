/*
 * Keeps the two tabs in step with the pager. Page 0 selects the publish tab, and any other
 * position selects the data tab, so exactly one of them is selected after each page change.
 */
package com.zendavo.app.module.profile;

import android.support.v4.view.ViewPager;

class ProfilePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ProfileActivity profileActivity;

    ProfilePageChangeListener(ProfileActivity profileActivity1) {
        profileActivity = profileActivity1;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (position == 0) {
            profileActivity.publishTab.setSelected(true);
            profileActivity.dataTab.setSelected(false);
        } else {
            profileActivity.publishTab.setSelected(false);
            profileActivity.dataTab.setSelected(true);
        }
    }
}

/*
 * Reacts to changes in the detail page's app bar state. Pull-up is turned on for every fragment in
 * activity.fragments only while the bar is fully collapsed. The sex icon is shown when the bar is
 * expanded and hidden in any state between expanded and collapsed.
 */
package com.zendavo.app.user;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.zendavo.app.user.fragment.mydetail.MyDetailBaseFragment;

/**
 * Listener类用于详情页面AppBar的状态切换事件，
 * 根据AppBar的状态设置各页面列表的上拉与图标的可见性。
 */
class DetailAppBarListener extends AppBarStateChangeListener {

    private final DetailBaseActivity activity;

    DetailAppBarListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {

        if (state == AppBarState.EXPANDED) {
            activity.sexView.setVisibility(View.VISIBLE);
            // AppBar展开时，关闭上拉
            for (MyDetailBaseFragment fragment : activity.fragments) {
                fragment.setPullUpEnabled(false);
            }
        } else if (state == AppBarState.COLLAPSED) {
            // AppBar折叠时，开启上拉
            for (MyDetailBaseFragment fragment : activity.fragments) {
                // The collapsed branch leaves the sex icon's visibility alone, so the icon keeps
                // whatever the most recent expanded or in-between state set.
                fragment.setPullUpEnabled(true);
            }
        } else {
            // 处于中间状态时，隐藏图标并关闭上拉
            activity.sexView.setVisibility(View.INVISIBLE);
            for (MyDetailBaseFragment fragment : activity.fragments) {
                fragment.setPullUpEnabled(false);
            }
        }
    }
}

/*
 * Opens the profile screen of a tapped user search row. Rapid repeat taps are ignored, and the
 * adapter's context is passed along with user.uid converted to a string.
 */
package com.zendavo.app.search.adapter;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.search.bean.SearchResultNewBean;

/**
 * 用户主页的点击事件
 */

class UserProfileClickListener implements View.OnClickListener {
    final SearchUserAdapter outer;
    final SearchResultNewBean.UserData user;

    UserProfileClickListener(SearchUserAdapter outer, SearchResultNewBean.UserData user) {
        this.outer = outer;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        ProfileActivity.start(outer.context, "" + user.uid);
    }
}

/*
 * Click handler for the feed header's avatar; it asks the hosting DynamicsFragment to open
 * MyActivity.
 */
package com.zendavo.app.dynamic.fragment;

import android.view.View;

import com.zendavo.app.user.MyActivity;

/**
 * The header avatar opens the user's own page.
 */
class AvatorClickListener implements View.OnClickListener {
    final DynamicsFragment fragment;

    AvatorClickListener(DynamicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // All navigation goes through the fragment's openActivity helper, which builds and starts
        // the screen.
        fragment.openActivity(MyActivity.class);
    }
}

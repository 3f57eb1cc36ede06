/*
 * Handles the title-bar back button of the web screen: a click that is not a fast repeat steps
 * back in the web view, and the activity closes when goBack reports false.
 */
package com.zendavo.app;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class BackButtonListener implements View.OnClickListener {
    final FLWebActivity activity;
    BackButtonListener(final FLWebActivity activity) {this.activity = activity;}
    @Override
    public void onClick(final View view) {
        if (!MiscUtils.isFastClick(view)) {
            if (!activity.webView.goBack()) {
                activity.finish();
            }
        }
    }
}

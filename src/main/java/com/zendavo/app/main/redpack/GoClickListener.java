/*
 * Opens the hot-package web page in the in-app web activity from the layout's context, then
 * dismisses the dialog if one was attached.
 */
package com.zendavo.app.main.redpack;

import android.view.View;

import com.zendavo.app.FLWebActivity;
import com.zendavo.app.config.ApiConfig;

class GoClickListener implements View.OnClickListener {

    final RedPackLayout layout;

    GoClickListener(RedPackLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The page is started before the dismissal, so the launch still happens when the layout
        // has no dialog.
        FLWebActivity.start(layout.context, "", ApiConfig.hotPackageServerUrl, false);
        if (layout.dialog != null)
            layout.dialog.dismiss();
    }
}

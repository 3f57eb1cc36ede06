/*
 * Opens the web page at ApiConfig.posterUrl in FLWebActivity, under a fixed title, when the bound
 * view on the About screen is tapped.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.FLWebActivity;
import com.zendavo.app.config.ApiConfig;

class AboutAgreementClickListener implements View.OnClickListener {
    private final AboutActivity activity;

    AboutAgreementClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FLWebActivity.start(activity, "要播文明公约", ApiConfig.posterUrl, false);
    }
}

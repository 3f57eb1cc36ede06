/*
 * Opens the agreement page at ApiConfig.agreementUrl in FLWebActivity on tap, with an empty string
 * as second argument. Taps that MiscUtils reports as too fast are ignored.
 */
package com.zendavo.app.login;

import android.view.View;

import com.zendavo.app.FLWebActivity;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.config.ApiConfig;

/**
 * 服务协议
 */

class WebLinkClickListener implements View.OnClickListener {

    final LoginActivity activity;

    WebLinkClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v))
            FLWebActivity.start(activity, "", ApiConfig.agreementUrl, false);
    }
}

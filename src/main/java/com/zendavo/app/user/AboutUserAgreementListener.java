/*
 * Opens the user agreement in FLWebActivity when clicked, using a fixed title and the URL held in
 * ApiConfig.agreementUrl.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.FLWebActivity;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.config.ApiConfig;

/**
 * Listener类用于关于页面中用户协议按钮的点击事件，
 * 用户点击协议按钮后跳转到网页显示的用户协议页面
 */
class AboutUserAgreementListener implements View.OnClickListener {

    private final AboutActivity activity;

    AboutUserAgreementListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click that isFastClick flags opens no page.
        if (MiscUtils.isFastClick(v)) return;
        // 用户服务协议页面为在线加载页面
        FLWebActivity.start(activity, "星河用户协议", ApiConfig.agreementUrl, false);
    }
}

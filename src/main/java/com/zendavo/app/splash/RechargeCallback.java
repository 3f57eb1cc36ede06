/*
 * Init callback handed to AppGlobals.init for boot-frame action 100. When the initializer calls
 * onAppInit, the splash activity opens RechargeActivity through openActivity.
 */
package com.zendavo.app.splash;

import android.content.Context;

import com.tortezo.datouduobao.plugins.AppInitializer;
import com.zendavo.app.user.RechargeActivity;

class RechargeCallback implements AppInitializer {

    final SplashActivity activity;

    RechargeCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppInit(Context appContext) {
        activity.openActivity(RechargeActivity.class);
    }
}

/*
 * Four-second countdown from showSplashImage that redirects to main when it ends, guarded by
 * hasRedirected so at most one such redirect is queued.
 */
package com.zendavo.app.splash;

import android.os.CountDownTimer;

class SplashTimer extends CountDownTimer {

    final SplashActivity activity;

    SplashTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (!activity.hasRedirected) {
            activity.hasRedirected = true;
            // 4096: go to the main screen
            activity.handler.sendEmptyMessageDelayed(4096, 0);
        }
    }
}

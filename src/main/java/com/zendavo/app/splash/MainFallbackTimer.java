/*
 * Countdown that ignores its ticks and, when it ends, sends the splash activity to the main screen
 * through goToMain. routeOnLaunch runs it for 500 ms when the boot frame's type is neither image
 * nor video.
 */
package com.zendavo.app.splash;

import android.os.CountDownTimer;

class MainFallbackTimer extends CountDownTimer {

        final SplashActivity activity;

        MainFallbackTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            activity.goToMain();
        }
    }

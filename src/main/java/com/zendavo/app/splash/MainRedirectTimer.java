/*
 * Countdown whose only effect is to call goToMain when it finishes, which starts MainActivity and
 * closes the splash. routeOnLaunch runs it for 500 ms when the boot frame's status is not 1.
 */
package com.zendavo.app.splash;

import android.os.CountDownTimer;

class MainRedirectTimer extends CountDownTimer {

        final SplashActivity activity;

        MainRedirectTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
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

/*
 * Task that shows text in the activity's in-page toast view with a slide-down entry and then
 * schedules its hiding.
 */
package com.brarario.android.vl;

import android.view.View;
import android.view.animation.TranslateAnimation;

import java.util.Date;

class ShowFadeMessageTask extends ActivityTask {

    final VLActivity activity;
    final String text;

    ShowFadeMessageTask(VLActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    protected void execute(boolean runUiThread) {
        // HideToastTask measures its gap from this timestamp, so each new message pushes the hide
        // back by the full gap.
        this.activity.lastToastTime = new Date().getTime();
        this.activity.toastView.setVisibility(View.VISIBLE);
        this.activity.toastView.setText(this.text);
        this.activity.toastView.clearAnimation();
        // Slides from 30 dp above the resting position down to it over one second, with dp
        // converted to pixels for the screen density.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -DensityUtils.dpToPx(30), 0);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        this.activity.toastView.setAnimation(animation);
        animation.start();
        this.activity.scheduleHideToast();
    }
}

/*
 * Drives the countdown on a LiveGiftListView. On each tick it shows lianjiView, hides sendView and
 * prints the whole seconds left. On finish it swaps the two views back and calls removeCount on
 * the pager's GiftBurstBean. Every callback does nothing once the list view reports that its
 * context is finishing.
 */
package com.zendavo.app.live.gift;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 礼物连击倒计时
 */
class GiftCountDownTimer extends CountDownTimer {

    final LiveGiftListView listView;

    GiftCountDownTimer(LiveGiftListView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!listView.isContextFinishing()) {
            listView.lianjiView.setVisibility(View.VISIBLE);
            listView.sendView.setVisibility(View.GONE);
            // Integer division truncates, so 2999 ms left shows "2".
            listView.lianjiTimeView.setText("" + millisUntilFinished / 1000);
        }
    }

    @Override
    public void onFinish() {
        if (!listView.isContextFinishing()) {
            listView.lianjiView.setVisibility(View.GONE);
            listView.sendView.setVisibility(View.VISIBLE);
            listView.pagerView.getGiftBurstBean().removeCount();
        }
    }

}

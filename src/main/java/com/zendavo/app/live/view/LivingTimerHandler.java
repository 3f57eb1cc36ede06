/*
 * Drives the live-time counter. Each message 5120 adds one second to view.lastTime, fires one-off
 * hooks at the five- and fifteen-minute marks, updates the top bar and posts itself again.
 */
package com.zendavo.app.live.view;

import android.os.Handler;
import android.os.Message;

import com.brarario.android.vl.Checks;

class LivingTimerHandler extends Handler {

    final LivingAuthorView view;

    LivingTimerHandler(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 5120:
                view.lastTime += 1000;
                // These are exact equality tests, so each hook fires only when lastTime lands
                // exactly on 300000 or 900000. A lastTime that does not start at a multiple of
                // 1000 never triggers them.
                if (view.lastTime == 5 * 60 * 1000) {
                    view.onResumeHook();
                    Checks.log("五分钟到了");
                }
                if (view.lastTime == 15 * 60 * 1000) {
                    view.tryGetRedPack();
                    Checks.log("十五分钟到了");
                }
                view.topPersonView.setLiveTime(view.lastTime);
                Checks.log("当前直播时间:" + (view.lastTime / 1000));
                view.handler.sendEmptyMessageDelayed(5120, 1000);
                break;
        }
        super.dispatchMessage(msg);
    }
}

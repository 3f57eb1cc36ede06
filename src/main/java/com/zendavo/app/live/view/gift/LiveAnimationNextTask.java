/*
 * Runs after a big gift finishes: it takes the oldest gift from the parent's pendingGifts and
 * shows it, or, with none left, clears started and hides the parent.
 */
package com.zendavo.app.live.view.gift;

import android.view.View;

import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.brarario.android.vl.ActivityTask;

/**
 * 下一个动画
 */
class LiveAnimationNextTask extends ActivityTask {

    final LiveAnimationCallback callback;

    LiveAnimationNextTask(LiveAnimationCallback liveAnimationCallback) {
        super();
        this.callback = liveAnimationCallback;
    }

    @Override
    protected void execute(boolean spare) {
        if (this.callback.parentView.pendingGifts.size() > 0) {
            //播放下个
            LiveMessageGiftInfoBean.LiveGiftaryBean nextGift = this.callback.parentView.pendingGifts.remove(0);
            this.callback.parentView.showGift(nextGift);
        } else {
            // started is cleared before hiding, marking the parent as idle with nothing playing.
            this.callback.parentView.started = false;
            //后台取消显示
            this.callback.parentView.setVisibility(View.GONE);
        }
    }
}

/*
 * When a gift's animation ends, plays the next queued gift on the LiveGiftView at once if its
 * queue is not empty; otherwise posts a LiveGiftQueueTask with a 3000 ms delay, which checks the
 * queue again then.
 */
package com.zendavo.app.live.view.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarario.android.vl.Dispatcher;

/**
 * 礼物播放完成监听 3s后播放下一个 隐藏礼物视图
 */
class LiveGiftQueueListener extends AnimatorListenerAdapter {

    final LiveGiftView giftView;

    LiveGiftQueueListener(LiveGiftView liveGiftView) {
        super();
        this.giftView = liveGiftView;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Gifts queued during the three-second wait are picked up by the delayed task instead of
        // the view being hidden.
        if (this.giftView.queue.size() > 0) {
            this.giftView.playNext();
        } else {
            //延迟三秒播放下一个
            Dispatcher.instance.post(3 * 1000, 0, new LiveGiftQueueTask(LiveGiftQueueListener.this));
        }
    }
}

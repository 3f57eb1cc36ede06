/*
 * Delayed follow-up to LiveGiftQueueListener: unless the view's context is an Activity that is
 * finishing, it plays the next queued gift if one arrived during the wait, or else runs the view's
 * out animation to hide the gift.
 */
package com.zendavo.app.live.view.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;

import com.brarario.android.vl.ActivityTask;

/**
 * 播放
 */
class LiveGiftQueueTask extends ActivityTask{

    final LiveGiftQueueListener listener;

    LiveGiftQueueTask(LiveGiftQueueListener liveGiftQueueListener) {
        super();
        this.listener = liveGiftQueueListener;
    }

    @Override
    protected void execute(boolean spare) {
        // A context that is not an Activity passes this check; only a finishing Activity skips
        // both playing and hiding.
        if (!(this.listener.giftView.getContext() instanceof Activity) || !((Activity) this.listener.giftView.getContext()).isFinishing()) {
            if (this.listener.giftView.queue.size() > 0) {
                //播放下一个礼物
                this.listener.giftView.playNext();
            }else{
                //隐藏礼物
                Animator hideAnimator = this.listener.giftView.getOutAnimation();
                AnimatorSet animatorSet = new AnimatorSet();
                // With a single animator, playSequentially simply plays the out animation once
                // when the set starts.
                animatorSet.playSequentially(hideAnimator);
                animatorSet.start();
            }
        }
    }
}

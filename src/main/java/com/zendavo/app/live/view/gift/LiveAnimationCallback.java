/*
 * Listener for the big gift view of a LiveAnimationParentView: onStart posts a task that shows the
 * parent and starts the animation, and onFinish stops and pauses the big image view, then posts a
 * task that plays the next pending gift or hides the parent.
 */
package com.zendavo.app.live.view.gift;

import com.brarario.android.vl.Dispatcher;

/**
 * 礼物播放回调
 */
class LiveAnimationCallback implements GiftBigImageView.GiftViewListener {

    final LiveAnimationParentView parentView;

    LiveAnimationCallback(LiveAnimationParentView liveAnimationParentView) {
        this.parentView = liveAnimationParentView;
    }

    @Override
    public void onStart() {
        //显示礼物
        Dispatcher.instance.post(0, 0, new LiveAnimationShowTask(this));
    }

    @Override
    public void onFinish() {
        //停止播放 隐藏礼物
        this.parentView.bigImageView.stop();
        this.parentView.bigImageView.pause();
        //播放下一个
        Dispatcher.instance.post(0, 0, new LiveAnimationNextTask(this));
    }
}

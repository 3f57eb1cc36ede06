/*
 * Passes a flight animator's end to the item's OnFlyListener so the row can recycle the item and
 * start the next danmu; start, cancel and repeat events are ignored.
 */
package com.zendavo.app.live.view.danmu;

import android.animation.Animator;

/**
 * 在动画结束后, 回到row中, 没有则继续从provider中拿一个,开始下一个飞行
 */

class ItemFlyAnimatorListener implements Animator.AnimatorListener {

    final LiveDanMuItemView item;

    ItemFlyAnimatorListener(LiveDanMuItemView item) {
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The row is told first, and only then is the finished animator reference dropped.
        if (item.flyListener != null)
            item.flyListener.onFlyEnd(item);
        item.flyAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

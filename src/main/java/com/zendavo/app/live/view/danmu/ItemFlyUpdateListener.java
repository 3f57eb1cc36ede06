/*
 * Moves the item to each animated x and fires onFlyHalf once per flight, once the item has moved
 * far enough past endX.
 */
package com.zendavo.app.live.view.danmu;

import android.animation.ValueAnimator;

/**
 * 获取当前View的X坐标, 当仍未飞满一轮时, 当走过一半后, 重置情况, 从而Row可收新弹幕放入其中, 形成循环不间断飞行弹幕
 */

class ItemFlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LiveDanMuItemView item;

    ItemFlyUpdateListener(LiveDanMuItemView item) {
        this.item = item;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float x = (Float) animation.getAnimatedValue();
        item.setX(x);
        //走到一半时,回调到rowView,以重新飞一个danmn进来, 形成链接
        if (x + item.getWidth() * 3 / 2 < item.endX && !item.halfPassed) {
            item.halfPassed = true;
            if (item.flyListener != null) {
                item.flyListener.onFlyHalf(item);
            }
        }
    }
}

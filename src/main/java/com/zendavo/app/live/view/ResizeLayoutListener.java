/*
 * After the stop-looker view is laid out, this listener removes itself and computes the line's
 * travel distance from the parent height. It then starts a slide on lineView that lasts one second
 * longer than the countdown.
 */
package com.zendavo.app.live.view;

import android.view.ViewTreeObserver;

import com.brarario.android.vl.DensityUtils;

/**
 * 全局布局改变监听
 *
 */
class ResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    ResizeLayoutListener(LiveStopLookerView view) {
        this.view = view;
    }

    final LiveStopLookerView view;

    @Override
    public void onGlobalLayout() {
        //从视图树中移除这个监听
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        //等待位置 (父布局高度 - 12dp) / 2 再减去 2dp，并添加竖线移动动画
        int height = (view.liveParentLayout
                .getMeasuredHeight() - DensityUtils.dpToPx(12f)) / 2 - DensityUtils.dpToPx(2f);
        // The duration is (countdownSeconds + 1) * 1000 ms, so a 5-second countdown gives 6000 ms.
        view.slideView(view.lineView, 0, height, 0, 0,(view.countdownSeconds+1) * 1000, 4);
    }
}

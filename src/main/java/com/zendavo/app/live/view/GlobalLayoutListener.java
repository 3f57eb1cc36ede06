/*
 * Runs once, after the stop-looker view has a measured layout. It sets the avatar's width to its
 * measured height and adjusts the empty placeholder's larger layout side. It then passes a cell
 * size derived from the parent height to resizeLiveLayouts.
 */
package com.zendavo.app.live.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.brarario.android.vl.DensityUtils;

/**
 * 全局布局改变监听
 *
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    GlobalLayoutListener(LiveStopLookerView view) {
        this.view = view;
    }

    final LiveStopLookerView view;

    @Override
    public void onGlobalLayout() {
        //从视图树中移除这个监听
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.LayoutParams painLp = view.avatarView.getLayoutParams();
        painLp.width = view.avatarView.getMeasuredHeight();
        view.avatarView.setLayoutParams(painLp);
        //等待位置 = (父布局高度 - 12dp) / 2
        int cellSize = (view.liveParentLayout.getMeasuredHeight() - DensityUtils.dpToPx(12f)) / 2;
        ViewGroup.LayoutParams lp = view.liveEmptyView.getLayoutParams();
        //哪个值小重新设置相应的值
        if (lp.width > lp.height) {
            lp.width = view.liveEmptyView.getMeasuredHeight();
        } else {
            lp.height = view.liveEmptyView.getMeasuredWidth();
        }
        view.liveEmptyView.setLayoutParams(lp);
        view.resizeLiveLayouts(cellSize);
    }
}

/*
 * Runs once, after the first layout pass of the user card. It sizes the bottom line from the
 * measured background width, and sizes and places the star view for the current mode.
 */
package com.zendavo.app.live.view;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zendavo.app.module.mode.ModeManager;
import com.brarario.android.vl.DensityUtils;

/**
 * 状态布局位置变化监听
 */
class LiveUserLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LiveUserView view;

    LiveUserLayoutListener(LiveUserView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first. Otherwise the setLayoutParams call at the end would
        // start another layout pass and run this again.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);


        view.bottomLineView.getLayoutParams().width = view.bgLayout.getMeasuredWidth()
                - DensityUtils.dpToPx(35f);

        RelativeLayout.LayoutParams lyParams = (RelativeLayout.LayoutParams) view.starView.getLayoutParams();
        if (ModeManager.getInstance().isDefaultMode()) {
            lyParams.width = DensityUtils.dpToPx(15f);
            lyParams.height = DensityUtils.dpToPx(15f);
            // The left margin puts the star's right edge 6 dp inside the background's right edge.
            // For example, at density 2 with a right edge of 300 px, the left margin is 300 - 30 -
            // 12 = 258, so the star spans 258 to 288.
            lyParams.setMargins(view.bgLayout.getRight() - DensityUtils.dpToPx(15f) - DensityUtils.dpToPx(6f), 0, 0, 0);
        } else if (ModeManager.getInstance().isAltMode()) {
            lyParams.width =  DensityUtils.dpToPx(30f);
            lyParams.height = DensityUtils.dpToPx(30f);
            // Here the 30 dp star starts 21 dp left of that edge, so it extends 9 dp past it.
            lyParams.setMargins(view.bgLayout.getRight() - DensityUtils.dpToPx(30f) + DensityUtils.dpToPx(9f), 0, 0, 0);
        }
        view.starView.setLayoutParams(lyParams);
    }
}

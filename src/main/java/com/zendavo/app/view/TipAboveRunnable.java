/*
 * Shows the tip centred above its anchor, nudged sideways by offset and kept a gap of 5 above it,
 * with both values converted through DensityUtils.dp2px.
 */
package com.zendavo.app.view;

import android.view.Gravity;
import android.view.View;

import com.zendavo.basemodule.bitmap.DensityUtils;

class TipAboveRunnable implements Runnable {

    final TipPopup tip;
    final View anchor;
    final int offset;

    TipAboveRunnable(TipPopup tip, View anchor, int offset) {
        this.tip = tip;
        this.anchor = anchor;
        this.offset = offset;
    }

    @Override
    public void run() {
        try {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            // E.g. an anchor at (100, 400) that is 200 wide, a popup of 120 by 60, offset 0 and
            // dp2px(5) = 10 give x = 100 + 40 = 140 and y = 400 - 60 - 10 = 330.
            tip.popup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    loc[0] + ((anchor.getWidth() - tip.contentView.getMeasuredWidth()) / 2) + DensityUtils.dp2px(tip.activity, offset),
                    loc[1] - tip.contentView.getMeasuredHeight() - DensityUtils.dp2px(tip.activity, 5.0F));
        } catch (Throwable ignored) {
        }
    }
}

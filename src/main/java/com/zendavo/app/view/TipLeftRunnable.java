/*
 * Shows the tip to the left of its anchor. Its right edge sits a gap of 5 left of the anchor, and
 * its top starts an eighth of the anchor's measured height above the anchor's top, then moves down
 * by offset.
 */
package com.zendavo.app.view;

import android.view.Gravity;
import android.view.View;

import com.zendavo.basemodule.bitmap.DensityUtils;

class TipLeftRunnable implements Runnable {
    final TipPopup tip;
    final View anchor;
    final int offset;

    TipLeftRunnable(TipPopup tip, View anchor, int offset) {
        this.tip = tip;
        this.anchor = anchor;
        this.offset = offset;
    }

    @Override
    public void run() {
        try {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            // E.g. an anchor at (300, 400), measured height 80, a 120 wide popup, dp2px(5) = 10
            // and offset 0 give x = 170 and y = 390.
            tip.popup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    loc[0] - tip.contentView.getMeasuredWidth() - DensityUtils.dp2px(tip.activity, 5.0F),
                    loc[1] - (anchor.getMeasuredHeight() / 8) + DensityUtils.dp2px(tip.activity, offset));
        } catch (Throwable ignored) {
        }
    }
}

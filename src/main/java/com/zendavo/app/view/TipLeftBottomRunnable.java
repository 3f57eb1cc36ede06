/*
 * Places the tip below its anchor and leftward. The popup's right edge lands on the anchor's
 * horizontal centre plus offset, and its top sits 5 above the anchor's bottom, both converted with
 * DensityUtils.dp2px.
 */
package com.zendavo.app.view;

import android.view.Gravity;
import android.view.View;

import com.zendavo.basemodule.bitmap.DensityUtils;

class TipLeftBottomRunnable implements Runnable {

    final TipPopup tip;
    final View anchor;
    final int offset;

    TipLeftBottomRunnable(TipPopup tip, View anchor, int offset) {
        this.tip = tip;
        this.anchor = anchor;
        this.offset = offset;
    }

    @Override
    public void run() {
        try {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            // E.g. an anchor left of 300 and width 100 with a 150 wide popup give x = 300 - (150 -
            // 50) = 200, so the right edge is at 350.
            tip.popup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    loc[0] - (tip.contentView.getMeasuredWidth() - anchor.getWidth() / 2) + DensityUtils.dp2px(tip.activity, offset),
                    loc[1] + anchor.getHeight() - DensityUtils.dp2px(tip.activity, 5.0F));
        } catch (Throwable ignored) {
        }
    }
}

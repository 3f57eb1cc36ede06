/*
 * Runs after the delay given to showAnchored: it reads the anchor's screen position, dims the
 * window and shows the popup just below the anchor.
 */
package com.zendavo.app.user.view;

import android.view.Gravity;
import android.view.View;

import com.zendavo.basemodule.bitmap.DensityUtils;

class TipsShowRunnable implements Runnable {
    final ProfitTipsPopup popup;
    final View anchor;
    final int offset;

    TipsShowRunnable(ProfitTipsPopup popup, View anchor, int offset) {
        this.popup = popup;
        this.anchor = anchor;
        this.offset = offset;
    }

    @Override
    public void run() {
        try{
            int[] xy = new int[2];
            anchor.getLocationOnScreen(xy);
            popup.setWindowAlpha(0.5f);
            // The popup's right edge lands on the anchor's centre, shifted by offset dp, and
            // overlaps the anchor's bottom by 5 dp. For example, an anchor at x=300 with width 100
            // and content 240 wide, with offset 0, gives x = 300 - (240 - 50) = 110, so the right
            // edge is at 350.
            popup.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xy[0] - (popup.contentView.getMeasuredWidth() - anchor.getWidth()/2) + DensityUtils.dp2px(popup.activity,offset), xy[1] + anchor.getHeight() - DensityUtils.dp2px(popup.activity,5.0F));
        }catch (Throwable e){

        }

    }
}

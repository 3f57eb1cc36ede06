/*
 * Shows the owner's popup above an anchor view when run, typically posted so the anchor is already
 * laid out. x is the anchor's horizontal centre shifted by yOffset dp; y puts the measured content
 * 5 dp above the anchor's top. Any exception is swallowed.
 */
package com.zendavo.app.view;

import android.view.View;

import com.zendavo.basemodule.bitmap.DensityUtils;

class PopupShowTask implements Runnable {

    final TipPopup	owner;
    final View		anchorView;
    final int		yOffset;

    PopupShowTask(TipPopup owner, View anchorView, int yOffset) {
        this.owner = owner;
        this.anchorView = anchorView;
        this.yOffset = yOffset;
    }

    @Override
    public void run() {
        try {
            int o[] = new int[2];
            anchorView.getLocationOnScreen(o);
            owner.popup.showAtLocation(anchorView, 0, o[0] + anchorView.getWidth() / 2 + DensityUtils.dp2px(owner.activity, yOffset), o[1] - owner.contentView.getMeasuredHeight() - DensityUtils.dp2px(owner.activity, 5.0F));
        }
        catch(Throwable t) {}
    }
}

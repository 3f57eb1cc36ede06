/*
 * One-shot layout listener for a LiveGiftView: on the first global layout it unregisters itself,
 * widens parentLayout to the background's measured width plus half the gift image's measured
 * width, and aligns the gift image to the parent's right edge.
 */
package com.zendavo.app.live.view.gift;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.brarario.android.vl.Checks;

/**
 * 设置礼物布局
 */
class LiveGiftLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LiveGiftView giftView;

    LiveGiftLayoutListener(LiveGiftView liveGiftView) {
        this.giftView = liveGiftView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the listener runs once; the size change below triggers another layout
        // pass that would otherwise call it again.
        this.giftView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Uses integer division, e.g. a background of 300 and an image of 121 give 300 + 60 = 360
        // pixels.
        this.giftView.parentLayout.getLayoutParams().width = this.giftView.parentBgLayout.getMeasuredWidth() +
                this.giftView.giftImage.getMeasuredWidth() / 2 ;
        Checks.log("宽度"+this.giftView.parentBgLayout.getWidth()+this.giftView.giftImage.getWidth()/2,new Object[0]);
        RelativeLayout.LayoutParams giftLayoutParams = (RelativeLayout.LayoutParams) this.giftView.giftImage
                .getLayoutParams();
        giftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Setting the params again is what applies the new right-align rule and requests a
        // relayout.
        this.giftView.giftImage.setLayoutParams(giftLayoutParams);
    }
}

/*
 * One-shot layout listener that sizes a LiveGiftView's banner around its gift image.
 */
package com.zendavo.app.live.view;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Once laid out, widens the banner so the gift image overhangs its background by half its width.
 */
class GiftLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LiveGiftView view;

    GiftLayoutListener(LiveGiftView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the sizing runs only once, after the first layout gives real measured
        // widths.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // With a 300 px background and an 80 px image, the parent becomes 300 + 80 / 2 = 340 px
        // wide.
        view.parentLayout.getLayoutParams().width = view.parentBgLayout.getMeasuredWidth() + view.giftImage.getMeasuredWidth() / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.giftImage.getLayoutParams();
        // Aligning the image to the right edge puts it in the extra half-width, overlapping the
        // background's end.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.giftImage.setLayoutParams(params);
    }
}

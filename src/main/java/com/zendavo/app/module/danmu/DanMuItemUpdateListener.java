/*
 * Moves an item along x on every animation frame and raises the halfway callback once per flight.
 */
package com.zendavo.app.module.danmu;

import android.animation.ValueAnimator;

class DanMuItemUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DanMuItemView item;

    DanMuItemUpdateListener(DanMuItemView _item) {
        item = _item;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (float) animation.getAnimatedValue();
        item.setX(f);
        // Fires once f plus 1.5 widths drops below targetX: with targetX 1030 and width 200, that
        // is when x falls under 730. hasPassed blocks repeats.
        if (f + (item.getWidth() * 3 / 2) < item.targetX && !item.hasPassed) {
            item.hasPassed = true;
            if (item.flyListener != null) {
                item.flyListener.onHalfway(item);
            }
        }
    }
}

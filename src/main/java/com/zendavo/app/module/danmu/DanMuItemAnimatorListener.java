/*
 * Ends one item's flight. When the item's animator finishes, this tells the item's fly listener so
 * the row can put the item back in its idle pool, then drops the animator reference.
 */
package com.zendavo.app.module.danmu;

import android.animation.Animator;

class DanMuItemAnimatorListener implements Animator.AnimatorListener {
    final DanMuItemView item;

    DanMuItemAnimatorListener(DanMuItemView _item) {
        item = _item;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (item.flyListener != null) {
            item.flyListener.onFlyEnd(item);
        }
        item.animator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

/*
 * Links a GiftBigImageView's start and end callbacks to a LiveAnimationParentView's queue of
 * waiting gifts, visibility and busy flag.
 */
package com.zendavo.app.live.view;

import android.view.View;

/**
 * When a full-screen gift ends, the next waiting gift plays; with none left the view hides and is free again.
 */
class AnimationParentGiftListener implements GiftBigImageView.AnimationListener {

    final LiveAnimationParentView parentView;

    AnimationParentGiftListener(LiveAnimationParentView parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onAnimationStart() {
        // Shows the parent as soon as a gift begins, so frames never play in a hidden view.
        parentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd() {
        // Checking the queue, taking its head and clearing busy all happen under the parent's
        // lock, so they are seen together; remove(0) plays the oldest waiting gift first.
        synchronized (parentView) {
            if (parentView.pendingGifts.size() > 0) {
                parentView.playGift(parentView.pendingGifts.remove(0));
            } else {
                parentView.busy = false;
                parentView.setVisibility(View.GONE);
            }
        }
    }
}

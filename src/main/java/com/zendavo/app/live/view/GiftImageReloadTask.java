/*
 * Main-thread task that calls showGift again on a GiftImageView.
 */
package com.zendavo.app.live.view;

import com.brarario.android.vl.ActivityTask;

/**
 * Shows the gift again once its files have been downloaded.
 */
class GiftImageReloadTask extends ActivityTask {

    final GiftImageView view;

    GiftImageReloadTask(GiftImageView view) {
        this.view = view;
    }

    @Override
    protected void execute(boolean spare) {
        // Reads the view's gift and giftType when it runs, not when it was created, so whatever is
        // current then is shown.
        view.showGift(view.gift, view.giftType);
    }
}

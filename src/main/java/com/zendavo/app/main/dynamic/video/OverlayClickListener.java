/*
 * Per-video click listener that hands each click to PlayerOverlay.onViewClick together with the
 * clicked view, the bound VideoBean and the caller's userData; the overlay chooses the action by
 * which view was clicked.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.View;

import com.zendavo.app.videodetail.bean.VideoBean;

class OverlayClickListener implements View.OnClickListener {
    final PlayerOverlay overlay;
    final VideoBean bean;
    final Object userData;

    OverlayClickListener(PlayerOverlay overlay, VideoBean bean, Object userData) {
        this.overlay = overlay;
        this.bean = bean;
        this.userData = userData;
    }

    @Override
    public void onClick(View v) {
        this.overlay.onViewClick(v, bean, userData);
    }
}

/*
 * One-shot global layout listener that sizes the recorder view's bottom bar. The bar fills the
 * height left under a preview that is four thirds of the view's width.
 */
package com.zendavo.app.live.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Once laid out, sizes the bottom bar to the part of the view below the 3:4 preview.
 */
class VideoRecoderViewNewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final VideoRecoderViewNew view;

    VideoRecoderViewNewLayoutListener(VideoRecoderViewNew view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // A zero height means the view has not been laid out yet, so the listener stays registered
        // and tries again on the next pass.
        if (view.getHeight() == 0) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // For a view 1080 wide and 1920 tall, the preview takes 1440 and the bar 480, aligned to
        // the parent's bottom. A bar height of zero or less is not applied.
        int previewHeight = view.getWidth() * 4 / 3;
        int barHeight = view.getHeight() - previewHeight;
        if (barHeight > 0) {
            view.bottomBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
            ((RelativeLayout.LayoutParams) view.bottomBar.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }
}

/*
 * One-shot global layout listener that sizes the video view according to fromSource. For source
 * 100 it reads the first frame of videoPath. A video that fits the screen gets a fixed surface
 * size that covers the screen, and a wider video is narrowed to screen width. For source 200 the
 * params are replaced with the size from computePlayerSize.
 */
package com.zendavo.app.smallive;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.brarario.android.vl.DensityUtils;

class OldVideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final OldVideoUpLoadActivity activity;

    OldVideoLayoutListener(OldVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that the relayout caused by setting params does not run this again.
        activity.videoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.videoView.getLayoutParams();
        switch (activity.fromSource) {
            case 100:
                Bitmap bitmap = null;
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(activity.videoPath);
                    bitmap = mmr.getFrameAtTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null frame, whether unread or from a caught exception, skips all sizing, and
                // lp is written back unchanged.
                if (bitmap != null) {
                    int videoWidth = bitmap.getWidth();
                    int videoHeight = bitmap.getHeight();
                    int displayWidth = DensityUtils.getScreenWidth(activity);
                    int displayHeight = DensityUtils.getScreenHeight(activity);
                    // A video smaller than the display is scaled up to cover it
                    if (videoWidth <= displayWidth && videoHeight <= displayHeight) {
                        float scaleX = (float) displayWidth / videoWidth;
                        float scaleY = (float) displayHeight / videoHeight;
                        // The larger scale is used so that both sides reach the screen. For
                        // example, a 540x960 video on a 1080x2160 screen gives scaleX 2.0 and
                        // scaleY 2.25, so the else branch fixes the size at 1215x2160.
                        if (scaleX >= scaleY) {
                            activity.videoView.setFixedSize(displayWidth, (int) (videoHeight * scaleX));
                        } else {
                            activity.videoView.setFixedSize((int) (videoWidth * scaleY), displayHeight);
                        }
                    } else if (videoWidth > displayWidth) {
                        lp.width = displayWidth;
                        lp.height = (int) (videoHeight * ((float) displayWidth / videoWidth));
                        activity.videoView.setLayoutParams(lp);
                    }
                }
                break;
            case 200:
                OldVideoUpLoadActivity.ViewSize viewSize = activity.computePlayerSize();
                // A freshly built params object carries no rules or margins from the previous one.
                activity.videoView.setLayoutParams(new RelativeLayout.LayoutParams(viewSize.width, viewSize.height));
                return;
        }
        // Source 200 returns above, so its freshly computed params are kept.
        activity.videoView.setLayoutParams(lp);
    }
}

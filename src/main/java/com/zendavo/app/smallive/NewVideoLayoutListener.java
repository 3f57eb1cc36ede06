/*
 * One-shot global layout listener that fits the video view to the video's aspect ratio once the
 * view has been measured. For source 100 it reads the first frame of videoPath to get the ratio.
 * For source 200 it uses the aspectRatio already stored on the activity. The adjusted params are
 * always written back at the end.
 */
package com.zendavo.app.smallive;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.brarario.android.vl.DensityUtils;

class NewVideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final NewVideoUpLoadActivity activity;

    NewVideoLayoutListener(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, because the setLayoutParams call at the end triggers another layout pass
        // that would otherwise run this sizing again.
        activity.videoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.videoView.getLayoutParams();
        // Any other value of from skips both cases, and lp is written back unchanged.
        switch (activity.from) {
            case 100:
                Bitmap bitmap = null;
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(activity.videoPath);
                    // Any failure while reading the frame is printed and leaves bitmap null, which
                    // selects the margin fallback below.
                    bitmap = mmr.getFrameAtTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    int videoWidth = bitmap.getWidth();
                    int videoHeight = bitmap.getHeight();
                    // Shrink one side of the view to match the first frame's aspect ratio
                    activity.aspectRatio = (float) videoHeight / videoWidth;
                    // For example, a 1280x720 frame gives a ratio of 0.5625. In a 1000x1000 view,
                    // 1000 is more than 562.5, so height becomes 562 and width stays 1000.
                    if (lp.height > lp.width * activity.aspectRatio) {
                        lp.height = (int) (lp.width * activity.aspectRatio);
                    } else {
                        lp.width = (int) (lp.height / activity.aspectRatio);
                    }
                } else {
                    // Without a frame the size is kept, and only a 10 dp margin is added on every
                    // side.
                    lp.setMargins(DensityUtils.dpToPx(10.0f), DensityUtils.dpToPx(10.0f), DensityUtils.dpToPx(10.0f), DensityUtils.dpToPx(10.0f));
                }
                break;
            case 200:
                // Same shrink rule as source 100, so aspectRatio must already hold a non-zero
                // height/width ratio before this layout pass.
                if (lp.height > lp.width * activity.aspectRatio) {
                    lp.height = (int) (lp.width * activity.aspectRatio);
                } else {
                    lp.width = (int) (lp.height / activity.aspectRatio);
                }
                break;
        }
        activity.videoView.setLayoutParams(lp);
    }
}

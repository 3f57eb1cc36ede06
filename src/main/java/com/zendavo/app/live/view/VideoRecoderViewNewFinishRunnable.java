/*
 * Runnable that passes the stored video path to VideoRecorderActivity.uploadVideo when it runs.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.videocreate.VideoRecorderActivity;

/**
 * Hands an imported video to the recorder screen's upload step.
 */
class VideoRecoderViewNewFinishRunnable implements Runnable {

    final VideoRecoderViewNew view;
    final String path;

    VideoRecoderViewNewFinishRunnable(VideoRecoderViewNew view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        // Under any other context the run does nothing, and the path is dropped.
        if (view.context instanceof VideoRecorderActivity) {
            ((VideoRecorderActivity) view.context).uploadVideo(path);
        }
    }
}

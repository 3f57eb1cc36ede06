/*
 * Handler that steps the upload view's progress toward trueProgress by maxProgress/100 per
 * message, queuing the next step after stepDelay until progress is negative or has reached the
 * target; the message's what is never examined.
 */
package com.zendavo.app.smallive.view;

import android.os.Handler;
import android.os.Message;

class VideoUploadHandler extends Handler {

    final VideoUploadView videoUploadView;

    VideoUploadHandler(VideoUploadView view) {
        videoUploadView = view;
    }

    @Override
    public void dispatchMessage(Message message) {
        if ((videoUploadView.getProgress() >= 0) && (videoUploadView.getProgress() < videoUploadView.trueProgress)) {
            videoUploadView.handler.sendEmptyMessageDelayed(0, videoUploadView.stepDelay);
            videoUploadView.setProgress(videoUploadView.getProgress() + (videoUploadView.maxProgress / 100));
        }

        super.dispatchMessage(message);
    }

}

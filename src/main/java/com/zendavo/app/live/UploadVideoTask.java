/*
 * Runnable that opens the video upload screen for the given video path from the choose activity,
 * passing fixed 100 and empty arguments.
 */
package com.zendavo.app.live;

import com.zendavo.app.smallive.VideoUpLoadActivity;

class UploadVideoTask implements Runnable {

    UploadVideoTask(LiveChooseActivity activity, String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public void run() {
        VideoUpLoadActivity.start(activity, videoPath, 100, "");
    }

    private final LiveChooseActivity activity;
    private final String videoPath;
}

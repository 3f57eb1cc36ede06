package com.zendavo.app.videocreate;

import android.view.View;

import com.brarario.android.vl.ActivityTask;

/** Puts the recorder back to the camera after the upload screen took the clip (the file stays). */
class RecorderResetCallback extends ActivityTask {
    final VideoRecorderActivity activity;

    RecorderResetCallback(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean immediately) {
        // The recorder's state is reset before the views are switched, so the camera surface comes
        // back with nothing recorded.
        activity.recorderView.resetRecording();
        activity.textureView.setVisibility(View.VISIBLE);
        // Playback stops before the video view is hidden, so the clip does not go on playing out
        // of sight.
        activity.videoView.stopPlayback();
        activity.videoView.setVisibility(View.GONE);
        // The close button is hidden because there is no clip left on screen to discard.
        activity.closeButton.setVisibility(View.GONE);
    }
}

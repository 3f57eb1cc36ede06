/*
 * Turns seek bar gestures into calls on a VideoPlayProgressView and its operation callback. While
 * the user drags, each new bar position is turned into a time and shown. Touching the bar pauses
 * playback through the callback, and releasing it resumes playback. Every callback call is skipped
 * when the view has no callback set.
 */
package com.zendavo.app.videodetail;

import android.widget.SeekBar;

import com.zendavo.app.Utils.Logger;

class VideoProgressSeekListener implements SeekBar.OnSeekBarChangeListener {


    final VideoPlayProgressView progressView;


    VideoProgressSeekListener(VideoPlayProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made in code (fromUser false) are ignored, so updating the bar during
        // playback never echoes back as a seek.
        if (fromUser) {
            Logger.logVerbose("ywl", "onProgressChanged=" + System.currentTimeMillis());
            // The time is the bar fraction times the video end time. For example, progress 50 of
            // max 100 with endTimeMillis 200000 gives 0.5 × 200000 = 100000.
            long currentTime = (int) (((float) progress / (float) progressView.seekBar.getMax()) * (float) progressView.endTimeMillis);
            progressView.setCurrentTime(currentTime);
            if (progressView.operationCallBack != null) {
                // Passes the raw position and max rather than the time, so the receiver does its
                // own scaling.
                progressView.operationCallBack.onSeekProgress(progress, progressView.seekBar.getMax());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Logger.logVerbose("ywl", "onStartTrackingTouch=" + System.currentTimeMillis());
        if (progressView.operationCallBack != null) {
            progressView.operationCallBack.onPause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.logVerbose("ywl", "onStopTrackingTouch=" + System.currentTimeMillis());
        if (progressView.operationCallBack != null) {
            progressView.operationCallBack.onPlay();
        }
    }
}

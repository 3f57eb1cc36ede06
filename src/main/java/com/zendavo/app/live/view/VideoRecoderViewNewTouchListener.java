/*
 * Touch listener that starts recording on finger down and stops it on up or cancel. It always
 * returns true, so the rest of the gesture keeps coming here.
 */
package com.zendavo.app.live.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press to record: recording runs while the finger is down.
 */
class VideoRecoderViewNewTouchListener implements View.OnTouchListener {

    final VideoRecoderViewNew view;

    VideoRecoderViewNewTouchListener(VideoRecoderViewNew view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The mask drops the pointer index bits; events from a second finger match neither branch.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            view.startRecording();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.stopRecording();
        }
        return true;
    }
}

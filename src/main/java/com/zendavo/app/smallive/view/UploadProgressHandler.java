/*
 * Handler that moves an UpLoadProgressBar toward its trueProgress by max/100 per message, posting
 * the next step after stepDelay while progress is non-negative and below the target.
 */
package com.zendavo.app.smallive.view;

import android.os.Handler;
import android.os.Message;

class UploadProgressHandler extends Handler {

    final UpLoadProgressBar progressBar;

    UploadProgressHandler(UpLoadProgressBar bar) {
        progressBar = bar;
    }

    @Override
    public void dispatchMessage(Message message) {
        if ((progressBar.getProgress() >= 0) && (progressBar.getProgress() < progressBar.trueProgress)) {
            progressBar.handler.sendEmptyMessageDelayed(0, progressBar.stepDelay);
            // With max 1000 the step is 10, so from 30 toward a target of 35 the bar moves to 40
            // and the next message stops the loop.
            progressBar.setProgress(progressBar.getProgress() + (progressBar.getMax() / 100));
        }
        super.dispatchMessage(message);
    }

}

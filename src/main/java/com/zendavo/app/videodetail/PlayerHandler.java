/*
 * Carries a resumed playback, which ResumeRunnable runs off the main thread, over to the main
 * thread and tells the view's state listener there.
 */
package com.zendavo.app.videodetail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Reports a resumed playback, done on a worker thread, to the view's listener on the main thread. */
class PlayerHandler extends Handler {
    /**
     * The message that ResumeRunnable sends after it restarts the player.
     */
    static final int MSG_PLAY = 1;
    final TextureVideoView view;

    PlayerHandler(TextureVideoView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message, or a view with no listener, is dropped.
        if (msg.what == MSG_PLAY && view.stateListener != null) {
            view.stateListener.onPlay();
        }
    }
}

package com.zendavo.app.videodetail.fullscreen;

import android.os.Handler;
import android.os.Message;

/**
 * Handles no messages itself. The no-argument constructor binds it to the creating thread's
 * looper, and it is used for post().
 */
class BarrageHandler extends Handler {

    final VideoBarrageActivity activity;

    BarrageHandler(VideoBarrageActivity activity) {
        super();
        this.activity = activity;
    }



    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }

}

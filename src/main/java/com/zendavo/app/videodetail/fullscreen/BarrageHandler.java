package com.zendavo.app.videodetail.fullscreen;

import android.os.Handler;
import android.os.Message;

import com.zendavo.app.module.danmu.DanMuBean;

/**
 * The no-argument constructor binds it to the creating thread's looper; it is used for post(),
 * and a message carrying a DanMuBean adds that bullet to the running list.
 */
class BarrageHandler extends Handler {

    final VideoBarrageActivity activity;

    BarrageHandler(VideoBarrageActivity activity) {
        super();
        this.activity = activity;
    }



    @Override
    public void handleMessage(Message message) {
        activity.danMuController.add((DanMuBean) message.obj);
    }

}

/*
 * Called with a message result for the looker activity. It ignores the result code and, unless the
 * activity is finishing, logs liveManager's current room info at verbose level when there is any.
 */
package com.zendavo.app.live;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.module.message.MessageResultListener;

class LiveInfoLogListener implements MessageResultListener {
    final LiveLookerActivity activity;

    LiveInfoLogListener(LiveLookerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if (!activity.isFinishing()) {
            LiveInfoBean liveInfoBean = activity.liveManager.getLiveInfo();
            if (liveInfoBean != null) {
                Logger.logVerbose("qmx", "liveInfoBean=" + liveInfoBean.toString());
            }
        }
    }
}

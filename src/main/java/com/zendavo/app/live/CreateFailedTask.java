/*
 * Undoes the starting state after live creation fails in LiveAuthorActivity. It resets the ready
 * view's buttons, shows a toast, and drops pending handler messages 4352 and 4864 so they never
 * fire.
 */
package com.zendavo.app.live;

import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Checks;

class CreateFailedTask extends ActivityTask {
    final LiveAuthorActivity activity;

    CreateFailedTask(LiveAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean timeout) {
        activity.readyView.resetButtons();
        activity.showToast("直播创建失败,请检查网络设置");
        activity.handler.removeMessages(4352);
        activity.handler.removeMessages(4864);
        Checks.log("onStateChanged  直播前 异常");
    }
}

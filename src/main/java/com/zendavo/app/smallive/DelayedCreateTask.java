/*
 * Passes the created video's vid and the cover key to the upload view, unless the upload was
 * cancelled or the view was removed in the meantime.
 */
package com.zendavo.app.smallive;

import com.zendavo.app.smallive.bean.CreateVideoInfo;
import com.brarario.android.vl.ActivityTask;

class DelayedCreateTask extends ActivityTask {
    final CreateVideoCallback callback;
    final CreateVideoInfo info;

    DelayedCreateTask(CreateVideoCallback callback, CreateVideoInfo createVideoInfo) {
        super();
        this.callback = callback;
        this.info = createVideoInfo;
    }

    @Override
    protected void execute(boolean immediately) {
        if (this.callback.activity.uploadView != null && !this.callback.activity.uploadCancelled) {
            // Once awaitingCreate is set, onBackPressed finishes the screen instead of cancelling
            // while both state codes are 256.
            this.callback.activity.awaitingCreate = true;
            this.callback.activity.uploadView.setShareInfo(true, this.info.getVid(), "" + this.callback.activity.coverKey);
        }
    }
}

/*
 * Handles the reply to the create-video request that submitVideo sends; a failure resets the
 * screen and a success is passed on to the upload view.
 */
package com.zendavo.app.smallive;

import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.smallive.bean.CreateVideoInfo;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Dispatcher;

class CreateVideoCallback extends SimpleResponseListener<CreateVideoInfo> {
    final OldVideoUpLoadActivity activity;

    CreateVideoCallback(OldVideoUpLoadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(ApiException error, int totalCount, String failureCount, CreateVideoInfo uploadCb) {
        // totalCount is logged as the error number and failureCount as the message.
        Checks.log("CreateVideoInfo:失败,errno:" + totalCount + "msg" + failureCount, new Object[0]);
        this.activity.showToast("上传失败，请重试");
        // Resetting clears both keys, so a retry uploads both files again.
        this.activity.resetUploadState();
    }

    @Override
    public void onSuccess(CreateVideoInfo paramT) {
        Checks.log("CreateVideoInfo:完成", new Object[0]);
        // The result reaches the upload view through DelayedCreateTask, which is posted with the
        // arguments 1500 and 0 and checks for cancellation again when it runs.
        Dispatcher.instance.post(1500, 0, new DelayedCreateTask(this, paramT));
    }
}

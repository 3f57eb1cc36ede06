/*
 * Response listener for the create-video request. On success it posts event 32833 carrying a
 * VideoBean built from the returned vid and the activity's coverKey. It then deletes the local
 * cover directory and finishes both the recorder activity and this activity. On error it logs the
 * error code and message, shows a toast and resets the activity's UI.
 */
package com.zendavo.app.smallive;

import com.zendavo.app.download.DownloadUtils;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.smallive.bean.CreateVideoInfo;
import com.zendavo.app.videocreate.VideoRecorderActivity;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

import java.io.File;

class NewVideoCreateCallback extends SimpleResponseListener<CreateVideoInfo> {

    final NewVideoUpLoadActivity activity;

    NewVideoCreateCallback(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CreateVideoInfo response) {
        Checks.log("CreateVideoInfo:\u5b8c\u6210", new Object[0]);
        EventMessage message = new EventMessage(32833);
        VideoBean videoInfo = new VideoBean();
        videoInfo.setVideoId(response.getVid());
        // The cover is taken from the activity's coverKey at this moment, so the key must already
        // be set by the cover upload callback.
        videoInfo.cover = activity.coverKey;
        message.obj = videoInfo;
        EventBusManager.getInstance().post(message);
        // The cover directory is removed only on this success path. The error path leaves the
        // extracted frames on disk.
        DownloadUtils.deleteRecursively(new File(activity.coverDir));
        activity.finishActivity(VideoRecorderActivity.class);
        activity.finish();
    }

    @Override
    public void onError(ApiException exception, int errorCode, String errorMsg, CreateVideoInfo data) {
        Checks.log("CreateVideoInfo:\u5931\u8d25,errno:" + errorCode + "msg" + errorMsg, new Object[0]);
        activity.showToast("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        // After an error the activity stays open, with its UI reset, rather than being finished.
        activity.resetUi();
    }
}

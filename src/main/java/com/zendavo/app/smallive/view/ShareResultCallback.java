/*
 * Receives the outcome of a share started from the video upload view and closes screens depending
 * on it. On success it logs a line naming the target platform, asks an FLActivity host to finish
 * VideoRecorderActivity, then finishes the host. On failure only QQ and QZONE shares close the
 * screens, and event 32900 is posted through EventBusManager when the host is an FLActivity. Every
 * failure is logged.
 */
package com.zendavo.app.smallive.view;

import android.app.Activity;

import com.zendavo.app.FLActivity;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.videocreate.VideoRecorderActivity;
import com.zendavo.basemodule.EventBusManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class ShareResultCallback extends ShareListener<Boolean> {

    final VideoUploadView videoUploadView;
    final SHARE_MEDIA shareMedia;

    /**
     * sender and requestCode go straight to ShareListener; shareMedia selects both the success log
     * line and whether a failure closes the screens.
     */
    ShareResultCallback(VideoUploadView videoUploadView, Object sender, int requestCode, SHARE_MEDIA shareMedia) {
        super(sender, requestCode);
        this.videoUploadView = videoUploadView;
        this.shareMedia = shareMedia;
    }

    @Override
    protected void onResult(boolean result) {
        if (result) {
            if (shareMedia == SHARE_MEDIA.QQ) {
                Checks.log("分享QQ成功", new Object[0]);
            } else if (shareMedia == SHARE_MEDIA.WEIXIN) {
                Checks.log("分享微信成功", new Object[0]);
            } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Checks.log("分享微信朋友圈成功", new Object[0]);
            } else if (shareMedia == SHARE_MEDIA.SINA) {
                Checks.log("分享微博成功", new Object[0]);
            } else if (shareMedia == SHARE_MEDIA.QZONE) {
                Checks.log("分qq空间成功", new Object[0]);
            }
            if (videoUploadView.context instanceof FLActivity) {
                FLActivity activity = (FLActivity) videoUploadView.context;
                activity.finishActivity(VideoRecorderActivity.class);
            }
            ((Activity) videoUploadView.context).finish();
        } else {
            // Failures from any other platform leave both activities open and only log.
            if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE) {
                if (videoUploadView.context instanceof FLActivity) {
                    FLActivity activity = (FLActivity) videoUploadView.context;
                    activity.finishActivity(VideoRecorderActivity.class);
                    EventBusManager.getInstance().post(new EventMessage(32900));
                }
                ((Activity) videoUploadView.context).finish();
            }
            Checks.log("分享失败", new Object[0]);
        }
    }

}

/*
 * Share result callback for ShareDialog2. On success it may report the share to the room, logs the
 * platform, records a stats event in live share mode and closes the dialog; on failure it only
 * logs. The owner test compares the live info's uid, turned into a string, with the logged-in
 * user's uid. It is repeated inside the Moments, Weibo and QQ Zone branches only to add an extra
 * log line.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

/**
 * Handles the share result for one platform. Room request and success logging read the room
 * manager's live info, not the dialog's liveInfo.
 */
class LiveItemShareCallback extends ShareListener<Boolean> {
    /**
     * shareDialog supplies the room and user managers, shareMode, statsReporter and context read
     * below; media picks the success branch.
     */
    final ShareDialog2 shareDialog;
    final SHARE_MEDIA media;

    /**
     * object and status go straight to ShareListener; doShare always passes null and 0.
     */
    LiveItemShareCallback(ShareDialog2 shareDialog, Object object, int status, SHARE_MEDIA shareMedia) {
        super(object, status);
        this.shareDialog = shareDialog;
        this.media = shareMedia;
    }

    @Override
    protected void onResult(boolean result) {
        if (result) {
            // After any successful share, the room request is sent only if the viewer is not the
            // room owner. This applies in every mode, including the red-packet and default modes.
            if (shareDialog.liveRoomManager.getLiveInfo() != null && !String.valueOf(shareDialog.liveRoomManager.getLiveInfo().getUid()).equals(shareDialog.userManager.getUser().uid)) {
                //分享成功后发送请求
                shareDialog.liveRoomManager.sendLiveAuidRequest(shareDialog.liveRoomManager.getLiveInfo().getRoom_id(), String.valueOf(shareDialog.liveRoomManager.getLiveInfo().getUid()), new HttpErrorHandler(this));
            }
            // On success, platforms not listed here skip every branch but still reach the dismiss
            // step below.
            if (media == SHARE_MEDIA.QQ) {
                Checks.log("分享QQ成功", new Object[0]);
                // Success events are recorded only in MODE_LIVE_SHARE, matching the click events
                // that onClick records only in that mode.
                if (shareDialog.shareMode == ShareDialog2.MODE_LIVE_SHARE) {
                    // These event names match those in the hot ranking and live share callbacks,
                    // so the same analytics keys count shares from each dialog.
                    shareDialog.statsReporter.recordEvent(shareDialog.context, "share_qq_friend_succ");
                }
            } else if (media == SHARE_MEDIA.WEIXIN) {
                Checks.log("分享微信成功", new Object[0]);
                if (shareDialog.shareMode == ShareDialog2.MODE_LIVE_SHARE) {
                    shareDialog.statsReporter.recordEvent(shareDialog.context, "share_wechat_friends_succ");
                }
            } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Checks.log("分享微信朋友圈成功", new Object[0]);
                if (shareDialog.shareMode == ShareDialog2.MODE_LIVE_SHARE) {
                    shareDialog.statsReporter.recordEvent(shareDialog.context, "share_wechat_moments_succ");

                    //微信朋友圈分享成功
                    if (shareDialog.liveRoomManager.getLiveInfo() != null && !String.valueOf(shareDialog.liveRoomManager.getLiveInfo().getUid()).equals(shareDialog.userManager.getUser().uid)) {
                        // This extra log line needs both MODE_LIVE_SHARE and a viewer who is not
                        // the owner; the owner test reads the live info from the room manager
                        // again each time.
                        Checks.log("看播 分享 微信朋友圈成功", new Object[0]);
                    }
                }
            } else if (media == SHARE_MEDIA.SINA) {
                Checks.log("分享微博成功", new Object[0]);
                if (shareDialog.shareMode == ShareDialog2.MODE_LIVE_SHARE) {
                    shareDialog.statsReporter.recordEvent(shareDialog.context, "share_weibo_succ");

                    if (shareDialog.liveRoomManager.getLiveInfo() != null && !String.valueOf(shareDialog.liveRoomManager.getLiveInfo().getUid()).equals(shareDialog.userManager.getUser().uid)) {
                        //分享新浪成功
                        Checks.log("看播 分享 新浪微博成功", new Object[0]);
                    }
                }
            } else if (media == SHARE_MEDIA.QZONE) {
                Checks.log("分qq空间成功", new Object[0]);
                if (shareDialog.shareMode == ShareDialog2.MODE_LIVE_SHARE) {
                    shareDialog.statsReporter.recordEvent(shareDialog.context, "share_qq_zone_succ");
                    if (shareDialog.liveRoomManager.getLiveInfo() != null && !String.valueOf(shareDialog.liveRoomManager.getLiveInfo().getUid()).equals(shareDialog.userManager.getUser().uid)) {
                        //分享qq空间成功
                        Checks.log("看播 分享 qq空间成功", new Object[0]);
                    }
                }
            }
            //判空后关闭弹窗
            if ((null != shareDialog.context) && !((Activity) shareDialog.context).isFinishing()) {
                // The dismiss needs a context that is present and an activity that is not
                // finishing. The cast assumes the context is an Activity, and the isShowing check
                // avoids dismissing a dialog that is already closed.
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        } else {
            // On failure the dialog stays dismissed and nothing else is done.
            Checks.log("分享失败", new Object[0]);
        }
    }
}

/*
 * Share result callback for LiveShareDialog. A successful share by someone other than the host is
 * reported to the room, the platform is logged and cloud live mode records an analytics event. In
 * cloud live mode, Moments, Weibo and QQ Zone shares by a non-host also request the stone reward.
 * The dialog closes after every result, and the host test is read again from the room manager at
 * each use.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.FLActivity;
import com.zendavo.app.UmengSetup;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

/**
         * 分享回调
         */
        class LiveShareResultCallback extends ShareListener<Boolean> {
                /**
                 * dialog supplies the room and user managers, shareMode, context and
                 * requestStoneReward used below; media picks the success branch.
                 */
                final LiveShareDialog dialog;
                final SHARE_MEDIA media;

                /**
                 * object and parameter go to ShareListener unchanged.
                 */
                LiveShareResultCallback(LiveShareDialog dialog, Object object, int parameter, SHARE_MEDIA media) {
                        super(object, parameter);
                        this.dialog = dialog;
                        this.media = media;
                }

                @Override
                protected void onResult(boolean isSuccess) {
                        // On success, a platform not listed below still gets the room report and
                        // the dismiss, but no log line or event.
                        if (isSuccess) {
                                // On any success a viewer (not the host) reports the share with
                                // the room id and host uid. Errors are only logged.
                                if (dialog.liveRoomManager.getLiveInfo() != null && !String.valueOf(dialog.liveRoomManager.getLiveInfo().getUid()).equals(dialog.userManager.getUser().uid))
                                        dialog.liveRoomManager.sendLiveAuidRequest(dialog.liveRoomManager.getLiveInfo().getRoom_id(), String.valueOf(dialog.liveRoomManager.getLiveInfo().getUid()), new ShareErrorCallback(this));
                                // QQ and WeChat friend shares only log and, in cloud live mode,
                                // record an event.
                                if (media == SHARE_MEDIA.QQ) {
                                        Checks.log("分享QQ成功");
                                        // The cast to FLActivity assumes the dialog's context is
                                        // one; events are recorded only in MODE_CLOUD_LIVE.
                                        if (dialog.shareMode == LiveShareDialog.MODE_CLOUD_LIVE) {
                                                ((FLActivity) dialog.context).getModel(UmengSetup.class).recordEvent(dialog.context, "share_qq_friend_succ");
                                        }
                                } else if (media == SHARE_MEDIA.WEIXIN) {
                                        Checks.log("分享微信成功");
                                        if (dialog.shareMode == LiveShareDialog.MODE_CLOUD_LIVE) {
                                                ((FLActivity) dialog.context).getModel(UmengSetup.class).recordEvent(dialog.context, "share_wechat_friends_succ");
                                        }
                                } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                        Checks.log("分享微信朋友圈成功");
                                        // Only Moments, Weibo and QQ Zone in cloud mode, by a
                                        // non-host viewer, request the diamond reward. QQ and
                                        // WeChat friends never do.
                                        if (dialog.shareMode == LiveShareDialog.MODE_CLOUD_LIVE) {
                                                ((FLActivity) dialog.context).getModel(UmengSetup.class).recordEvent(dialog.context, "share_wechat_moments_succ");
                                                // Worked case: a viewer whose uid differs from the
                                                // host's shares to Moments in cloud mode and gets
                                                // the report request above, the event, this log line
                                                // and one requestStoneReward call. The host sharing
                                                // the same way gets only the event.
                                                if (dialog.liveRoomManager.getLiveInfo() != null && !String.valueOf(dialog.liveRoomManager.getLiveInfo().getUid()).equals(dialog.userManager.getUser().uid)) {
                                                        Checks.log("看播 分享 微信朋友圈成功");
                                                // Together with the room report sent at the top, a
                                                // non-host success here sends two requests.
                                                dialog.requestStoneReward();
                                                }
                                        }
                                } else if (media == SHARE_MEDIA.SINA) {
                                        Checks.log("分享微博成功");
                                        if (dialog.shareMode == LiveShareDialog.MODE_CLOUD_LIVE) {
                                                ((FLActivity) dialog.context).getModel(UmengSetup.class).recordEvent(dialog.context, "share_weibo_succ");
                                                if (dialog.liveRoomManager.getLiveInfo() != null && !String.valueOf(dialog.liveRoomManager.getLiveInfo().getUid()).equals(dialog.userManager.getUser().uid)) {
                                                        Checks.log("看播 分享 新浪微博成功");
                                                // Same reward path as Moments, with the Weibo log
                                                // line.
                                                dialog.requestStoneReward();
                                                }
                                        }
                                } else if (media == SHARE_MEDIA.QZONE) {
                                        Checks.log("分qq空间成功");
                                        if (dialog.shareMode == LiveShareDialog.MODE_CLOUD_LIVE) {
                                                ((FLActivity) dialog.context).getModel(UmengSetup.class).recordEvent(dialog.context, "share_qq_zone_succ");
                                                if (dialog.liveRoomManager.getLiveInfo() != null && !String.valueOf(dialog.liveRoomManager.getLiveInfo().getUid()).equals(dialog.userManager.getUser().uid)) {
                                                        Checks.log("看播 分享 qq空间成功");
                                                // Same reward path again, for QQ Zone.
                                                dialog.requestStoneReward();
                                                }
                                        }
                                }
                                // The dialog is dismissed on both success and failure.
                                if (dialog.isShowing()) {
                                        dialog.dismiss();
                                }
                        } else {
                                // On failure no report, event or reward request is sent; the
                                // dialog only closes and a log line is written.
                                if (dialog.isShowing()) {
                                        dialog.dismiss();
                                }
                                Checks.log("分享失败");
                        }
                }
        }

/*
 * Receives the outcome of one share started by ShareDialog.doShare for one platform. On success it
 * reports the share to the room manager when the sharer does not own the current room. It then
 * logs the platform and, in live-room mode only, records a per-platform success event. On success
 * or failure it dismisses the dialog if the host activity is still alive. Any exception thrown
 * along the way is caught, and only its message is logged.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class ShareCallback extends ShareListener<Boolean> {
    /**
     * The dialog that launched the share; its package-private fields supply the managers, mode and
     * context read below, and it is the dialog dismissed once the result arrives.
     */
    final ShareDialog dialog;
    /**
     * Platform this callback was created for; it selects which log line and which analytics event
     * follow a success.
     */
    final SHARE_MEDIA media;

    /**
     * requester and requestTag go to the base listener unchanged; doShare always passes null and
     * 0.
     */
    ShareCallback(ShareDialog dialog, Object requester, int requestTag, SHARE_MEDIA media) {
        super(requester, requestTag);
        this.dialog = dialog;
        this.media = media;
    }

    @Override
    protected void onResult(boolean result) {
        try {
            if (result) {
                if (dialog.roomManager.getLiveInfo() != null) {
                    // The room owner's uid is turned into a string and compared with the logged-in
                    // user's uid, so the report is sent only when they differ. Example: owner 1001
                    // gives "1001"; a user uid of "2002" sends it, and "1001" skips it. This runs
                    // for every mode and platform, before the per-platform branch.
                    if (!String.valueOf(dialog.roomManager.getLiveInfo().getUid()).equals(dialog.userManager.getUser().uid)) {
                        //（看播的）每次分享成功都回调
                        dialog.roomManager.sendLiveAuidRequest(dialog.roomManager.getLiveInfo().getRoom_id(), String.valueOf(dialog.roomManager.getLiveInfo().getUid()), new ShareHttpCallback(this));
                    }
                }
                // Only QQ, WeChat, WeChat moments, Weibo and QZone have branches; any other
                // platform gets no log or event but still reaches the dismissal below.
                if (media == SHARE_MEDIA.QQ) {
                    Checks.log("分享QQ成功", new Object[0]);
                    // Success events are recorded only in MODE_LIVE_ROOM; preset, cloud and
                    // red-packet shares only log.
                    if (dialog.mode == ShareDialog.MODE_LIVE_ROOM) {
                        dialog.analytics.recordEvent(dialog.context, "share_qq_friend_succ");//(直播间)分享QQ好友成功
                    }

                } else if (media == SHARE_MEDIA.WEIXIN) {
                    Checks.log("分享微信成功", new Object[0]);
                    if (dialog.mode == ShareDialog.MODE_LIVE_ROOM) {
                        dialog.analytics.recordEvent(dialog.context, "share_wechat_friends_succ");//(直播间)分享微信好友成功
                    }
                } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    Checks.log("分享微信朋友圈成功", new Object[0]);
                    if (dialog.mode == ShareDialog.MODE_LIVE_ROOM) {
                        dialog.analytics.recordEvent(dialog.context, "share_wechat_moments_succ");//(直播间)分享微信朋友圈成功
                        //直播分享
                        if (dialog.roomManager.getLiveInfo() != null) {
                            if (!String.valueOf(dialog.roomManager.getLiveInfo().getUid()).equals(dialog.userManager.getUser().uid)) {
                                Checks.log("看播 分享 微信朋友圈成功", new Object[0]);
                            }
                        }
                    }
                } else if (media == SHARE_MEDIA.SINA) {
                    Checks.log("分享微博成功", new Object[0]);
                    if (dialog.mode == ShareDialog.MODE_LIVE_ROOM) {
                        dialog.analytics.recordEvent(dialog.context, "share_weibo_succ");//(直播间)分享微博成功
                        //直播分享
                        if (dialog.roomManager.getLiveInfo() != null) {
                            if (!String.valueOf(dialog.roomManager.getLiveInfo().getUid()).equals(dialog.userManager.getUser().uid)) {
                                Checks.log("看播 分享 新浪微博成功", new Object[0]);
                            }
                        }
                    }
                } else if (media == SHARE_MEDIA.QZONE) {
                    Checks.log("分qq空间成功", new Object[0]);
                    if (dialog.mode == ShareDialog.MODE_LIVE_ROOM) {
                        dialog.analytics.recordEvent(dialog.context, "share_qq_zone_succ");//(直播间)分享QZONE成功
                        //直播分享
                        if (dialog.roomManager.getLiveInfo() != null) {
                            if (!String.valueOf(dialog.roomManager.getLiveInfo().getUid()).equals(dialog.userManager.getUser().uid)) {
                                Checks.log("看播 分享 qq空间成功", new Object[0]);
                            }
                        }
                    }
                }
                // Activity.isDestroyed exists from API 17, so older devices fall back to
                // isFinishing. Dismissal is skipped once the activity is going away. The cast
                // requires the dialog's context to be an Activity; otherwise the exception lands
                // in the catch below and the dialog stays open.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (dialog.context != null) {
                        if (!((Activity) dialog.context).isDestroyed()) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                } else {
                    if (dialog.context != null) {
                        if (!((Activity) dialog.context).isFinishing()) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
            } else {
                // A failed share closes the dialog under the same activity checks as a success,
                // but sends no report and records no event.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (dialog.context != null) {
                        if (!((Activity) dialog.context).isDestroyed()) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                } else {
                    if (dialog.context != null) {
                        if (!((Activity) dialog.context).isFinishing()) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
                Checks.log("分享失败", new Object[0]);
            }
        } catch (Exception e) {
            // Exceptions from the managers, the cast or the dismissal stop here with only their
            // message logged, so a failure midway can leave the dialog showing.
            Checks.log(e.getMessage(), new Object[0]);
        }
    }
}

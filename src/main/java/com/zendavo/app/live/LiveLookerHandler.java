/*
 * Turns numbered messages about a watched live stream into changes on LiveLookerActivity,
 * switching on the what code. The cases refresh the viewer list, follow live status and show the
 * end-of-live page, apply gag, mute and trending notices, sync likes, show debug text, play gifts,
 * update the earnings total, queue VIP entrances, and show a success dialog or danmu. Each case
 * reads and writes activity fields such as liveManager, chatManager, likeCount, muted, liveStarted
 * and chatCleared directly. The no-argument Handler constructor ties it to the creating thread's
 * looper, and most cases touch views, so it belongs on the UI thread.
 */
package com.zendavo.app.live;

import android.os.Handler;
import android.os.Message;

import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.bean.LiveAuthorInfoBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageInfoChangeBean;
import com.zendavo.app.live.bean.LiveMessageUserGag;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.view.LiveStopLookerView;
import com.zendavo.app.live.view.danmu.DanMuBean;
import com.zendavo.app.module.message.bean.RongSystemMessage;
import com.brarario.android.vl.Checks;

import java.util.HashMap;
import java.util.List;

class LiveLookerHandler extends Handler {
    final LiveLookerActivity activity;

    LiveLookerHandler(LiveLookerActivity paramLiveLookerActivity) {
        this.activity = paramLiveLookerActivity;
    }

    /**
     * Overriding dispatchMessage rather than handleMessage means every message is inspected here
     * first. super.dispatchMessage then still runs a posted Runnable or handleMessage. A null
     * message is dropped before the switch.
     */
    @Override
    public void dispatchMessage(Message paramMessage) {
        if (paramMessage == null)
            return;
        switch (paramMessage.what) {
            case 256:
                activity.topPersonView.refreshPersonList();
                break;
            case 512:
                activity.onChatRoomJoined();
                activity.refreshChatList();
                break;
            case 1024://处理直播信息改变
                // Any other object under this code is ignored.
                if ((paramMessage.obj != null) && ((paramMessage.obj instanceof LiveMessageInfoChangeBean))) {
                    LiveMessageInfoChangeBean liveMessageInfoChangeBean = (LiveMessageInfoChangeBean) paramMessage.obj;
                    if (liveMessageInfoChangeBean != null) {
                        // A live_status of 1 keeps the viewer watching and only updates counters,
                        // hearts and mute state; any other value ends the session.
                        if (liveMessageInfoChangeBean.getLive_status() == 1) {
                            // The viewer count is used when at least 10 top users are loaded or
                            // when it equals the loaded list size. Otherwise, for example
                            // see_count 7 against 5 loaded users, the avatar list is fetched
                            // again.
                            if ((activity.liveManager.getTopUsers().size() >= 10) || (liveMessageInfoChangeBean.getSee_count() == activity.liveManager.getTopUsers().size())) {
                                activity.topPersonView.setSeeCount(liveMessageInfoChangeBean.getSee_count());
                            } else {
                                Checks.log("数据不一致,重新获取头像数据");
                                activity.topPersonView.fetchLiveInfo();
                            }
                            // see_count drives the on-screen count above, while seen_count is
                            // stored as the cached audience_count.
                            if ((activity.liveManager != null) && (activity.liveManager.getLiveInfo() != null)) {
                                activity.liveManager.getLiveInfo().setAudience_count(liveMessageInfoChangeBean.getSeen_count());
                            }
                            // Heart animations are queued only for a positive new-hearts count
                            // with a non-empty list while the chat is not cleared;
                            // LiveAnimationListener resets chatCleared when its animation ends.
                            if ((liveMessageInfoChangeBean.getNew_hearts_count() > 0) && (liveMessageInfoChangeBean.getLive_heartary() != null) && (liveMessageInfoChangeBean.getLive_heartary().size() > 0) && (!activity.chatCleared)) {
                                activity.praiseView.addHeartMessages(liveMessageInfoChangeBean.getLive_heartary());
                            }
                            // An is_anchorleave of 0 unmutes and any other value mutes, each only
                            // when muted differs, so setMute runs only on a change.
                            if (liveMessageInfoChangeBean.getIs_anchorleave() == 0) {
                                if (activity.muted)
                                    activity.setMute(false);
                            } else if (!activity.muted) {
                                activity.setMute(true);
                            }
                        } else {
                            // Without cached live info no summary page can be built, so the viewer
                            // leaves the room and the activity finishes; the return also skips
                            // super.dispatchMessage.
                            if (activity.liveManager.getLiveInfo() == null) {
                                activity.stopPlayback();
                                activity.liveStarted = false;
                                activity.chatManager.quitChatRoom(activity.readyBean.getRoom_id());
                                activity.finish();
                                return;
                            }
                            // The end-of-live summary combines the anchor's cached profile and
                            // totals from liveInfo with the start time, end time and counts
                            // carried by this message.
                            LiveAuthorInfoBean liveAuthorInfoBean = new LiveAuthorInfoBean();
                            liveAuthorInfoBean.setAnchor_info(new LiveAuthorInfoBean.AnchorInfoBean());
                            liveAuthorInfoBean.setAvatarthumb(activity.liveManager.getLiveInfo().getAvatarthumb());
                            liveAuthorInfoBean.setIs_follow(activity.liveManager.getLiveInfo().getIs_follow());
                            liveAuthorInfoBean.setNickname(activity.liveManager.getLiveInfo().getNickname());
                            liveAuthorInfoBean.setCtime(liveMessageInfoChangeBean.getLive_start_time());
                            liveAuthorInfoBean.setEtime(liveMessageInfoChangeBean.getLive_end_time());
                            liveAuthorInfoBean.setUid(activity.liveManager.getLiveInfo().getUid());
                            liveAuthorInfoBean.setOn_line_count(liveMessageInfoChangeBean.getSee_count());
                            liveAuthorInfoBean.setHearts_count(activity.liveManager.getLiveInfo().getHearts_count());
                            liveAuthorInfoBean.setAudience_count(liveMessageInfoChangeBean.getSeen_count());
                            liveAuthorInfoBean.getAnchor_info().setFanscount(activity.liveManager.getLiveInfo().getAnchor_info().getFanscount());
                            liveAuthorInfoBean.getAnchor_info().setFollowcount(activity.liveManager.getLiveInfo().getAnchor_info().getFollowcount());
                            liveAuthorInfoBean.getAnchor_info().setLivecount(activity.liveManager.getLiveInfo().getAnchor_info().getLivecount());
                            liveAuthorInfoBean.setIsauthentication(activity.liveManager.getLiveInfo().getAnchor_info().getIsauthentication());
                            liveAuthorInfoBean.setRoom_id(activity.liveManager.getLiveInfo().getRoom_id());
                            liveAuthorInfoBean.setAccumulatewithdrawalsamount(activity.liveManager.getLiveInfo().getAccumulatewithdrawalsamount());
                            liveAuthorInfoBean.setProfit(activity.liveManager.getLiveInfo().getProfit());
                            liveAuthorInfoBean.setLevel(activity.liveManager.getLiveInfo().getAnchor_info().getLevel());
                            // Watch duration is reported before liveManager.release(), and the
                            // previous stop view is removed before the new one is added so only
                            // one stays attached.
                            activity.getModel(UmengSetup.class).recordEvent(activity, "playOverPage");
                            activity.hideKeyboardByIMM(activity.parentLayout);
                            activity.reportWatchDuration();
                            activity.liveManager.release();
                            activity.parentLayout.removeView(activity.stopLookerView);
                            activity.stopLookerView = new LiveStopLookerView(activity, liveAuthorInfoBean, liveMessageInfoChangeBean.getStop_recommend());
                            activity.parentLayout.addView(activity.stopLookerView);
                            // Clearing liveStarted also keeps the type 6 network-lag toast from
                            // showing afterwards.
                            activity.stopPlayback();
                            activity.chatManager.quitChatRoom(activity.readyBean.getRoom_id());
                            activity.liveStarted = false;
                        }
                    }
                }
                break;
            case 1280:
                // ostatus carries the new state for the operation named by otype. Gag (1) and
                // defriend (2) flags are stored only when the message's uid, turned into a string,
                // equals the current user's uid.
                LiveMessageUserGag liveMessageUserGag = (LiveMessageUserGag) paramMessage.obj;
                if (liveMessageUserGag != null) {
                    if (UserSession.getUid().equals("" + liveMessageUserGag.getUid())) {
                        if (liveMessageUserGag.getOtype() == 1) {
                            activity.liveManager.getLiveInfo().setIs_gag(liveMessageUserGag.getOstatus());
                        } else if (liveMessageUserGag.getOtype() == 2) {
                            activity.liveManager.getLiveInfo().setIs_defriend(liveMessageUserGag.getOstatus());
                        }
                    }
                    // Types 3, 5 and 6 apply to every viewer. Type 3 mutes unless ostatus is 0.
                    // Type 5 with a nonzero ostatus adds a system chat line naming the anchor as
                    // trending. Type 6 shows a network-lag toast only while liveStarted is true.
                    if (liveMessageUserGag.getOtype() == 3) {
                        if (liveMessageUserGag.getOstatus() == 0) {
                            activity.setMute(false);
                        } else {
                            activity.setMute(true);
                        }
                    } else if (liveMessageUserGag.getOtype() == 5) {
                        if (liveMessageUserGag.getOstatus() != 0) {
                            activity.chatManager.addMessage(new RongSystemMessage("主播" + activity.liveManager.getLiveInfo().getNickname() + "上热门了！"));
                            activity.refreshChatList();
                        }
                    } else if (liveMessageUserGag.getOtype() == 6) {
                        if (activity.liveStarted)
                            activity.showToast("主播的网要卡出翔啦");
                    }
                }
                break;
            case 1536://像直播间同步点赞数目
                // Sends the likes gathered since the last sync, with randomAvatarIndex as
                // heart_type; for example, a likeCount of 12 is sent as hearts_num "12". The
                // counter and liked flag are reset as soon as the request is made, while
                // LikeSendCallback only logs the result.
                if (((activity.liveManager.getLiveInfo() != null) && (activity.userManager.getUser() != null))) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("hearts_num", "" + activity.likeCount);
                    hashMap.put("live_id", activity.liveManager.getLiveInfo().getRoom_id());
                    hashMap.put("uid", UserSession.getUid());
                    hashMap.put("heart_type", "" + activity.randomAvatarIndex);
                    activity.liveManager.gatherHearts(hashMap, new LikeSendCallback(this));
                    activity.likeCount = 0;
                    activity.liked = false;
                } else {
                    // nothing to sync: the message is not passed on to the default dispatch
                    return;
                }
                break;
            // The obj text is shown above logBuilder's accumulated entries, such as the first time
            // gap appended by PlayStartTask.
            case 1792:
                // The text is only written when enableLog is true.
                if (ApiConfig.enableLog)
                    activity.mediaMessageText.setText(paramMessage.obj.toString() + "\n" + activity.logBuilder.toString());
                break;
            case 2048:
                // Each gift is recorded, the top list is refreshed and its p value is added to the
                // dream amount. Only gifts whose uid differs from the current user's also trigger
                // onChatRoomJoined and the handleGift effect.
                List<LiveMessageGiftInfoBean.LiveGiftaryBean> giftList = (List<LiveMessageGiftInfoBean.LiveGiftaryBean>) paramMessage.obj;
                if (giftList != null) {
                    for (LiveMessageGiftInfoBean.LiveGiftaryBean liveGiftaryBean : giftList) {
                        activity.liveManager.onGiftReceived(liveGiftaryBean);
                        activity.topPersonView.refreshPersonList();
                        activity.addDreamAmount(liveGiftaryBean.getP());
                        if (!UserSession.getUid().equals(String.valueOf(liveGiftaryBean.getUid()))) {
                            activity.onChatRoomJoined();
                            activity.handleGift(liveGiftaryBean);
                        }
                    }
                }
                break;
            case 2304:
                // Unlike 2048, this list only plays handleGift for each entry, with no recording,
                // refresh or amount change.
                List<LiveMessageGiftInfoBean.LiveGiftaryBean> ownGiftList = (List<LiveMessageGiftInfoBean.LiveGiftaryBean>) paramMessage.obj;
                if (ownGiftList != null) {
                    for (LiveMessageGiftInfoBean.LiveGiftaryBean liveGiftaryBean : ownGiftList) {
                        activity.handleGift(liveGiftaryBean);
                    }
                }
                break;
            case 4096:
                // obj must be an Integer; it updates both the cached live info and the displayed
                // total, and is skipped when no live info is cached.
                if ((paramMessage.obj != null) && (activity.liveManager.getLiveInfo() != null)) {
                    activity.liveManager.getLiveInfo().setAccumulatewithdrawalsamount((Integer) paramMessage.obj);
                    activity.topPersonView.setAccumulatewithdrawalsamount((Integer) paramMessage.obj);
                }
                break;
            case 4864:
                UserInfoBean userInfoBean = (UserInfoBean) paramMessage.obj;
                activity.userVipView.enqueueUser(userInfoBean);
                break;
            case 5120:
                // Shows obj's text in the success dialog with a 确定 (OK) button whose listener only
                // dismisses it.
                activity.getSuccessDialog().setContent(paramMessage.obj.toString()).setOkButton("确定", new DismissDialogListener(this)).show();
                break;
            case 5376:
                if ((paramMessage.obj instanceof DanMuBean))
                    activity.showDanMu((DanMuBean) paramMessage.obj);
                break;
            default:
                break;
        }
        // Reached by every case except two early exits: missing live info when a live ends, and a
        // skipped like sync.
        super.dispatchMessage(paramMessage);
    }
}

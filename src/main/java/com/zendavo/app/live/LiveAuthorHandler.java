/*
 * Routes coded messages onto LiveAuthorActivity by reading and writing that activity's
 * package-visible fields and managers directly. The what code of each message selects one action:
 * refreshing the viewer list or chat, updating amount, hot-count, user-info and bullet-comment
 * displays, showing received gifts, reacting to room status changes, retrying or abandoning room
 * creation, or stopping the broadcast. Room status messages move the activity's state field and
 * replace the overlay with a stop view when the broadcast ends. All of this runs inside
 * dispatchMessage before the base dispatch, on the Looper the handler was created with.
 */
package com.zendavo.app.live;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendavo.app.UmengSetup;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.bean.LiveAuthorInfoBean;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageInfoChangeBean;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.view.LiveStopByServerView;
import com.zendavo.app.live.view.LiveStopViewNew;
import com.zendavo.app.live.view.danmu.DanMuBean;
import com.brarario.android.vl.Checks;

import java.util.List;

class LiveAuthorHandler extends Handler {
    /**
     * Activity whose views, managers and state fields every case below mutates; set once in the
     * constructor.
     */
    final LiveAuthorActivity activity;

    LiveAuthorHandler(LiveAuthorActivity liveAuthorActivity) {
        activity = liveAuthorActivity;
    }

    /**
     * Overriding dispatchMessage rather than handleMessage makes the switch see every message,
     * including ones that carry a Runnable callback. Those usually have what 0 and fall to default
     * before super.dispatchMessage runs them.
     */
    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 256:
                activity.livingView.refreshPersonList();
                break;

            case 512:
                activity.refreshChatMessages();
                break;

            // A missing or non-Float payload is ignored. The int cast truncates toward zero, so
            // 12.9f is shown as 12.
            case 556: {
                if (msg.obj == null || !(msg.obj instanceof Float)) {
                    break;
                }
                float profitAmount = (float) msg.obj;
                activity.livingView.setDreamAmount((int) profitAmount);
                break;
            }
            // Same Float check and truncation as 556, but the value feeds the accumulated
            // withdrawals display instead of the dream amount.
            case 557: {
                if (msg.obj == null || !(msg.obj instanceof Float)) {
                    break;
                }
                float profitAmount = (float) msg.obj;
                activity.livingView.setAccumulatewithdrawalsamount((int) profitAmount);
                break;
            }
            // live room info changed
            case 1024: {
                if (msg.obj == null || !(msg.obj instanceof LiveMessageInfoChangeBean)) {
                    break;
                }
                LiveMessageInfoChangeBean liveMessageInfoChangeBean = (LiveMessageInfoChangeBean) msg.obj;
                if (liveMessageInfoChangeBean == null) {
                    break;
                }
                // Status 1 keeps the room running and syncs counts, hearts and the away or present
                // state from the payload. Status 3 and every other value end the broadcast, each
                // with its own stop view.
                if (liveMessageInfoChangeBean.getLive_status() == 1) {
                    // When fewer than 10 top users are held and their number differs from
                    // see_count, a mismatch is logged before the count is shown. For example, 4
                    // avatars against see_count 6 logs, while 12 avatars never does.
                    if ((activity.roomManager.getTopUsers().size() < 10) && (liveMessageInfoChangeBean.getSee_count() != activity.roomManager.getTopUsers().size())) {
                        Checks.log("数据不一致,重新获取头像数据", new Object[0]);
                        activity.livingView.setSeeCount(liveMessageInfoChangeBean.getSee_count());
                    } else {
                        activity.livingView.setSeeCount(liveMessageInfoChangeBean.getSee_count());
                    }

                    // The cached room info takes seen_count, not see_count, and only when a chat
                    // presenter exists and room info is loaded.
                    if (activity.chatPresenter != null && activity.roomManager.getLiveInfo() != null) {
                        activity.roomManager.getLiveInfo().setAudience_count(liveMessageInfoChangeBean.getSeen_count());
                    }

                    // Hearts are animated only when the payload reports new hearts and also
                    // carries a non-empty heart list.
                    if (liveMessageInfoChangeBean.getNew_hearts_count() > 0 && liveMessageInfoChangeBean.getLive_heartary() != null && liveMessageInfoChangeBean.getLive_heartary().size() > 0) {
                        activity.livingView.updateHearts(liveMessageInfoChangeBean.getLive_heartary());
                    }
                    // An is_anchorleave of 0 moves state 8195 to STATE_LIVING, and any other value
                    // moves 8194 to STATE_BACKGROUND. Every other state is left as it is.
                    if (liveMessageInfoChangeBean.getIs_anchorleave() == 0) {

                        if (activity.state == 8195) {
                            activity.state = LiveAuthorActivity.STATE_LIVING;
                        }
                    } else {
                        if (activity.state == 8194) {
                            activity.state = LiveAuthorActivity.STATE_BACKGROUND;
                        }
                    }
                } else if (liveMessageInfoChangeBean.getLive_status() == 3) {
                    // All three overlays are detached first, so the server-stop view built next is
                    // the only one of them attached. It uses the broadcaster's avatar and the
                    // payload's stop description.
                    activity.rootLayout.removeView(activity.stopView);
                    activity.rootLayout.removeView(activity.stopByServerView);
                    activity.rootLayout.removeView(activity.netBrokenView);
                    activity.stopByServerView = new LiveStopByServerView(activity, activity.userManager.getUser().avatarthumb, liveMessageInfoChangeBean.getStop_description());
                    activity.rootLayout.addView(activity.stopByServerView);
                    activity.getModel(UmengSetup.class).recordEvent(activity, "record_cutdown");
                    // State 8196 is set before music is closed and onLiveStopped runs. The summary
                    // branch below uses the same value.
                    activity.state = 8196;
                    activity.closeMusic(false, "", 0, 3);
                    activity.onLiveStopped();
                } else {
                    // A stop already requested from this side skips the summary screen. Because
                    // this is a return and not a break, super.dispatchMessage is also skipped for
                    // this message.
                    if (activity.stopRequested) return;
                    activity.state = 8196;
                    // Builds the end-of-broadcast summary. Identity and times come from the user
                    // and the payload; counters come from the cached room info when it is loaded,
                    // otherwise from the user record.
                    LiveAuthorInfoBean data = new LiveAuthorInfoBean();
                    data.setAnchor_info(new LiveAuthorInfoBean.AnchorInfoBean());
                    data.setAvatarthumb(activity.userManager.getUser().avatarthumb);
                    data.setNickname(activity.userManager.getUser().nickname);
                    data.setCtime(liveMessageInfoChangeBean.getLive_start_time());
                    data.setEtime(liveMessageInfoChangeBean.getLive_end_time());
                    // Integer.parseInt throws NumberFormatException if the stored uid is not a
                    // plain decimal integer.
                    data.setUid(Integer.parseInt(activity.userManager.getUser().uid));
                    data.setOn_line_count(liveMessageInfoChangeBean.getSee_count());

                    if (activity.roomManager.getLiveInfo() != null) {
                        data.setRoom_id(activity.roomManager.getLiveInfo().getRoom_id());
                        data.getAnchor_info().setFanscount(activity.roomManager.getLiveInfo().getAnchor_info().getFanscount());
                        data.getAnchor_info().setFollowcount(activity.roomManager.getLiveInfo().getAnchor_info().getFollowcount());
                        data.getAnchor_info().setLivecount(activity.roomManager.getLiveInfo().getAnchor_info().getLivecount());
                        data.setHearts_count(activity.roomManager.getLiveInfo().getHearts_count());
                        data.setAccumulatewithdrawalsamount(activity.roomManager.getLiveInfo().getAccumulatewithdrawalsamount());
                        data.setProfit(activity.roomManager.getLiveInfo().getProfit());
                    } else {

                        // Without room info, room_id stays unset and the counters fall back to the
                        // user record. The withdrawals amount is narrowed to int by the cast.
                        data.getAnchor_info().setFanscount(activity.userManager.getUser().fanscount);
                        data.getAnchor_info().setFollowcount(activity.userManager.getUser().followcount);
                        data.getAnchor_info().setLivecount(activity.userManager.getUser().livecount);
                        data.setHearts_count(1231);
                        data.setAccumulatewithdrawalsamount((int)activity.userManager.getUser().accumulatewithdrawalsamount);
                        data.setProfit(0);

                    }
                    data.setAudience_count(liveMessageInfoChangeBean.getSeen_count());
                    data.setIsauthentication(activity.userManager.getUser().isauthentication);
                    data.setLevel(activity.userManager.getUser().level);

                    activity.getModel(UmengSetup.class).recordEvent(activity, "playOverPage");
                    // The keyboard is hidden and the previous stop and net-broken views are
                    // detached before the new summary view is added.
                    activity.hideKeyboardByIMM(activity.livingView);
                    activity.rootLayout.removeView(activity.stopView);
                    activity.rootLayout.removeView(activity.netBrokenView);
                    // The view gets mode 1 and the summary. The last hot count delivered by
                    // message 5632 is copied onto it.
                    activity.stopView = new LiveStopViewNew(activity, 1, data);
                    activity.stopView.setHotCount(activity.hotCount);
                    activity.rootLayout.addView(activity.stopView);
                    // Here onLiveStopped runs before closeMusic, the reverse of the status-3 path,
                    // and the last closeMusic argument is 4 instead of 3.
                    activity.onLiveStopped();
                    activity.closeMusic(false, "", 0, 4);

                }

                break;
            }

            // Media debug text appears only when logging is enabled, and the payload's toString is
            // shown unchanged.
            case 1792:
                if (ApiConfig.enableLog) {
                    activity.mediaInfoText.setText(msg.obj.toString());
                }
                break;
            // received gifts
            case 2048: {
                // The cast cannot check element types. A payload that is not a List throws
                // ClassCastException, while null simply ends the case.
                List<LiveMessageGiftInfoBean.LiveGiftaryBean> liveGifts = (List<LiveMessageGiftInfoBean.LiveGiftaryBean>) msg.obj;
                if (liveGifts == null)
                    break;

                // Each gift is added and refreshed once per loop pass. Gift names and animations
                // are applied only for gifts known to giftManager: type 1 is a plain gift, type 2
                // a complex one.
                for (LiveMessageGiftInfoBean.LiveGiftaryBean gift : liveGifts) {
                    LiveGiftInfoBean giftInfoBean = activity.giftManager.findGiftById(gift.getGiftid());

                    activity.chatPresenter.addMessage(gift);
                    activity.refreshChatMessages();
                    // Each gift overwrites the dream amount with its own p value, so after the
                    // loop the display holds the last gift's value.
                    activity.livingView.setDreamAmount(gift.getP());
                    if (giftInfoBean != null) {
                        gift.setGiftName(giftInfoBean.getName());
                        if (giftInfoBean.getType() == 1) {
                            activity.livingView.showGift(gift);
                        } else if (giftInfoBean.getType() == 2) {
                            activity.livingView.showGiftAnimation(gift);
                        }
                        // onGiftReceived is reached only for gifts the gift manager knows,
                        // including types other than 1 and 2, which get no animation.
                        activity.roomManager.onGiftReceived(gift);
                    }
                    activity.livingView.updateDreamProgress();
                }
                break;
            }
            case 2304: {
                // The room status is reloaded only while the broadcast is not running and no stop
                // was requested. A queued 4864 is dropped, which would otherwise call
                // loadRoomStatus again if the state were still STATE_IDLE.
                if (!activity.isLiveRunning() && !activity.stopRequested) {
                    activity.loadRoomStatus();
                    activity.handler.removeMessages(4864);
                }
                break;
            }
            case 4096: {
                if (msg.obj != null) {
                    // The int payload is written to the user record, to the cached room info if
                    // loaded, and to the display, so all three stay equal. A non-Integer payload
                    // throws ClassCastException when unboxed.
                    activity.userManager.getUser().accumulatewithdrawalsamount = (int) msg.obj;
                    if (activity.roomManager.getLiveInfo() != null) {
                        activity.roomManager.getLiveInfo().setAccumulatewithdrawalsamount((int) msg.obj);
                    }
                    activity.livingView.setAccumulatewithdrawalsamount((int) msg.obj);
                }
                break;
            }
            // creating the live room failed
            case 4352: {

                Log.i("live_create","-----------------创建直播失败");

                // Failure is acted on only if the broadcast has not started. The ready view's
                // buttons are reset, a toast is shown, music is closed and queued 4864 reloads are
                // cancelled.
                if (!activity.isLiveRunning()) {

                    Log.i("live_create","-----------------创建直播失败1111\n");

                    // CANCEL
                    activity.readyView.resetButtons();
                    activity.showToast("您当前网络过差，未开播成功");
                    activity.closeMusic(false, "", 0, 5);
                    activity.handler.removeMessages(4864);
                }else{
                    Log.i("live_create","-----------------创建直播失败2222");
                }
                break;
            }
            // Codes 4608 and 6400 both call stopLive the same way.
            case 4608: {
                activity.stopLive();
                break;
            }
            case 4864: {
                // The status reload acts only in STATE_IDLE. Messages 2304 and 4352 remove any
                // pending copy of this code.
                if (activity.state == LiveAuthorActivity.STATE_IDLE) {
                    activity.loadRoomStatus();
                }
                break;
            }
            case 5632: {

                // Only Integer payloads are accepted. The value is kept in hotCount so the summary
                // view built on a later status change can show it.
                if(msg.obj !=null && msg.obj instanceof Integer) {
                    activity.hotCount = (int) msg.obj;
                    activity.livingView.setHotCount((int) msg.obj);
                }
                break;
            }

            case 5888:
                // The payload is cast without a type check, so a null payload reaches setUserInfo
                // as null.
                activity.livingView.setUserInfo((UserInfoBean) msg.obj);
                break;

            case 6144:
                activity.showToast(msg.obj.toString());
                break;

            case 6400: {
                activity.stopLive();
                break;
            }
            case 8192: {
                // instanceof is false for null, so a missing bullet comment is skipped.
                if (msg.obj instanceof DanMuBean) {
                    activity.livingView.addDanmu((DanMuBean) msg.obj);
                }
                break;
            }
            default:
                break;
        }

        // Base dispatch runs after the switch for every message except the early return on a
        // requested stop.
        super.dispatchMessage(msg);
    }
}

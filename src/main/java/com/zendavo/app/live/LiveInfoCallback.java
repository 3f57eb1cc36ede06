/*
 * Handles the room info reply that starts watching a live room. On success it parses a
 * LiveInfoBean with fastjson, refreshes the gift list when needed, and starts playback unless
 * media is already bound. It then stores the info in liveManager, sets roomInfoReady and calls
 * onRoomInfoReady. Error codes 10 and 12 build the anchor header and a stop view from the reply's
 * data field. Other codes, and any exception on either path, show a toast and finish the activity.
 * Both paths do nothing once the activity is finishing.
 */
package com.zendavo.app.live;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.live.bean.LiveAuthorInfoBean;
import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.live.bean.LiveReStartBean;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.view.LiveStopLookerView;
import com.zendavo.app.live.room.GiftManager;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.PrefsProvider;

import org.json.JSONObject;

/**
 * 请求房间信息
 */
class LiveInfoCallback extends BaseResponseHandler {
    final LiveLookerActivity activity;

    LiveInfoCallback(LiveLookerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Replies that arrive after finish() are dropped, so a closing activity's views are not
        // touched.
        if (!activity.isFinishing()) {
            try {
                LiveInfoBean data = JSON.parseObject(response, LiveInfoBean.class);

                //礼物列表请求
                int savedVersion = PrefsProvider.getInt(activity.getApplication(), "g_version", -1);
                // On first run the version is stored and the gift list is fetched.
                if (savedVersion == -1) {
                    // The version is stored before the request has succeeded, and
                    // ConfigSaveCallback writes the same value again on success. Later replies
                    // with that version fetch again only when the cached gift list is empty.
                    PrefsProvider.putInt(activity.getApplication(), "g_version", data.getG_version());
                    GiftManager.getInstance().requestGiftList(new ConfigSaveCallback(this, data));
                } else if (data.getG_version() > savedVersion || GiftManager.getInstance().getGiftList().size() == 0) {
                    // Example: saved 3 and reply 4 fetch the list. Saved 4 and reply 4 fetch only
                    // if getGiftList() is empty.
                    GiftManager.getInstance().requestGiftList(new ConfigSaveCallback(this, data));
                }

                //播放视频
                if (!activity.mediaBound) {
                    // play_url is preferred. A null or empty play_url falls back to rmp_url, which
                    // is passed on even if it is empty too.
                    if (!TextUtils.isEmpty(data.getPlay_url())) {
                        activity.playStream(data.getUid(), data.getPlay_url());
                    } else {
                        activity.playStream(data.getUid(), data.getRmp_url());
                    }
                }

                // setCover must follow setLiveInfo, because it writes onto the bean just stored.
                // The cover comes from readyBean's avatar thumbnail, not from the reply.
                activity.liveManager.setLiveInfo(data);
                activity.liveManager.getLiveInfo().setCover(activity.readyBean.getAvatarthumb());

                // Set before onRoomInfoReady, so anything it calls, and a later HideViewsTask,
                // sees the room info as ready.
                activity.roomInfoReady = true;

                activity.onRoomInfoReady();

                //播放成功
                if (activity.streamStarted && activity.roomInfoReady) {
                    activity.onStreamReady();
                }

            } catch (Exception e) {
                // Any failure while parsing or applying the reply, such as a null bean from
                // parseObject, ends the activity with a toast.
                e.printStackTrace();
                activity.showToast("直播间异常，请重试！");
                activity.finish();
            }
        }
    }

    @Override
    public void onError(ApiException exception, int errorCode, String message, String response) {
        if (!activity.isFinishing()) {
            try {
                // The raw body is reread through getRawResponse(). Its data field holds the anchor
                // info for codes 10 and 12, and a missing field throws into the catch, which
                // finishes the activity.
                JSONObject object = new JSONObject(getRawResponse());
                String data = object.getString("data");
                if (errorCode == 10) {
                    // Code 10 clears liveStarted first, which stops GestureTouchListener from
                    // opening the hot dialog. data is then parsed as a LiveAuthorInfoBean to fill
                    // the header and the stop view.
                    activity.liveStarted = false;
                    LiveAuthorInfoBean infoBeanIdeal = JSON.parseObject(data, LiveAuthorInfoBean.class);

                    UserInfoBean topUserInfoBeanIdeal = new UserInfoBean();
                    topUserInfoBeanIdeal.setUid(infoBeanIdeal.getUid());
                    topUserInfoBeanIdeal.setAvatarthumb(infoBeanIdeal.getAvatarthumb());
                    topUserInfoBeanIdeal.setNickname(infoBeanIdeal.getNickname());
                    topUserInfoBeanIdeal.setIsfollow(infoBeanIdeal.getIs_follow());
                    topUserInfoBeanIdeal.setIsauthentication(infoBeanIdeal.getIsauthentication());
                    // getAnchor_info() must be present in data, or this throws and the catch
                    // finishes the activity.
                    topUserInfoBeanIdeal.setLevel(infoBeanIdeal.getAnchor_info().getLevel());
                    topUserInfoBeanIdeal.setCity(infoBeanIdeal.getAnchor_info().getCity());
                    activity.topPersonView.setData(topUserInfoBeanIdeal);
                    activity.topPersonView.setVisibility(View.VISIBLE);
                    //播放失败上报
                    activity.getModel(UmengSetup.class).recordEvent(activity, "play_detail_failed");
                    // The old stop view is removed before the new type 2 view is added, so
                    // repeated errors do not stack stop views in parentLayout.
                    activity.parentLayout.removeView(activity.stopLookerView);
                    infoBeanIdeal.setRoom_id(activity.readyBean.getRoom_id());
                    activity.stopLookerView = new LiveStopLookerView(activity, 2, infoBeanIdeal);
                    activity.parentLayout.addView(activity.stopLookerView);
                    activity.hideKeyboardByIMM(activity.parentLayout);
                    activity.liveManager.release();

                } else if (errorCode == 12) {
                    // Code 12 is handled like code 10, but data parses as a LiveReStartBean, the
                    // authentication flag comes from anchor_info, and no level or city is set.
                    activity.liveStarted = false;
                    LiveReStartBean liveReStartBean = JSON.parseObject(data, LiveReStartBean.class);

                    UserInfoBean topUserInfoBean = new UserInfoBean();
                    topUserInfoBean.setUid(liveReStartBean.getUid());
                    topUserInfoBean.setAvatarthumb(liveReStartBean.getAvatarthumb());
                    topUserInfoBean.setNickname(liveReStartBean.getNickname());
                    topUserInfoBean.setIsfollow(liveReStartBean.getIs_follow());
                    topUserInfoBean.setIsauthentication(liveReStartBean.getAnchor_info().getIsauthentication());
                    activity.topPersonView.setData(topUserInfoBean);
                    activity.topPersonView.setVisibility(View.VISIBLE);
                    //播放失败上报
                    activity.getModel(UmengSetup.class).recordEvent(activity, "play_detail_failed");
                    activity.parentLayout.removeView(activity.stopLookerView);
                    liveReStartBean.setRoom_id(activity.readyBean.getRoom_id());
                    activity.stopLookerView = new LiveStopLookerView(activity, 2, liveReStartBean);
                    activity.parentLayout.addView(activity.stopLookerView);
                    activity.hideKeyboardByIMM(activity.parentLayout);
                    activity.liveManager.release();
                } else {
                    // Any other error code shows a network error toast and closes the room.
                    activity.showToast("网络异常，请重试！");
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.showToast("网络异常，请重试！");
                activity.finish();
            }
        }
    }
}

/*
 * Handles the room info reply for LiveReStartActivity, where the playable outcomes arrive through
 * onError. A normal success shows an invalid-address toast, releases media and finishes. Error
 * code 10 shows the anchor header and a type 3 stop view. Code 12 parses a LiveReStartBean into
 * liveInfo and starts playback unless media is already bound. Other codes, and any exception,
 * finish the activity.
 */
package com.zendavo.app.live;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.live.bean.LiveAuthorInfoBean;
import com.zendavo.app.live.bean.LiveReStartBean;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.view.LiveStopLookerView;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

import org.json.JSONObject;

/**
 * 请求房间信息
 */
class RestartInfoCallback extends BaseResponseHandler {
    final LiveReStartActivity activity;

    RestartInfoCallback(LiveReStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Media is released before finish(), so the stream is closed even as the activity ends.
        if (!activity.isFinishing()) {
            activity.showToast("视频地址无效!");
            activity.releaseMedia();
            activity.finish();
        }
    }

    @Override
    public void onError(ApiException exception, int errorCode, String message, String response) {
        if (!activity.isFinishing()) {
            try {
                // data is read from the raw body. If the field is absent, the JSON exception lands
                // in the catch and the activity finishes.
                JSONObject object = new JSONObject(getRawResponse());
                String data = object.getString("data");
                if (errorCode == 10) {
                    LiveAuthorInfoBean infoBeanIdeal = JSON.parseObject(data, LiveAuthorInfoBean.class);
                    UserInfoBean topUserInfoBeanIdeal = new UserInfoBean();
                    topUserInfoBeanIdeal.setUid(infoBeanIdeal.getUid());
                    topUserInfoBeanIdeal.setAvatarthumb(infoBeanIdeal.getAvatarthumb());
                    topUserInfoBeanIdeal.setNickname(infoBeanIdeal.getNickname());
                    topUserInfoBeanIdeal.setIsfollow(infoBeanIdeal.getIs_follow());
                    topUserInfoBeanIdeal.setIsauthentication(infoBeanIdeal.getIsauthentication());
                    activity.topPersonView.setData(topUserInfoBeanIdeal);
                    activity.topPersonView.setVisibility(View.VISIBLE);
                    // The old stop view is removed before the new one is added, so repeated errors
                    // do not stack stop views.
                    activity.parentLayout.removeView(activity.stopView);
                    infoBeanIdeal.setRoom_id(activity.roomInfo.getRoom_id());
                    activity.stopView = new LiveStopLookerView(activity, 3, infoBeanIdeal);
                    activity.parentLayout.addView(activity.stopView);
                    activity.showLiveStopped();
                    activity.releaseMedia();
                } else if (errorCode == 12) {
                    // mediaReady is cleared before playback restarts for the new liveInfo.
                    activity.mediaReady = false;
                    activity.liveInfo = JSON.parseObject(data, LiveReStartBean.class);
                    activity.liveInfo.setRoom_id(activity.roomInfo.getRoom_id());
                    // The cover prefers roomInfo's avatar thumbnail and falls back to the reply's
                    // thumbnail when that is null or empty.
                    activity.liveInfo.setCover(TextUtils.isEmpty(activity.roomInfo.getAvatarthumb()) ? activity.liveInfo.getAvatarthumb() : activity.roomInfo.getAvatarthumb());
                    // statsSent is set just before the test, so the test here turns only on
                    // liveBegun. HideRestartViewsTask makes the same test, so updateLiveInfo can
                    // be reached from either place.
                    activity.statsSent = true;
                    if (activity.statsSent && activity.liveBegun) {
                        activity.updateLiveInfo();
                    }
                    if (!activity.mediaBound) {
                        // Playback starts only if media is not yet bound, using the reply's uid,
                        // play_url, size and duration.
                        activity.startPlayback(activity.liveInfo.getUid(), activity.liveInfo.getPlay_url(), activity.liveInfo.getSize(), activity.liveInfo.getDuration());
                    }
                } else {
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

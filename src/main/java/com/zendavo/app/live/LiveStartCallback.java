/*
 * Handles the server reply to starting a live. On success it keeps the ready data on the activity,
 * builds the room's live info from that data and the logged-in user, wires the chat and media
 * views and schedules handler messages. On error it resets the ready buttons and shows the
 * description. Both branches report to LiveStats, with 1 on success and 10 on error.
 */
package com.zendavo.app.live;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.stats.LiveStats;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

import java.util.Map;

class LiveStartCallback extends BaseResponseHandler {

    LiveStartCallback(LiveAuthorActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onSuccess(String response) {
        // Any exception, such as a non-numeric uid at parseInt, is only logged and skips the rest.
        // Earlier assignments like readyBean stay in place.
        try {
            activity.getModel(UmengSetup.class).recordEvent(activity, "record_recording_succ");
            LiveInfoBean liveInfoBean = new LiveInfoBean();
            LiveReadyBean data =
                    JSONObject.parseObject(response, LiveReadyBean.class);
            activity.readyBean = data;
            data.setAvatarthumb(activity.userManager.getUser().avatarthumb);
            liveInfoBean.setRmp_url(data.getRtmp_url());
            liveInfoBean.setUid(Integer.parseInt(activity.userManager.getUser().uid));
            liveInfoBean.setAvatarthumb(activity.userManager.getUser().avatarthumb);
            liveInfoBean.setRoom_id(data.getRoom_id());
            liveInfoBean.setNickname(activity.userManager.getUser().nickname);
            // The anchor info starts empty and only receives the city below.
            LiveInfoBean.AnchorInfoBean anchor_info = new LiveInfoBean.AnchorInfoBean();

            liveInfoBean.setAnchor_info(anchor_info);
            liveInfoBean.setActivityid(data.getActivity_id());
            liveInfoBean.setActivity_flag(data.getActivity_flag());
            liveInfoBean.setIs_dream(data.getIs_dream());
            String city = (String) params.get("city");
            // Falls back to 未知 when location is off or the city is null or empty. For example,
            // locationEnabled true with an empty city still gives 未知.
            if (activity.locationEnabled && !TextUtils.isEmpty(city)) {
                liveInfoBean.getAnchor_info().setCity(city);
            } else {
                liveInfoBean.getAnchor_info().setCity("未知");
            }
            activity.hideKeyboardByIMM(activity.rootLayout);
            activity.roomManager.setLiveInfo(liveInfoBean);
            activity.chatPresenter.setView(activity);
            activity.mediaView.setListener(activity);
            // 4352 fires after retryIntervalMs and 4864 after 5000 ms; 4864 is also the code
            // LiveStateCallback reposts while the room is not ready.
            activity.handler.sendEmptyMessageDelayed(4352, activity.retryIntervalMs);
            activity.handler.sendEmptyMessageDelayed(4864, 5000L);
            activity.closeMusic(true, "", liveInfoBean.getUid(), 1);
            activity.livingView.getActivityInfo();
            LiveStats.reportCreateLive(1, data.toString());
        } catch (Exception e) {
            Checks.log(e.getMessage(), new Object[0]);
        }
    }

    @Override
    public void onError(ApiException errorType, int errorCode, String errorMsg, String response) {
        activity.readyView.resetButtons();
        ToastUtils.showToast(activity, getDescription());
        LiveStats.reportCreateLive(10, getDescription());
//                    错误信息弹出
    }

    private final LiveAuthorActivity activity;
    private final Map params;
}

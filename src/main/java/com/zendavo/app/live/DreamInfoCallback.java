/*
 * Applies the dream info fetched for the looker activity. A non-null result is stored in
 * liveManager before updateDreamView runs, so the refresh sees it.
 */
package com.zendavo.app.live;

import com.zendavo.app.live.bean.LiveActivityDreamInfoBean;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

/**
 * 初始化梦想信息
 */
class DreamInfoCallback extends SimpleResponseListener<LiveActivityDreamInfoBean> {
    final LiveLookerActivity activity;

    DreamInfoCallback(LiveLookerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LiveActivityDreamInfoBean data) {
        //初始化梦想
        if (data != null) {
            activity.liveManager.setDreamInfo(data);
            activity.updateDreamView();
        }
    }

    @Override
    public void onError(ApiException exception, int errorCode, String message, LiveActivityDreamInfoBean data) {
        // On error the dream view is still refreshed, but nothing new is stored in liveManager.
        activity.updateDreamView();
    }
}

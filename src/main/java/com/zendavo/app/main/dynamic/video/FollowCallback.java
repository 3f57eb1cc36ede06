/*
 * Handles the reply to a follow request made from a list player's end page. On success it marks
 * the video as followed, switches the end layout to its subscribed look and shows a toast. The
 * two-argument callback only shows the returned message in a toast.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.videodetail.bean.VideoBean;

class FollowCallback implements FollowManager.FollowCallback {
    final ListItemPlayer.EndPageLayout endPage;
    final VideoBean video;

    FollowCallback(ListItemPlayer.EndPageLayout endPage, VideoBean video) {
        this.endPage = endPage;
        this.video = video;
    }

    @Override
    public void onSuccess(String json) {
        video.setFocus(true);
        endPage.endLayout.setSubscribed(true, video);
        ToastUtils.showToastWithDuration(FLApplication.getInstance(), "您已订阅成功。", false);
    }

    @Override
    public void onSuccess(String errorCode, String errorMsg) {
        ToastUtils.showToastWithDuration(FLApplication.getInstance(), errorMsg, false);
    }
}

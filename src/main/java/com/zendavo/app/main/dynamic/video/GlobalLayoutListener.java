/*
 * Handles the reply to an unfollow request made from a list player's end page. On success it
 * clears the video's focus flag, puts the end layout back to its unsubscribed look and shows a
 * fixed toast. The two-argument callback only shows the returned message in a toast.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.videodetail.bean.VideoBean;

class GlobalLayoutListener implements FollowManager.UnfollowCallback {
    final ListItemPlayer.EndPageLayout endPage;
    final VideoBean video;

    GlobalLayoutListener(ListItemPlayer.EndPageLayout endPage, VideoBean video) {
        this.endPage = endPage;
        this.video = video;
    }

    @Override
    public void onSuccess(String json) {
        video.setFocus(false);
        endPage.endLayout.setSubscribed(false, video);
        ToastUtils.showToastWithDuration(FLApplication.getInstance(), "您已取消订阅成功。", false);
    }

    @Override
    public void onSuccess(String errorCode, String errorMsg) {
        ToastUtils.showToastWithDuration(FLApplication.getInstance(), errorMsg, false);
    }
}

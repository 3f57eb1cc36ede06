/*
 * Handles the video-info response for VideoBarrageActivity. On success it replaces the activity's
 * video and refreshes the description, the action buttons and the top bar. It also syncs the
 * player's video id, and reloads the player only if nothing was playable before. Code 100004 keeps
 * the screen in content mode with a deletion toast; any other error shows content or the error
 * view, depending on whether a video can still play.
 */
package com.zendavo.app.videodetail.fullscreen;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.videodetail.VideoDetailManager;
import com.zendavo.app.videodetail.bean.VideoInfoBean;
import com.zendavo.basemodule.network.ApiException;

class VideoInfoCallback extends SimpleResponseListener<VideoInfoBean> {

    final VideoBarrageActivity activity;

    VideoInfoCallback(VideoBarrageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(VideoInfoBean videoInfoBean) {
        if (activity.isFinishing()) {
            return;
        }

        // Read before videoBean is replaced, so it reflects what was playable before this response
        // arrived.
        boolean playable = activity.hasPlayableVideo();
        activity.videoBean = videoInfoBean.video;
        activity.updateDescription();
        activity.updateActionButtons();
        activity.topBarView.bindVideo(activity.videoBean);
        activity.stateView.showContent();
        if (activity.player != null) {
            // The stats id is always set. The player's own id and its view's id change only when
            // they differ ignoring case, so an equal id leaves them untouched.
            String videoId = activity.videoBean.getVideoId();
            activity.player.setStatIntVid(videoId);
            if (!videoId.equalsIgnoreCase(activity.player.getVideoID())) {
                activity.player.setVideoID(videoId);
                activity.player.getPlayerView().setVideoId(videoId);
            }
        }
        // Reloads only when nothing could play before, so a video that is already playing keeps
        // running with the new details.
        if (!playable) {
            activity.reloadPlayer();
        }
    }

    @Override
    public void onError(ApiException exception, int code, String message, VideoInfoBean videoInfoBean) {
        if (activity.isFinishing()) {
            return;
        }

        // For code 100004 the toast reports the video as deleted. The flow drops activity.videoId
        // from VideoDetailManager, refreshes the UI and still shows content.
        if (code == 100004) {
            boolean playable = activity.hasPlayableVideo();
            // The old videoBean is kept when the error body carries no video.
            if (videoInfoBean != null && videoInfoBean.video != null) {
                activity.videoBean = videoInfoBean.video;
            }
            ToastUtils.showToast(FLApplication.getInstance(), "该视频已被删除");
            VideoDetailManager.getInstance().removeVideo(activity.videoId);
            activity.updateDescription();
            activity.updateActionButtons();
            activity.topBarView.bindVideo(activity.videoBean);
            if (!playable) {
                activity.reloadPlayer();
            }
            activity.stateView.showContent();
        } else if (activity.hasPlayableVideo()) {
            activity.stateView.showContent();
        } else {
            activity.stateView.showError();
        }
    }

}

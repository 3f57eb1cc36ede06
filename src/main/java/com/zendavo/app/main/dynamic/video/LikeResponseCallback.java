/*
 * Handles the server reply to a like sent by ListItemActionHandler.onLike. On success it updates
 * the shared VideoBean and both control bars, and on failure it shows a toast.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseBean;

class LikeResponseCallback extends SimpleResponseListener<ResponseBean> {
    final ListItemActionHandler handler;
    final VideoBean video;

    LikeResponseCallback(ListItemActionHandler handler, VideoBean video) {
        this.handler = handler;
        this.video = video;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // The like is counted only once: if is_heart is already 1 the reply changes nothing.
        // Nothing is touched once the host is finishing, because the views may be going away.
        if (this.video.is_heart == 0 && (!this.handler.player.isHostFinishing())) {
            this.video.heart_num++;
            this.video.is_heart = 1;
            this.handler.player.mMiniControlBar.updateLike(this.video);
            this.handler.player.controlBar.likeImage.setImageResource(R.mipmap.r_android_video_like_highlight);
        }
    }

    @Override
    public void onError(ApiException error, int errorCode, String errorMsg, ResponseBean data) {
        // Error code 104 gets no toast; any other error shows one, provided the host is not
        // finishing.
        if (errorCode != 104 && (!this.handler.player.isHostFinishing())) {
            ToastUtils.showToast(this.handler.player.getContext(), "点赞失败");
        }
    }
}

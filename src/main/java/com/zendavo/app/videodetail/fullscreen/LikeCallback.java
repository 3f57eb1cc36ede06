/*
 * Handles the like request for VideoBarrageActivity. Success marks the video as liked, refreshes
 * the action buttons and shows a success toast. Both paths return early while the activity is
 * finishing.
 */
package com.zendavo.app.videodetail.fullscreen;

import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseBean;

class LikeCallback extends SimpleResponseListener<ResponseBean> {

    final VideoBarrageActivity activity;

    LikeCallback(VideoBarrageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        if (activity.isFinishing()) {
            return;
        }
        activity.videoBean.is_heart = 1;
        activity.updateActionButtons();
        ToastUtils.showToast(activity, "点赞成功");
    }

    @Override
    public void onError(ApiException exception, int code, String message, ResponseBean responseBean) {
        if (activity.isFinishing()) {
            return;
        }

        // Code 104 sets the same liked state as success but shows no toast; any other code only
        // shows a failure toast.
        if (code == 104) {
            activity.videoBean.is_heart = 1;
            activity.updateActionButtons();
        } else {
            ToastUtils.showToast(activity, "点赞失败，请稍后重试");
        }
    }

}

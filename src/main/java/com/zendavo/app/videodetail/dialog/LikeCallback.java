/*
 * Shows a toast with the result of a like request, using the application context rather than the
 * held dialog.
 */
package com.zendavo.app.videodetail.dialog;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseBean;

// 点个赞
class LikeCallback extends SimpleResponseListener<ResponseBean>{
    final VideoCommentManagerDialog dialog;

    LikeCallback(VideoCommentManagerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        ToastUtils.showToast(FLApplication.getInstance(), "点赞成功");
    }

    @Override
    public void onError(ApiException exception, int code, String message, ResponseBean response) {
        // Error code 104 gets the same success toast as onSuccess, so that code counts as a
        // completed like; every other code shows the retry-later failure toast.
        if(code == 104){
            ToastUtils.showToast(FLApplication.getInstance(), "点赞成功");
        }else{
            ToastUtils.showToast(FLApplication.getInstance(), "点赞失败， 请稍后重试");
        }
    }
}

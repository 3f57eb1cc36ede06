/*
 * Reports the outcome of a comment report request with a toast, and does nothing if the activity
 * is finishing.
 */
package com.zendavo.app.videodetail.comment;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseBean;

class CommentReportCallback extends SimpleResponseListener<ResponseBean>
{
    final VideoCommentListActivity activity;

    CommentReportCallback(VideoCommentListActivity a)
    {
        activity = a;
    }

    @Override
    public void onSuccess(ResponseBean result)
    {
        if (activity.isFinishing()) return;
        ToastUtils.showToast(FLApplication.getInstance(), "举报成功");
    }

    @Override
    public void onError(ApiException exception, int apiError, String message, ResponseBean rsp)
    {
        if (activity.isFinishing()) return;
        // A non-empty server message is shown as it is, so the user sees the server's reason; a
        // null or empty message falls back to the generic retry text.
        if (!TextUtils.isEmpty(message))
        {
            ToastUtils.showToast(FLApplication.getInstance(), message);
        }
        else
        {
            ToastUtils.showToast(FLApplication.getInstance(), "举报失败，请稍后重试");
        }
    }
}

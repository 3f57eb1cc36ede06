/*
 * Handles the server reply to a comment delete request. On success it shows a toast and posts an
 * EventMessage with id 32889 on the shared EventBusManager, carrying the deleted comment wrapped
 * in a DanMuBean. It then starts a header refresh so the list is reloaded. On failure it only
 * shows a toast. Both paths return at once when the activity is finishing.
 */
package com.zendavo.app.videodetail.comment;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.danmu.DanMuBean;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.videodetail.bean.CommentBean;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseBean;

class CommentDeleteCallback extends SimpleResponseListener<ResponseBean>
{
    final VideoCommentListActivity activity;
    final CommentBean comment;

    CommentDeleteCallback(VideoCommentListActivity a, CommentBean c)
    {
        activity = a;
        comment = c;
    }

    @Override
    public void onSuccess(ResponseBean result)
    {
        // The reply can arrive after the user has left the screen, so no toast, event or list work
        // is done for a finishing activity.
        if (activity.isFinishing()) return;
        ToastUtils.showToast(FLApplication.getInstance(), "删除成功");

        EventMessage message = new EventMessage(32889);
        DanMuBean bean = new DanMuBean();
        bean.commentBean = comment;
        message.obj = bean;
        EventBusManager.getInstance().post(message);

        activity.listView.startHeaderRefresh();
    }

    @Override
    public void onError(ApiException exception, int apiError, String message, ResponseBean rsp)
    {
        if (activity.isFinishing()) return;
        ToastUtils.showToast(FLApplication.getInstance(), "删除失败，请稍后重试");
    }
}

/*
 * Handles the reply to posting a comment. On success it records a "video_comment" analytics event,
 * shows a toast, clears the input text and its reply-target tag, hides the keyboard and refreshes
 * the list. On failure it only shows a toast.
 */
package com.zendavo.app.videodetail.comment;

import android.widget.Toast;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.KeyboardHelper;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseBean;

class CommentPostCallback extends SimpleResponseListener<ResponseBean>
{
    final VideoCommentListActivity activity;

    CommentPostCallback(VideoCommentListActivity a)
    {
        activity = a;
    }

    @Override
    public void onSuccess(ResponseBean result)
    {
        if (activity.isFinishing()) return;
        FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(FLApplication.getInstance(), "video_comment");
        Toast.makeText(activity.getApplicationContext(), "评论成功", Toast.LENGTH_LONG).show();
        // Clearing the tag drops any CommentBean that ReplyPrefillTask stored as the reply target.
        activity.contentEdit.setTag(null);
        activity.contentEdit.setText("");
        KeyboardHelper.hideKeyboard(activity.contentEdit);
        activity.listView.startHeaderRefresh();
    }

    @Override
    public void onError(ApiException exception, int apiError, String message, ResponseBean rsp)
    {
        if (activity.isFinishing()) return;
        Toast.makeText(activity.getApplicationContext(), "评论失败，请稍后重试", Toast.LENGTH_LONG).show();
    }
}

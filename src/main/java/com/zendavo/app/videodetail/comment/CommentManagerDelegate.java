/*
 * Routes actions chosen in the comment management dialog back to the activity. Report and delete
 * call the activity directly. Reply schedules a ReplyPrefillTask on the activity's handler 600 ms
 * later. Dismiss and praise do nothing here.
 */
package com.zendavo.app.videodetail.comment;

import com.zendavo.app.videodetail.bean.CommentBean;
import com.zendavo.app.videodetail.dialog.VideoCommentManagerDialog;

class CommentManagerDelegate implements VideoCommentManagerDialog.CommentManagerListener
{
    final VideoCommentListActivity activity;

    CommentManagerDelegate(VideoCommentListActivity a)
    {
        activity = a;
    }

    @Override
    public void onDismiss()
    {
    }

    @Override
    public void onReport(CommentBean comment)
    {
        activity.reportComment(comment.id, comment.vid, comment.uid);
    }

    @Override
    public void onReply(CommentBean comment)
    {
        // VideoCommentManagerDialog.onClick calls onReply and then dismiss() in the same turn, so
        // this delayed task runs after the dialog has been dismissed.
        activity.handler.postDelayed(new ReplyPrefillTask(this, comment), 600);
    }

    @Override
    public void onDelete(CommentBean comment)
    {
        activity.deleteComment(comment);
    }

    @Override
    public void onPraise(CommentBean comment)
    {
    }
}

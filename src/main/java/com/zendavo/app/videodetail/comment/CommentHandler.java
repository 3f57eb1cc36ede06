/*
 * A Handler bound to the looper of the thread that constructs it; handleMessage keeps the base
 * behaviour, so the activity uses it for post and postDelayed.
 */
package com.zendavo.app.videodetail.comment;

import android.os.Handler;
import android.os.Message;

class CommentHandler extends Handler
{
    final VideoCommentListActivity activity;

    CommentHandler(VideoCommentListActivity a)
    {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
    }
}

/*
 * Opens the keyboard on the comment input and prefills it for the comment chosen in the manager
 * dialog.
 */
package com.zendavo.app.videodetail.comment;

import android.text.TextUtils;

import com.zendavo.app.Utils.KeyboardHelper;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.stats.VodStats;
import com.zendavo.app.videodetail.bean.CommentBean;

class ReplyPrefillTask implements Runnable
{
    final CommentManagerDelegate delegate;
    final CommentBean comment;

    ReplyPrefillTask(CommentManagerDelegate d, CommentBean c)
    {
        delegate = d;
        comment = c;
    }

    @Override
    public void run()
    {
        if (delegate.activity.isFinishing()) return;
        KeyboardHelper.showKeyboard(delegate.activity.contentEdit);
        // The numeric uid is turned into a string to compare it with the session uid; for example,
        // uid 42 becomes "42". A match means the user's own comment, so the input is left empty
        // with no reply target.
        if (TextUtils.equals("" + comment.uid, UserSession.getUid()))
        {
            // 判断是否是自己的评论
            delegate.activity.contentEdit.setTag(null);
            delegate.activity.contentEdit.setText("");
        }
        else
        {
            // For someone else's comment, the reply prefix with the author's nickname is written
            // and the cursor is moved past it. The comment is stored as the input's tag, which
            // CommentPostCallback clears after posting.
            VodStats.reportFeedbackComment(delegate.activity.videoId, comment.uid);
            delegate.activity.contentEdit.setText(String.format("回复%s：", comment.UserSimple.nickname));
            delegate.activity.contentEdit.setSelection(delegate.activity.contentEdit.length());
            delegate.activity.contentEdit.setTag(comment);
        }
    }
}

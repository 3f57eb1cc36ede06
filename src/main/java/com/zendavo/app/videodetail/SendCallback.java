/*
 * Handles the server's reply to a posted comment. On success it clears the input, hides the
 * keyboard, raises the reply count and reloads the reply list; a toast is shown in every case.
 */
package com.zendavo.app.videodetail;

import android.widget.Toast;

import com.zendavo.app.Utils.KeyboardHelper;
import com.brarario.android.vl.ShareListener;

/** A posted comment: the input empties, the count goes up and the reply list reloads. */
class SendCallback extends ShareListener<Object> {
    final VideoDetailActivity activity;

    SendCallback(VideoDetailActivity activity, Object holder, int mode) {
        super(holder, mode);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean success) {
        if (activity.isFinishing()) {
            return;
        }
        if (success) {
            // The input is cleared and the keyboard hidden only on success, so a failed comment
            // stays in the box and can be sent again.
            activity.commentInput.setText("");
            KeyboardHelper.hideKeyboard(activity.commentInput);
            activity.video.rnum++;
            activity.headerView.updateCommentCountText();
            activity.reloadReply();
        }
        // Success shows a fixed message; failure shows the server's message.
        Toast.makeText(activity.getApplicationContext(), success ? "评论成功" : getMessage(), Toast.LENGTH_SHORT).show();
    }
}

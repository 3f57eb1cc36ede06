/*
 * Passes the Android dismiss event of a comment-management dialog on to that dialog's own
 * listener, if one is set.
 */
package com.zendavo.app.videodetail.dialog;

import android.content.DialogInterface;

/**
 * 评论管理弹框的消失监听
 *
 */
class VideoCommentDismissListener implements DialogInterface.OnDismissListener{
    final VideoCommentManagerDialog dialog;

    VideoCommentDismissListener(VideoCommentManagerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The DialogInterface parameter hides the field of the same name, so this.dialog is needed
        // to reach the wrapped dialog and its listener.
        if(this.dialog.listener != null){
            this.dialog.listener.onDismiss();
        }
    }
}

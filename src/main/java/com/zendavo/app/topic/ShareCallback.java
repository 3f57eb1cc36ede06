/*
 * Carries one share's outcome back to the dialog: the platform is fixed at construction, and
 * onResult passes it with the success flag to the dialog's current listener, or does nothing if
 * none is set.
 */
package com.zendavo.app.topic;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCallback extends com.brarario.android.vl.ShareListener<Boolean> {
    final ShareDialog dialog;
    final SHARE_MEDIA media;
    ShareCallback(ShareDialog dialog,Object task, int requestCode, SHARE_MEDIA media) {
        super(task, requestCode);
        this.dialog = dialog;
        this.media = media;
    }

    @Override
    protected void onResult(boolean succ) {
        if (dialog.listener != null) {
            dialog.listener.onShareResult(media, succ);
        }
    }
}

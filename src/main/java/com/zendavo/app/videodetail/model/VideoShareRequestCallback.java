package com.zendavo.app.videodetail.model;

import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLToast;

/** A forward inside the app: the dialog closes and its listener hears of it. */
class VideoShareRequestCallback extends ShareListener<Object> {
    final VideoDetailShareDialog dialog;

    VideoShareRequestCallback(VideoDetailShareDialog dialog, Object holder, int mode) {
        super(holder, mode);
        this.dialog = dialog;
    }

    @Override
    protected void onResult(boolean success) {
        if (!success) {
            VLToast.makeText(dialog.getContext(), getMessage() == null ? "转发失败" : getMessage(), 0).show();
            return;
        }
        dialog.dismiss();
        if (dialog.shareListener != null) {
            dialog.shareListener.onShareFinish();
        }
    }
}

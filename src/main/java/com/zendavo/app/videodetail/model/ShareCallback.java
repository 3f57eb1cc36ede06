package com.zendavo.app.videodetail.model;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLToast;

/** A share to a third-party platform: the dialog closes when it went through. */
class ShareCallback extends ShareListener<Boolean> {
    final VideoDetailShareDialog dialog;
    final SHARE_MEDIA media;

    ShareCallback(VideoDetailShareDialog dialog, Object holder, int mode, SHARE_MEDIA media) {
        super(holder, mode);
        this.dialog = dialog;
        this.media = media;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            dialog.dismiss();
        } else {
            VLToast.makeText(dialog.getContext(), "分享失败", 0).show();
        }
    }
}

/*
 * Receives the outcome of one share started by ShareHelper. On success it logs a line naming the
 * platform; on failure it logs a generic line. Media types other than the five handled ones log
 * nothing on success.
 */
package com.zendavo.app.user.level;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class ShareResultCallback extends ShareListener<Boolean> {

    final ShareHelper helper;
    final SHARE_MEDIA media;

    ShareResultCallback(ShareHelper helper, Object owner, int flag, SHARE_MEDIA media) {
        // Owner and flag pass straight to ShareListener; ShareHelper always supplies null and 0.
        super(owner, flag);
        this.helper = helper;
        this.media = media;
    }

    @Override
    protected void onResult(boolean isSuccess) {
        if (isSuccess) {
            if (media == SHARE_MEDIA.QQ) {
                Checks.log("分享QQ成功");
            } else if (media == SHARE_MEDIA.WEIXIN) {
                Checks.log("分享微信成功");
            } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Checks.log("分享微信朋友圈成功");
            } else if (media == SHARE_MEDIA.SINA) {
                Checks.log("分享微博成功");
            } else if (media == SHARE_MEDIA.QZONE) {
                Checks.log("分qq空间成功");
            }
        } else {
            Checks.log("分享失败");
        }
    }
}

/*
 * Forwards activity results to the UMShare API for every request code except 11101. After
 * forwarding, request code 765 is reported to the share manager's listener as a successful Sina
 * share. Any exception raised while forwarding is caught and its stack trace printed.
 */
package com.zendavo.app;

import android.content.Intent;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.VLActivity;

class ShareActivityResultListener implements VLActivity.OnActivityResultListener {

    final ShareManager shareManager;

    ShareActivityResultListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode != 11101 && UMShareAPI.get(shareManager.getVLApplication()) != null) {
                UMShareAPI.get(shareManager.getVLApplication()).onActivityResult(requestCode, resultCode, data);
                //请求码765时按新浪分享成功处理
                if (requestCode == 765 && shareManager.shareListener != null) {
                    shareManager.shareListener.onResult(SHARE_MEDIA.SINA);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Holds one ShareMessage together with the activity that starts the share. Each public method asks
 * ShareManager whether the target client is installed, then passes the message to
 * ShareManager.share along with a ShareResultCallback that logs the outcome. The QQ, QZone and
 * Weibo methods show a toast when their client is missing.
 */
package com.zendavo.app.user.level;

import android.app.Activity;
import android.widget.Toast;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.ShareManager;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.VLToast;

public class ShareHelper {
    /**
     * Used only for the installation checks; share() looks the ShareManager up again from the
     * model manager.
     */
    private ShareManager shareService = null;  // 分享服务

    private FLActivity activity = null;  // 需要拉起分享的activity
    private ShareMessage shareMessage = null; // 分享信息内容

    public ShareHelper(FLActivity activity, ShareMessage shareMessage) {
        this.activity = activity;
        this.shareService = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
        this.shareMessage = shareMessage;
    }

    public void shareToQq() {
        if (shareService.isPlatformInstalled(activity, SHARE_MEDIA.QQ)) {
            share(SHARE_MEDIA.QQ, shareMessage);
        } else {
            Toast.makeText(activity, "请安装QQ客户端。", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToQZone() {
        // Posting to QZone is gated on the QQ client being installed, not on a separate QZone
        // check.
        if (shareService.isPlatformInstalled(activity, SHARE_MEDIA.QQ)) {
            share(SHARE_MEDIA.QZONE, shareMessage);
        } else {
            VLToast.makeText(activity, "请安装QQ客户端。", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToWeibo() {
        if (shareService.isPlatformInstalled(activity, SHARE_MEDIA.SINA)) {
            share(SHARE_MEDIA.SINA, shareMessage);
        } else {
            Toast.makeText(activity, "请安装微博客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToWeChat() {
        if (shareService.isPlatformInstalled(activity, SHARE_MEDIA.WEIXIN)) {
            share(SHARE_MEDIA.WEIXIN, shareMessage);
        }
    }

    public void shareToWeChatCircle() {
        if (shareService.isPlatformInstalled(activity, SHARE_MEDIA.WEIXIN)) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE, shareMessage);
        }
    }

    private void share(SHARE_MEDIA media, ShareMessage shareMessage) {
        // A null message is only logged, and the user sees nothing.
        if (shareMessage == null) {
            Checks.log("分享信息为空");
        } else {
            // The callback receives this helper and the media type so that its log line can name
            // the platform.
            FLApplication.getInstance().getModelManager().getModel(ShareManager.class).
                    share((Activity) activity, media, shareMessage, new ShareResultCallback(this, null, 0, media));
        }
    }

}

/*
 * Sharing model built on the UMShare library. It registers platform keys, checks whether a
 * platform app is installed, and builds and launches ShareAction requests. share and
 * shareWithLocalImage first send a report through LiveRoomManager, then apply a shared one-second
 * throttle on lastShareTime, then copy the message fields into a ShareAction. Both route the
 * outcome through one lazily created ShareResultListener, which reads shareCallback when UMShare
 * reports back, so the callback of the latest share wins. initShareConfig must be called from an
 * activity so that ShareActivityResultListener can forward activity results to UMShare.
 */
package com.zendavo.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.basemodule.bitmap.BitmapUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Model;
import com.brarario.android.vl.ShareListener;

import java.util.Date;

public class ShareManager extends Model {
    private UMShareAPI shareApi;

    /**
     * Time in ms of the last share attempt, throttled ones included.
     */
    private long lastShareTime;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // shareApi is set in onAfterCreate(); the install checks will throw if they are called before it.
        shareApi = UMShareAPI.get(getVLApplication());

    }

    public boolean isPlatformInstalled(Activity activity, SHARE_MEDIA platform) {
        boolean flag = shareApi.isInstall(activity, platform);
        return flag;
    }

    /**
     * Same check as isPlatformInstalled: both ask UMShare whether the app is installed.
     */
    public boolean isPlatformAvailable(Activity activity, SHARE_MEDIA platform) {
        boolean flag = shareApi.isInstall(activity, platform);
        return flag;
    }

    /**
     * Sets the Weixin, QQ Zone and Sina Weibo keys globally and registers the result listener
     * under the key "shareModel" on the given activity.
     */
    public void initShareConfig(FLActivity activity) {
        PlatformConfig.setWeixin(ApiConfig.wechatAppId, ApiConfig.wechatAppSecret);
        PlatformConfig.setQQZone(ApiConfig.QQ_APP_ID, ApiConfig.QQ_APP_KEY);
        PlatformConfig.setSinaWeibo(ApiConfig.WEIBO_APP_ID,ApiConfig.SNS_SECRET);
        activity.setActivityResultListener("shareModel", new ShareActivityResultListener(this));
    }

    public void share(Activity activity, SHARE_MEDIA platform, final ShareMessage message
            , ShareListener<Boolean> callback) {
        //上报分享信息
        LiveRoomManager.getInstance().fetchUserState(new ShareReportCallback(this));
        // Calls within 1000 ms of the previous attempt return without calling back, yet still move
        // lastShareTime forward. E.g. taps at 0, 800 and 1600 ms share only on the first, because
        // each throttled tap restarts the window.
        if (new Date().getTime() - lastShareTime < 1000) {
            lastShareTime = new Date().getTime();
            return;
        } else {
            lastShareTime = new Date().getTime();
        }
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(platform);
        // A null message builds nothing and never calls back.
        if (message != null) {
            if (message.getImgURL() != null) {
                shareAction.withMedia(new UMImage(activity, message.getImgURL()));
            }
            if (message.getShareURL() != null) {
                shareAction.withTargetUrl(message.getShareURL());
            }

            if (message.getText() != null) {
                shareAction.withText(message.getText());
            }

            if (message.getTitle() != null) {
                shareAction.withTitle(message.getTitle());
            }
            // For WEIXIN_CIRCLE the title is overwritten with the text, replacing any title set
            // above.
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareAction.withTitle(message.getText());
            }
            if (shareListener == null) {
                shareListener = new ShareResultListener();
            }

            // shareCallback is a single field, so a newer share replaces the callback of one still
            // pending.
            shareCallback = callback;
            shareAction.setCallback(shareListener);
            shareAction.share();
        }
    }

    /**
     * Callback of the share in progress, read by ShareResultListener when UMShare reports back.
     */
    private ShareListener<Boolean> shareCallback;

    /**
     * Like share, but skips empty strings as well as null and also adds a scaled bitmap from a
     * local file after the URL image. Text and title are applied only for Sina, and WEIXIN_CIRCLE
     * gets the text as its title.
     */
    public void shareWithLocalImage(FLActivity activity, SHARE_MEDIA platform, final ShareMessage message
            , ShareListener<Boolean> callback) {
        //上报分享图片信息
        LiveRoomManager.getInstance().fetchUserState(new ShareImageReportCallback(this));
        if (new Date().getTime() - lastShareTime < 1000) {
            lastShareTime = new Date().getTime();
            return;
        } else {
            lastShareTime = new Date().getTime();
        }
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(platform);
        if (message != null) {
            if (!TextUtils.isEmpty(message.getImgURL())) {
                shareAction.withMedia(new UMImage(activity, message.getImgURL()));
            }
            if (!TextUtils.isEmpty(message.getShareURL())) {
                shareAction.withTargetUrl(message.getShareURL());
            }
            if (!TextUtils.isEmpty(message.getLocalFilePath())) {
                //有本地图片时以本地图片分享
                Bitmap bm = BitmapUtils.decodeScaled(message.getLocalFilePath());
                shareAction.withMedia(new UMImage(activity,bm));
            }
            if (platform == SHARE_MEDIA.SINA) {
                if (message.getText() != null) {
                    shareAction.withText(message.getText());
                }

                if (message.getTitle() != null) {
                    shareAction.withTitle(message.getTitle());
                }
            }
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareAction.withTitle(message.getText());
            }
            if (shareListener == null) {
                shareListener = new ShareResultListener();
            }
            shareCallback = callback;
            shareAction.setCallback(shareListener);
            shareAction.share();
        }
    }

    /**
     * Created on the first share with a message and reused after that; ShareActivityResultListener
     * reads it for request code 765.
     */
    ShareResultListener shareListener;

    /**
     * Returns null until a share with a non-null message has run.
     */
    public UMShareListener getShareListener() {
        return shareListener;
    }

    /**
     * Maps UMShare outcomes onto shareCallback: a result gives success true, an error gives
     * VLAsyncResFailed and a cancel gives VLAsyncResCanceled.
     */
    class ShareResultListener implements UMShareListener {

        private ShareResultListener() {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            Checks.log("UMShareListener onResult=" + share_media.toString());
            if (shareCallback != null) {
                shareCallback.notifySuccess(true);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Checks.log("UMShareListener onError=" + share_media.toString());
            if (shareCallback != null) {
                shareCallback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "分享失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Checks.log("UMShareListener onCancel=" + share_media.toString());
            if (shareCallback != null) {
                shareCallback.notifyFailure(ShareListener.ResultCode.VLAsyncResCanceled, "取消分享");
            }
        }
    }
}

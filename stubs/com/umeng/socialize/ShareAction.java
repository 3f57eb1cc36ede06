// Stand-in for Umeng social SDK's ShareAction (com.umeng.socialize, not served by any registry).
// No platform app is on this machine: share() reports its result straight to the app's listener,
// on the main thread as the SDK does. The result is success, or what the system property
// standin.share.result names ("cancel" or "error").
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage media;
    private String targetUrl;
    private String text;
    private String title;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Title, text, target URL and media are only written to the log and posted nowhere, while the
     * real SDK hands them to the chosen platform's app.
     */
    public void share() {
        Log.d("ShareAction", "share " + platform + " title=" + title + " text=" + text + " url=" + targetUrl
                + " image=" + (media == null ? null : media.url != null ? media.url : "bitmap"));
        if (platform == null || callback == null) {
            return;
        }
        final String result = System.getProperty("standin.share.result", "success");
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(result)) {
                    listener.onCancel(target);
                } else if ("error".equals(result)) {
                    listener.onError(target, new Throwable("share failed"));
                } else {
                    listener.onResult(target);
                }
            }
        });
    }
}

/*
 * Runs one share through the Umeng social SDK from an activity whose content is a single blank
 * view, and posts the outcome on the app event bus. start packs the message, caller data and
 * platform into the intent, and onCreate unpacks them and begins the share. The SDK callback then
 * posts a ShareResultEvent and finishes the activity. finish and the callbacks share the
 * shouldReportCancel flag, so a close without any callback posts a cancel event instead. Platforms
 * travel as the int MEDIA constants, converted by mediaToType and typeToMedia.
 */
package com.zendavo.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.basemodule.EventBusManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareEntryActivity extends Activity {
    private static final String TAG = "ShareEntryActivity";
    private static final String  EXTRA_MESSAGE           = "message";
    private static final String  EXTRA_USER_DATA         = "userdata";
    private static final String  EXTRA_TYPE              = "type";
    /**
     * Platform codes carried in the intent and in ShareResultEvent.m_ShareType. MEDIA_NONE equals
     * the -1 that mediaToType returns for any platform outside these five.
     */
    public  static final int     MEDIA_NONE              = -1;
    public  static final int     MEDIA_QQ                =  1;
    public  static final int     MEDIA_WEIXIN            =  2;
    public  static final int     MEDIA_WEIXIN_CIRCLE     =  3;
    public  static final int     MEDIA_QZONE             =  4;
    public  static final int     MEDIA_SINA              =  5;

    private ShareMessage   message                       = null;
    private String         userData                      = "";
    private SHARE_MEDIA    shareMedia;
    private ShareCallback  shareListener                 = new ShareCallback();

    /**
     * Starts as true. Each ShareCallback method clears it before calling finish, so finish does
     * not add a cancel event after a real result.
     */
    private boolean        shouldReportCancel            = true;

    private static int mediaToType(SHARE_MEDIA media) {
        int type = -1;
        if (media == SHARE_MEDIA.QQ) {
            type = MEDIA_QQ;
        } else if (media == SHARE_MEDIA.WEIXIN) {
            type = MEDIA_WEIXIN;
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            type = MEDIA_WEIXIN_CIRCLE;
        } else if (media == SHARE_MEDIA.QZONE) {
            type = MEDIA_QZONE;
        } else if (media == SHARE_MEDIA.SINA) {
            type = MEDIA_SINA;
        }
        return type;
    }

    /**
     * Inverse of mediaToType: any code outside 1 to 5, including -1, gives null. Example: start
     * turns SINA into 5, and 5 comes back here as SINA.
     */
    private static SHARE_MEDIA typeToMedia(int type) {
        SHARE_MEDIA media = null;
        if (type == MEDIA_QQ) {
            media = SHARE_MEDIA.QQ;
        } else if (type == MEDIA_WEIXIN) {
            media = SHARE_MEDIA.WEIXIN;
        } else if (type == MEDIA_WEIXIN_CIRCLE) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (type == MEDIA_QZONE) {
            media = SHARE_MEDIA.QZONE;
        } else if (type == MEDIA_SINA) {
            media = SHARE_MEDIA.SINA;
        }
        return media;
    }

    public static void start(Context context, ShareMessage message, String userData, SHARE_MEDIA media) {
        Intent intent = new Intent(context, ShareEntryActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_USER_DATA, userData);
        intent.putExtra(EXTRA_TYPE, mediaToType(media));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before share() at the end of this method, which reads the message and platform
        // fields it sets.
        parseIntent();
        super.onCreate(savedInstanceState);

        // The whole content is one blank view. Tapping it finishes the activity, which reports a
        // cancel if no share result has come back.
        View view = new View(this);
        view.setOnClickListener(new ShareCloseClickListener(this));
        setContentView(view);

        share(message, shareMedia);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fields are set only when the intent carries a message extra. Without one, message stays
     * null, share() does nothing and the activity stays open until it is tapped or closed. A
     * missing type extra falls back to QQ.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        boolean none = false;
        if (intent != null && intent.hasExtra(EXTRA_MESSAGE)) {
            message   = (ShareMessage)intent.getSerializableExtra(EXTRA_MESSAGE);
            userData  = intent.getStringExtra(EXTRA_USER_DATA);
            shareMedia = typeToMedia(intent.getIntExtra(EXTRA_TYPE, MEDIA_QQ));
            none = (message != null);
        }
        return none;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the Umeng SDK, which needs it for platforms that return through
        // an activity result before ShareCallback can fire.
        UMShareAPI.get(getApplication()).onActivityResult(requestCode, resultCode, data);
    }

    private void share(ShareMessage message, SHARE_MEDIA media) {
        ShareAction shareAction = new ShareAction(ShareEntryActivity.this).setPlatform(media);
        if (message != null) {
            if (message.getImgURL() != null)
                shareAction.withMedia(new UMImage(this, message.getImgURL()));

            if (message.getShareURL() != null)
                shareAction.withTargetUrl(message.getShareURL());

            if (message.getText() != null)
                shareAction.withText(message.getText());

            if (message.getTitle() != null)
                shareAction.withTitle(message.getTitle());

            // For WEIXIN_CIRCLE the title is set a second time, from the text, so that platform
            // gets the message text as its title.
            if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareAction.withTitle(message.getText());
            }

            shareAction.setCallback(shareListener);
            shareAction.share();
        }
    }

    private void reportResult(SHARE_MEDIA media, int error, String errorMsg) {
        postResult(mediaToType(media), error, errorMsg);
    }

    /**
     * Every outcome goes out as a ShareResultEvent that carries back the userData string given to
     * start.
     */
    private void postResult(int type, int error, String errorMsg) {
        ShareResultEvent resultEvent = new ShareResultEvent();
        resultEvent.m_ShareType = type;
        resultEvent.m_error     = error;
        resultEvent.mErrorMsg   = errorMsg;
        resultEvent.mUserData   = userData;
        EventBusManager.getInstance().post(resultEvent);
    }

    @Override
    public void finish() {
        // A finish with no callback, such as a tap on the blank view or the back key, posts type
        // -1 with error 4.
        if (shouldReportCancel) {
            postResult(-1, 4, "");
        }

        super.finish();
    }

    /**
     * SDK callback that reports error code 0 for success, 1 for error and 2 for cancel, then
     * closes the activity.
     */
    private class ShareCallback implements UMShareListener {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger.logError(TAG, "UMShareListener onResult=" + share_media.toString());
            reportResult(share_media, 0, "");
            shouldReportCancel = false;
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Logger.logError(TAG, "UMShareListener onError=" + share_media.toString());
            reportResult(share_media, 1, "");
            shouldReportCancel = false;
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger.logError(TAG, "UMShareListener onCancel=" + share_media.toString());
            reportResult(share_media, 2, "");
            shouldReportCancel = false;
            finish();
        }
    }
}

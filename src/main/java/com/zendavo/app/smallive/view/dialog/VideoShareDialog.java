/*
 * Full-width share sheet anchored to the bottom of the screen, offering five platform buttons for
 * an uploaded video. A tap checks that the platform client is available and builds a ShareMessage
 * from the cloud message manager, using the user's avatar and appending shareParam to the link. It
 * then dismisses the sheet if it is showing and starts ShareEntryActivity. Showing the sheet
 * starts a three-stage wiggle on every icon, chained through ShareIconRotateListener and
 * ShareIconReturnListener. While started, the sheet dismisses itself on event 32784. The context
 * must be an Activity.
 */
package com.zendavo.app.smallive.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.ShareManager;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.share.ShareEntryActivity;
import com.zendavo.app.user.account.UserManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.VLToast;

public class VideoShareDialog extends Dialog implements View.OnClickListener, EventBus.EventListener {
    private ImageView weiboButton;
    private ImageView wechatButton;
    private ImageView wechatFriendButton;
    private ImageView qqButton;
    private ImageView qqZoneButton;
    private UserManager userManager;
    private ShareManager shareChecker;
    private CloudMessageManager cloudManager;
    private String shareParam;
    private Context context;

    /**
     * Managers are fetched once here and reused by every click; setShareParam is separate, so the
     * link parameter stays null until it is called.
     */
    public VideoShareDialog(Context context) {
        super(context, R.style.DialogBottom);
        setContentView(R.layout.dialog_video_share);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();     // 设置dialog 在屏幕底部

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // Attributes are written back after editing so the window picks up the full width, wrap
        // height and bottom gravity.
        win.setAttributes(params);
        shareChecker = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);

        this.context = context;
        cloudManager = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        qqButton = (ImageView) findViewById(R.id.iv_qq);
        qqButton.setOnClickListener(this);
        wechatButton = (ImageView) findViewById(R.id.iv_wechat);
        wechatButton.setOnClickListener(this);
        wechatFriendButton = (ImageView) findViewById(R.id.iv_wechat_friend);
        wechatFriendButton.setOnClickListener(this);
        weiboButton = (ImageView) findViewById(R.id.iv_weibo);
        weiboButton.setOnClickListener(this);
        qqZoneButton = (ImageView) findViewById(R.id.iv_qq_zone);
        qqZoneButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event 32784 handling to the
        // time the dialog is on screen.
        FLApplication.getInstance().getEventBus().register(this, 32784);
    }

    @Override
    protected void onStop() {
        FLApplication.getInstance().getEventBus().unregister(this);
        super.onStop();
    }

    /**
     * Stored as given and appended after "=" to the share link on each build; a null value is
     * concatenated as the text null.
     */
    public void setShareParam(String param) {
        shareParam = param;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_weibo:
                // When SINA is unavailable a toast is shown, whereas the two WEIXIN buttons below
                // do nothing in that case.
                boolean s =  shareChecker.isPlatformAvailable((Activity) context,SHARE_MEDIA.SINA);
                if (s){
                    launchShare(SHARE_MEDIA.SINA,buildShareMessage(SHARE_MEDIA.SINA));
                }else {
                    VLToast.makeText(getContext(), "请安装微博客户端", 0).show();
                }
                break;

            case R.id.iv_wechat:
                if (shareChecker.isPlatformAvailable((Activity) context,SHARE_MEDIA.WEIXIN)){
                    launchShare(SHARE_MEDIA.WEIXIN,buildShareMessage(SHARE_MEDIA.WEIXIN));
                }
                break;

            case R.id.iv_wechat_friend:
                // The circle share is gated on the WEIXIN availability check, not on
                // WEIXIN_CIRCLE.
                if (shareChecker.isPlatformAvailable((Activity) context,SHARE_MEDIA.WEIXIN)){
                    launchShare(SHARE_MEDIA.WEIXIN_CIRCLE,buildShareMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
                }
                break;

            case R.id.iv_qq:

                if (shareChecker.isPlatformAvailable((Activity) context,SHARE_MEDIA.QQ)){
                    launchShare(SHARE_MEDIA.QQ,buildShareMessage(SHARE_MEDIA.QQ));
                }else {
                    VLToast.makeText(getContext(), "请安装QQ客户端。", 0).show();
                }
                break;

            case R.id.iv_qq_zone:
                // QZONE is gated on the QQ check and shows the same QQ install toast.
                if (shareChecker.isPlatformAvailable((Activity) context,SHARE_MEDIA.QQ)){
                    launchShare(SHARE_MEDIA.QZONE,buildShareMessage(SHARE_MEDIA.QZONE));
                }else {
                    VLToast.makeText(getContext(), "请安装QQ客户端。", 0).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns null and logs which part was missing when the cloud messages or their share section
     * are absent. Otherwise it sets the title to the app name and the image to the user's avatar
     * thumbnail.
     */
    public ShareMessage buildShareMessage(SHARE_MEDIA shareMedia){
        ShareMessage message = null;
        if(cloudManager.getMessages() != null){
            if(cloudManager.getMessages().getCloudShareMessage()!=null) {
                message = cloudManager.getMessages().getCloudShareMessage().getVideoUploadMessage();
                message.setTitle(getContext().getResources().getString(R.string.app_name));
                message.setImgURL(userManager.getUser().avatarthumb);
                // Mutates the cached message in place; getVideoUploadMessage sets the link afresh
                // on every call, so each build appends "=" + shareParam once.
                message.setShareURL(message.getShareURL() + "=" + shareParam);
            }else{
                Checks.log("云控消息中分享信息为空", new Object[0]);
            }
        } else {
            Checks.log("云控消息为空", new Object[0]);
        }
        return message;
    }

    private void launchShare(SHARE_MEDIA shareMedia,ShareMessage message){
        // A null message stops here, so the sheet stays open and no activity starts.
        if(message == null){
            Checks.log("分享信息为空", new Object[0]);
            return;
        }
        // The sheet is dismissed before ShareEntryActivity starts, and only while its Activity
        // host is not finishing and the sheet is showing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing() && this != null && isShowing()) {
                this.dismiss();
            }
        }
        ShareEntryActivity.start(getContext(), message, "VideoShareDialog",shareMedia);
    }


    @Override
    public void show() {
        // super.show() runs first so the icons are attached when their animations are set.
        super.show();
        startRotation(qqButton);
        startRotation(qqZoneButton);
        startRotation(wechatButton);
        startRotation(wechatFriendButton);
        startRotation(weiboButton);
    }
    /**
     * Stage one of the wiggle turns the icon from 0 to 45 degrees about its own centre in 250 ms,
     * after a 400 ms delay, and its listener then starts rotateTilt. The whole chain takes
     * 400+250+500+250 = 1400 ms.
     */
    private void startRotation(final View view) {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(250L);
        // Fill-after holds the icon at 45 degrees, so the tilt stage starts where this one
        // stopped.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(400);
        view.setAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new ShareIconRotateListener(this,view));
        rotateAnimation.start();
    }

    /**
     * Stage two swings from 45 to -45 degrees, covering 90 degrees in 500 ms, the same 0.18
     * degrees per ms as the other stages; then ShareIconReturnListener calls rotateReset.
     */
    final void rotateTilt(final View view) {
        RotateAnimation rotateAnimation = new RotateAnimation(45f, -45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500L);
        rotateAnimation.setFillAfter(true);
        view.setAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new ShareIconReturnListener(this,view));
        rotateAnimation.start();
    }

    /**
     * The final stage turns from -45 back to 0 in 250 ms. It has no listener, so the chain ends
     * here and fill-after leaves the icon upright.
     */
    final void rotateReset(final View view) {
        RotateAnimation rotateAnimation = new RotateAnimation(-45f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(250L);
        rotateAnimation.setFillAfter(true);
        view.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }

    @Override
    public void onEvent(int eventId, Object sender) {
        switch (eventId) {
            case 32784:
                // The event is ignored unless the context is an Activity that is not finishing and
                // the sheet is showing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity == null || activity.isFinishing() || this == null || !isShowing()) {
                        return;
                    }
                    dismiss();
                }
                break;

            default:
                break;
        }

    }

}

/*
 * Shows a centred, wrap-content red-packet share card in the live room, with close, rule and two
 * share buttons. Three chained constructors fix the layout, size, gravity, theme and window
 * animation, then initViews wires every button to onClick. Each share button first checks that the
 * WEIXIN platform is installed, then builds a fresh ShareMessage carrying the current user's uid
 * and passes it to ShareManager with a RedpagShareCallback. The rule button opens a web page
 * through FLWebActivity.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.ShareManager;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.user.account.UserManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;

/**
 * 直播间观众分享红包dialog
 */
public class LiveLookerRedpagDialog extends Dialog implements View.OnClickListener {
    private ImageView closeIcon, ruleIcon, wechatIcon, friendCircleIcon;
    private ShareManager shareService;
    private UserManager userService;
    Context context;

    public LiveLookerRedpagDialog(Context context) {
        this(context, R.layout.dialog_rebpag_liveroom, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fixes centre gravity and the DialogMoveAnimationCenter animation for the size chosen by the
     * public constructor.
     */
    private LiveLookerRedpagDialog(Context context, int layoutResID, int width, int height) {
        this(context, layoutResID, width, height, Gravity.CENTER, R.style.DialogMoveAnimationCenter);
    }

    private LiveLookerRedpagDialog(Context context, int layoutResID, int width, int height, int gravity,
            int WindowAnimations) {
        super(context, R.style.hotdialog);
        this.context = context;
        setContentView(layoutResID);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // An animation id of 0 leaves the theme's own window animation in place.
        if (WindowAnimations != 0) {
            window.setWindowAnimations(WindowAnimations);
        }
        window.setBackgroundDrawableResource(R.color.transparent);
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        shareService = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
        userService = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        initViews();
    }

    private void initViews() {
        closeIcon = (ImageView) findViewById(R.id.img_close);
        ruleIcon = (ImageView) findViewById(R.id.img_redpag_rule);
        wechatIcon = (ImageView) findViewById(R.id.img_redpag_wechat);
        friendCircleIcon = (ImageView) findViewById(R.id.img_redpag_friendcircle);
        closeIcon.setOnClickListener(this);
        ruleIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        friendCircleIcon.setOnClickListener(this);
    }

    private ShareMessage buildShareMessage() {
        ShareMessage mMessage = new ShareMessage();
        mMessage.setImgURL("http://cdn.example/zhuafa.jpg");
        // The share link ends with the current user's uid, so getUser() must return a logged-in
        // user when a share button is tapped.
        mMessage.setShareURL("http://" + ApiConfig.shareHost + "/ac/nac/" + userService.getUser().uid);
        mMessage.setTitle("1000万现金，100%拿红包");
        mMessage.setText("【未读消息】你有一个未领取的红包");
        return mMessage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_close:
            dismiss();
            break;
        case R.id.img_redpag_rule:
            FLWebActivity.start(context, "", "http://" + ApiConfig.wwwHost + "/activity/poster/h5/2016111720.html",
                    false);
            break;
        case R.id.img_redpag_wechat:
            // Both share buttons check the WEIXIN platform, because the moments share goes through
            // the same client; when it is not installed, the tap does nothing.
            if (shareService.isPlatformInstalled((Activity) context, SHARE_MEDIA.WEIXIN)) {
                share(SHARE_MEDIA.WEIXIN, buildShareMessage());
            }
            break;
        case R.id.img_redpag_friendcircle:
            if (shareService.isPlatformInstalled((Activity) context, SHARE_MEDIA.WEIXIN)) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE, buildShareMessage());
            }
            break;
        default:
            break;
        }
    }

    private void share(SHARE_MEDIA type, ShareMessage shareMessage) {
        // buildShareMessage here always returns a new object, so this null branch only matters for
        // other callers.
        if (shareMessage == null) {
            Checks.log("分享信息为空");
        } else {
            // The context is cast to FLActivity, so the dialog has to be created from one for
            // sharing to work.
            FLApplication.getInstance().getModelManager().getModel(ShareManager.class).share((FLActivity) context, type, shareMessage,
                    new RedpagShareCallback(this, null, 0, type));
        }
    }
}

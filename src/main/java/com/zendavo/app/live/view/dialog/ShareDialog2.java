/*
 * Shows a share sheet anchored at the bottom of the screen, with five platform buttons, and sends
 * a share message to the platform that is tapped. The caller picks a mode in the constructor.
 * Depending on the mode, the caller must also supply a ready message through setShareMessage, or a
 * live room through setLiveInfo (plus setChannelCode for red packets), before any tap. A click
 * checks that the platform's client is installed and builds or picks the message for the mode.
 * doShare then closes the dialog, may report the room id, and hands the message to ShareManager.
 * Showing the dialog also starts a three-stage wobble on every button, where each stage starts the
 * next from its end listener.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.ShareManager;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.user.account.UserManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.VLToast;
import com.brarario.android.vl.UmengStatModel;

/**
 * 分享弹窗
 */
public class ShareDialog2 extends StandardDialog implements View.OnClickListener {

    /**
     * Mode values are compared by onClick and doShare. Any other value passed to the constructor
     * makes every button tap do nothing after the install check.
     */
    public final static int MODE_DEFAULT = 0x100;
    //直播间分享
    public final static int MODE_LIVE_SHARE = 0x200;

    /**
     * Shares the room held in liveInfo rather than the room LiveRoomManager reports as current.
     */
    public final static int MODE_LIVE_ROOM = 0x300;
    //红包分享
    public final static int MODE_RED_PACKET = 0x400;

    /**
     * Room data read by both message builders and by doShare in MODE_LIVE_ROOM. While it is null,
     * both builders return null, so the live and red packet modes share nothing.
     */
    private LiveInfoBean liveInfo;
    private ImageView wechatButton;
    private ImageView qqButton;
    private ImageView wechatMomentsButton;
    private ImageView weiboButton;
    private ImageView qqZoneButton;

    private CloudMessageManager cloudMessageManager;
    /**
     * Used as-is only in MODE_DEFAULT. If it is still null when a button is tapped, doShare logs
     * and returns.
     */
    private ShareMessage shareMessage;
    UserManager userManager;

    UmengStatModel statsReporter;
    LiveRoomManager liveRoomManager;

    /**
     * Used for the install checks; doShare fetches its own reference for the actual share.
     */
    private ShareManager shareService = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
    /**
     * Assigned only after the chained constructors return, so it still holds 0 while the views are
     * being wired.
     */
    int shareMode;
    Context context;

    /**
     * Appended to the red packet link as the cde parameter; read only by buildRedPacketMessage.
     */
    private String channelCode;

    /**
     * The only public entry point. It fixes the layout to full width and wrapped height, and the
     * other two constructors add bottom gravity and the slide animation style. The context must be
     * an Activity, because onClick and doShare cast it to Activity.
     */
    public ShareDialog2(Context context, int shareMode) {
        this(context, R.layout.dialog_live_share, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.shareMode = shareMode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    private ShareDialog2(Context context, int layoutId, int width, int height) {
        this(context, layoutId, width, height, Gravity.BOTTOM, R.style.DialogMoveAnimationBottom);

    }


    /**
     * Managers are resolved once here from the application's model manager. Buttons are then
     * looked up in the inflated dialog_live_share layout, so every id below must exist in that
     * layout.
     */
    private ShareDialog2(Context context, int layoutId, int width, int height, int gravity, int animId) {
        super(context, layoutId, width, height, gravity, animId);
        this.context = context;
        cloudMessageManager = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);
        liveRoomManager = LiveRoomManager.getInstance();
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        statsReporter = FLApplication.getInstance().getModelManager().getModel(UmengSetup.class);

        qqButton = (ImageView) findViewById(R.id.iv_qq);
        qqButton.setOnClickListener(this);
        wechatButton = (ImageView) findViewById(R.id.iv_wechat);
        wechatButton.setOnClickListener(this);
        wechatMomentsButton = (ImageView) findViewById(R.id.iv_wechat_friend);
        wechatMomentsButton.setOnClickListener(this);
        weiboButton = (ImageView) findViewById(R.id.iv_weibo);
        weiboButton.setOnClickListener(this);
        qqZoneButton = (ImageView) findViewById(R.id.iv_qq_zone);
        qqZoneButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Repeated taps that MiscUtils treats as too fast are dropped, so a double tap cannot
        // start two shares.
        if (MiscUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.iv_weibo: {
                // Each platform branch has the same shape: check that the client is installed,
                // then pick the message by mode. MODE_DEFAULT sends the preset message,
                // MODE_LIVE_SHARE and MODE_LIVE_ROOM build a room message, and MODE_RED_PACKET
                // builds a red packet message.
                if (shareService.isPlatformInstalled((Activity) context, SHARE_MEDIA.SINA)) {
                    switch (shareMode) {
                        case MODE_DEFAULT:
                            doShare(SHARE_MEDIA.SINA, shareMessage);
                            break;
                        // Only MODE_LIVE_SHARE records a click event. The matching success events
                        // are recorded in LiveItemShareCallback.
                        case MODE_LIVE_SHARE: {
                            doShare(SHARE_MEDIA.SINA, buildShareMessage(SHARE_MEDIA.SINA));
                            FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_weibo_click");
                        }
                        break;
                        case MODE_LIVE_ROOM:
                            doShare(SHARE_MEDIA.SINA, buildShareMessage(SHARE_MEDIA.SINA));
                            break;
                        case MODE_RED_PACKET: {
                            doShare(SHARE_MEDIA.SINA, buildRedPacketMessage(SHARE_MEDIA.SINA));
                        }
                        break;
                    }
                } else {
                    VLToast.makeText(getContext(), "请安装微博客户端", 0).show();
                }
            }
            break;
            // Unlike the Weibo and QQ branches, this branch has no else, so a missing WeChat
            // client produces no toast.
            case R.id.iv_wechat: {
                if (shareService.isPlatformInstalled((Activity) context, SHARE_MEDIA.WEIXIN)) {
                    switch (shareMode) {
                        case MODE_DEFAULT:
                            doShare(SHARE_MEDIA.WEIXIN, shareMessage);
                            break;
                        case MODE_LIVE_SHARE: {
                            doShare(SHARE_MEDIA.WEIXIN, buildShareMessage(SHARE_MEDIA.WEIXIN));
                            FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_wechat_friends_click");
                        }
                        break;
                        case MODE_LIVE_ROOM:
                            doShare(SHARE_MEDIA.WEIXIN, buildShareMessage(SHARE_MEDIA.WEIXIN));
                            break;
                        case MODE_RED_PACKET: {
                            doShare(SHARE_MEDIA.WEIXIN, buildRedPacketMessage(SHARE_MEDIA.WEIXIN));
                        }
                        break;
                    }

                }
            }
            break;
            case R.id.iv_wechat_friend: {
                // Moments sharing goes through the WeChat client, so it tests for WEIXIN while
                // sharing to WEIXIN_CIRCLE.
                if (shareService.isPlatformInstalled((Activity) context, SHARE_MEDIA.WEIXIN)) {
                    switch (shareMode) {
                        case MODE_DEFAULT:
                            doShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareMessage);
                            break;
                        case MODE_LIVE_SHARE: {
                            doShare(SHARE_MEDIA.WEIXIN_CIRCLE, buildShareMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
                            FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_wechat_moments_click");
                        }
                        break;
                        case MODE_LIVE_ROOM:
                            doShare(SHARE_MEDIA.WEIXIN_CIRCLE, buildShareMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
                            break;
                        case MODE_RED_PACKET: {
                            doShare(SHARE_MEDIA.WEIXIN_CIRCLE, buildRedPacketMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
                        }
                        break;
                    }

                }
            }
            break;
            case R.id.iv_qq: {
                if (shareService.isPlatformInstalled((Activity) context, SHARE_MEDIA.QQ)) {
                    switch (shareMode) {
                        case MODE_DEFAULT:
                            doShare(SHARE_MEDIA.QQ, shareMessage);
                            break;
                        case MODE_LIVE_SHARE: {
                            doShare(SHARE_MEDIA.QQ, buildShareMessage(SHARE_MEDIA.QQ));
                            FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_qq_friend_click");
                        }
                        break;
                        case MODE_LIVE_ROOM:
                            doShare(SHARE_MEDIA.QQ, buildShareMessage(SHARE_MEDIA.QQ));
                            break;
                        case MODE_RED_PACKET:
                            doShare(SHARE_MEDIA.QQ, buildRedPacketMessage(SHARE_MEDIA.QQ));
                            break;
                    }
                } else {
                    VLToast.makeText(getContext(), "请安装QQ客户端。", 0).show();
                }
            }
            break;
            case R.id.iv_qq_zone: {
                // QZone sharing goes through the QQ client, so the check is for QQ and the toast
                // names QQ.
                if (shareService.isPlatformInstalled((Activity) context, SHARE_MEDIA.QQ)) {
                    switch (shareMode) {
                        case MODE_DEFAULT:
                            doShare(SHARE_MEDIA.QZONE, shareMessage);
                            break;
                        case MODE_LIVE_SHARE: {
                            doShare(SHARE_MEDIA.QZONE, buildShareMessage(SHARE_MEDIA.QZONE));
                            FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_qq_zone_click");
                        }
                        break;
                        case MODE_LIVE_ROOM:
                            doShare(SHARE_MEDIA.QZONE, buildShareMessage(SHARE_MEDIA.QZONE));
                            break;
                        case MODE_RED_PACKET: {
                            doShare(SHARE_MEDIA.QZONE, buildRedPacketMessage(SHARE_MEDIA.QZONE));
                        }
                        break;
                    }
                } else {
                    VLToast.makeText(getContext(), "请安装QQ客户端。", 0).show();
                }
            }
            break;
        }

    }

    /**
     * Must be called before a tap in MODE_LIVE_SHARE, MODE_RED_PACKET and MODE_LIVE_ROOM, since
     * both builders return null without it.
     */
    public void setLiveInfo(LiveInfoBean liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * 构建分享信息
     */
    public ShareMessage buildShareMessage(final SHARE_MEDIA shareMedia) {
        // Returns null when the cloud messages are missing, when their share section is missing,
        // or when liveInfo is unset. Weibo gets its own template and every other platform gets the
        // shared one. The fields are written straight onto the object the getter returns.
        ShareMessage shareMsg = null;
        if (null != cloudMessageManager.getMessages()) {//空指针保护
            if (cloudMessageManager.getMessages().getCloudShareMessage() != null) {
                if (shareMedia == SHARE_MEDIA.SINA) {
                    shareMsg = cloudMessageManager.getMessages().getCloudShareMessage().getWeiboMessage();
                } else {
                    shareMsg = cloudMessageManager.getMessages().getCloudShareMessage().getOtherMessage();
                }
                if (this.liveInfo != null) {
                    //分享的标题
                    shareMsg.setTitle(getContext().getResources().getString(R.string.app_name));
                    //分享用户昵称的表示
                    shareMsg.setNickName(liveInfo.getNickname());
                    //分享的直播间id
                    shareMsg.setLive_id(liveInfo.getRoom_id());
                    //分享的缩略图地址
                    shareMsg.setImgURL(TextUtils.isEmpty(liveInfo.getCover()) ? liveInfo.getAvatarthumb() : liveInfo.getCover());
                } else {
                    // A template may already have been fetched at this point; resetting it keeps
                    // the method returning null whenever liveInfo is absent.
                    Checks.log("视频信息是空的", new Object[0]);
                    shareMsg = null;
                }
            } else {
                Checks.log("云控消息中分享信息为空", new Object[0]);
            }
        } else {
            Checks.log("云控消息为空", new Object[0]);
        }
        // A null result reaches doShare, which logs and leaves the dialog open.
        return shareMsg;
    }

    /**
     * Same lookup and null rules as buildShareMessage, plus the channel code, a cleared live id
     * and a gift text. Example: with link "…?room=9" and channelCode "7", the link becomes
     * "…?room=9&cde=7".
     */
    public ShareMessage buildRedPacketMessage(final SHARE_MEDIA shareMedia) {
        ShareMessage shareMsg = null;
        if (null != cloudMessageManager.getMessages()) {//空指针保护
            if (cloudMessageManager.getMessages().getCloudShareMessage() != null) {
                if (shareMedia == SHARE_MEDIA.SINA) {
                    shareMsg = cloudMessageManager.getMessages().getCloudShareMessage().getWeiboMessage();
                } else {
                    shareMsg = cloudMessageManager.getMessages().getCloudShareMessage().getOtherMessage();
                }
                if (this.liveInfo != null) {
                    //分享的标题
                    shareMsg.setTitle(getContext().getResources().getString(R.string.app_name));
                    //分享用户昵称的表示
                    shareMsg.setNickName(liveInfo.getNickname());
                    //分享的直播间id
                    shareMsg.setLive_id(liveInfo.getRoom_id());
                    //分享的缩略图地址
                    shareMsg.setImgURL(TextUtils.isEmpty(liveInfo.getCover()) ? liveInfo.getAvatarthumb() : liveInfo.getCover());
                    //分享的链接
                    shareMsg.setShareURL(shareMsg.getShareURL() + "&cde=" + channelCode);
                    // The share URL is extended in place on a shared message object, but the
                    // getter above sets the URL afresh on every call, so each result carries one
                    // "&cde=" segment. An unset channelCode appends "&cde=null". The link read
                    // here already ends in the room id, so the id is not added again.
                    shareMsg.setLive_id(null);
                    // The text starts with the signed-in user's nickname. For a user named "Amy"
                    // it reads "Amy送给了你一个现金红包，快来领取吧~".
                    shareMsg.setText(userManager.getUser().nickname + "送给了你一个现金红包，快来领取吧~");
                } else {
                    Checks.log("视频信息是空的", new Object[0]);
                    shareMsg = null;
                }
            } else {
                Checks.log("云控消息中分享信息为空", new Object[0]);
            }
        } else {
            Checks.log("云控消息为空", new Object[0]);
        }
        return shareMsg;
    }


    /**
     * Needed only for MODE_DEFAULT; the other modes ignore this field.
     */
    public void setShareMessage(ShareMessage shareMessage) {
        this.shareMessage = shareMessage;
    }

    /**
     * The dialog is dismissed only once a message exists, so a failed build leaves the sheet open
     * for another try.
     */
    private void doShare(SHARE_MEDIA shareMedia, ShareMessage shareMessage) {
        if (shareMessage == null) {
            Checks.log("分享信息为空", new Object[0]);
            return;
        }
        // The dismissal comes before the share call, so the sheet is already gone when the
        // platform client opens.
        this.dismiss();
        // Both live modes report the room id only when the viewer is not the host. The host's
        // numeric uid is turned into a string to compare it with the user's uid; for example, host
        // 1001 and user "1001" match, so no request is sent. MODE_LIVE_SHARE reads the current
        // room from LiveRoomManager, while MODE_LIVE_ROOM uses liveInfo.
        switch (shareMode) {
            case MODE_LIVE_SHARE:
                //直播间分享
                if (liveRoomManager.getLiveInfo() != null && !String.valueOf(liveRoomManager.getLiveInfo().getUid()).equals(userManager.getUser().uid)) {
                    liveRoomManager.sendLiveIdRequest(liveRoomManager.getLiveInfo().getRoom_id(), null);
                }
                break;
            case MODE_LIVE_ROOM:
                if (liveInfo != null && !String.valueOf(liveInfo.getUid()).equals(userManager.getUser().uid)) {
                    liveRoomManager.sendLiveIdRequest(liveInfo.getRoom_id(), null);
                }
                break;

        }
        // This local variable shadows the field of the same name, and both are fetched from the
        // same model manager.
        ShareManager shareService = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
        // Results of the share come back through LiveItemShareCallback, which is given this dialog
        // and the chosen platform.
        shareService.share((Activity) context, shareMedia, shareMessage, new LiveItemShareCallback(this, null, 0, shareMedia));
    }

    /**
     * Second link of the wobble chain: when the opening tilt ends, it starts the swing on the same
     * button.
     */
    private static class ViewHideListener implements Animation.AnimationListener {

        private View button;
        final ShareDialog2 dialog;

        public ViewHideListener(ShareDialog2 shareDialog, View button) {
            this.button = button;
            this.dialog = shareDialog;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Starts the 45 to -45 swing. Because the opening tilt used fillAfter, the button is
            // already at 45 degrees here.
            dialog.rotateButtonLoop(button);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * 按钮延迟旋转45度
     */
    private void rotateButtonIn(View button) {
        // First stage: after a 400 ms delay, it tilts the button 45 degrees about its centre over
        // 250 ms. The three stages add up to 400 + 250 + 500 + 250 = 1400 ms from show to rest.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 45, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        //设置持续时间
        rotateAnimation.setDuration(250);
        //设置动画结束时保持动画最后的状态
        rotateAnimation.setFillAfter(true);
        //设置动画延迟执行的时间
        rotateAnimation.setStartOffset(400);
        //为ImageView添加动画效果
        button.setAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new ViewHideListener(this, button));
        //启动动画
        rotateAnimation.start();
    }

    @Override
    public void show() {
        // The dialog is shown first, and only then is each of the five buttons given its own
        // animation chain.
        super.show();
        rotateButtonIn(qqButton);
        rotateButtonIn(qqZoneButton);
        rotateButtonIn(wechatButton);
        rotateButtonIn(wechatMomentsButton);
        rotateButtonIn(weiboButton);
    }

    /**
     * Third link of the wobble chain: when the swing ends, it starts the return to 0 degrees.
     */
    private static class AnimationEndHider implements Animation.AnimationListener {

        private View button;
        final ShareDialog2 dialog;

        AnimationEndHider(ShareDialog2 shareDialog, View button) {
            this.button = button;
            this.dialog = shareDialog;
        }

        @Override
        public void onAnimationStart(Animation animation) {


        }

        @Override
        public void onAnimationEnd(Animation animation) {
            dialog.rotateButtonOut(button);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {


        }
    }

    /**
     * 按钮反向旋转
     */
    void rotateButtonLoop(View button) {
        // Swings from 45 to -45 degrees, which is 90 degrees over 500 ms and the same angular
        // speed as the 45-degree stages over 250 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(45, -45, RotateAnimation
                .RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
        //设置持续时间
        rotateAnimation.setDuration(500);
        //设置动画结束时保持动画最后的状态
        rotateAnimation.setFillAfter(true);
        //为ImageView添加动画效果
        button.setAnimation(rotateAnimation);
        // Chaining on to rotateButtonOut brings the button back from -45 degrees to upright.
        rotateAnimation.setAnimationListener(new AnimationEndHider(this, button));
        //启动动画
        rotateAnimation.start();
    }

    /**
     * 停止旋转
     */
    final void rotateButtonOut(View button) {
        RotateAnimation rotateAnimation;
        // The final stage has no listener, so the chain ends with the button at 0 degrees, and
        // fillAfter holds it there.
        rotateAnimation = new RotateAnimation(-45, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        //设置持续时间
        rotateAnimation.setDuration(250);
        //设置动画结束时保持动画最后的状态
        rotateAnimation.setFillAfter(true);
        //为ImageView添加动画效果
        button.setAnimation(rotateAnimation);
        //启动动画
        rotateAnimation.start();
    }

}

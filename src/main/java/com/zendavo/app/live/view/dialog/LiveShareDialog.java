/*
 * A share dialog anchored to the bottom of the screen that sends a live room, or a message the
 * caller supplies, to Weibo, WeChat, WeChat Moments, QQ or QQ Zone. A tap on a platform icon goes
 * to onClick, which picks the message by shareMode: either the stored one or one that
 * buildShareMessage makes from the cloud messages and liveInfo. shareTo then may send a live-id
 * request and hands the message to ShareManager. show() starts a three-stage icon wobble, chained
 * through IconRotateInListener and IconRotateOutListener. The diamond badges are toggled by
 * setZuanVisibility and hidden by StoneRewardCallback, and one event-bus code closes the dialog.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.ShareManager;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.user.account.UserManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.EventBus;

/**
 * 分享对话框
 */
public class LiveShareDialog extends StandardDialog implements View.OnClickListener, EventBus.EventListener {

    /**
     * These are the modes the constructor accepts; onClick and shareTo switch on them, and any
     * other value makes a tap share nothing.
     */
    public static final int MODE_CUSTOM_MESSAGE = 0x100;
    public static final int MODE_CLOUD_LIVE = 0x200;
    public static final int MODE_ROOM_LIVE = 0x300;

    /**
     * This instance answers the isPlatformInstalled checks in onClick, while shareTo looks the
     * model up again for the share itself.
     */
    private ShareManager shareManager = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
    private CloudMessageManager cloudShareManager;
    private ImageView wechatIcon;
    private ImageView wechatFriendIcon;
    private ImageView wechatFriendZuan;
    private ImageView weiboIcon;
    private ImageView weiboZuan;
    private ImageView qqZoneIcon;
    private ImageView qqIcon;
    private ImageView qqZoneZuan;

    private LiveInfoBean liveInfo;
    /**
     * Holds the last value given to setZuanVisibility: 1 means the badges are hidden, any other
     * value means they are shown.
     */
    private int zuanVisibility;  //钻石图标显示状态
    private ShareMessage shareMessage;
    /**
     * onClick and shareTo cast this to FLActivity, so the dialog must be built with an FLActivity
     * or those paths throw ClassCastException; onEvent only needs an Activity.
     */
    Context context;
    /**
     * It is assigned after the constructor chain returns, so it is still 0, which matches no mode,
     * while the superclass constructor runs.
     */
    int shareMode;
    LiveRoomManager liveRoomManager;
    UserManager userManager;


    /**
     * Fixes the layout to full width and content height, anchored to the bottom with the bottom
     * move animation style.
     */
    public LiveShareDialog(Context context, int mode) {
        this(context, R.layout.dialog_live_share_stone, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.shareMode = mode;
    }

    private LiveShareDialog(Context context, int layout, int width, int height) {
        this(context, layout, width, height, Gravity.BOTTOM, R.style.DialogMoveAnimationBottom);
    }

    private LiveShareDialog(Context context, int layout, int width, int height, int gravity, int animStyle) {
        super(context, layout, width, height, gravity, animStyle);
        this.context = context;
        this.cloudShareManager = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);
        liveRoomManager = LiveRoomManager.getInstance();
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);

        // Each of the five platform icons gets this dialog as its click handler; the three diamond
        // badges get none and are only shown or hidden.
        qqIcon = (ImageView) findViewById(R.id.iv_qq);
        qqIcon.setOnClickListener(this);
        wechatIcon = (ImageView) findViewById(R.id.iv_wechat);
        wechatIcon.setOnClickListener(this);
        wechatFriendIcon = (ImageView) findViewById(R.id.iv_wechat_friend);
        wechatFriendIcon.setOnClickListener(this);
        wechatFriendZuan = (ImageView) findViewById(R.id.iv_wechat_friend_zuan);
        weiboIcon = (ImageView) findViewById(R.id.iv_weibo);
        weiboIcon.setOnClickListener(this);
        weiboZuan = (ImageView) findViewById(R.id.iv_weibo_zuan);
        qqZoneIcon = (ImageView) findViewById(R.id.iv_qq_zone);
        qqZoneIcon.setOnClickListener(this);
        qqZoneZuan = (ImageView) findViewById(R.id.iv_qq_zone_zuan);

        // Listens for a single event code, which onEvent handles; the registration lasts until
        // unregisterEvents is called, so whoever owns the dialog has to call it.
        FLApplication.getInstance().getEventBus().register(this,
                32784);
    }

    /**
     * 隐藏钻石图标
     */
    final void hideZuanIcons() {
        // StoneRewardCallback calls this after a successful reward request, and setZuanVisibility
        // calls it too; INVISIBLE keeps the badges' space in the layout.
        qqZoneZuan.setVisibility(View.INVISIBLE);
        weiboZuan.setVisibility(View.INVISIBLE);
        wechatFriendZuan.setVisibility(View.INVISIBLE);
    }

    /**
     * 展示钻石图标
     */
    private void showZuanIcons() {
        qqZoneZuan.setVisibility(View.VISIBLE);
        weiboZuan.setVisibility(View.VISIBLE);
        wechatFriendZuan.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // When isFastClick returns true, the whole tap is ignored.
        if (!com.zendavo.app.Utils.MiscUtils.isFastClick(view)) {
            switch (view.getId()) {
                // Each platform case checks that the client is installed, then shares by mode.
                // Custom mode sends the stored shareMessage, both live modes build one for that
                // platform, and only cloud-live mode also records an analytics event.
                case R.id.iv_weibo:
                    if (shareManager.isPlatformInstalled((FLActivity) context, SHARE_MEDIA.SINA)) {
                        switch (shareMode) {
                            case MODE_CUSTOM_MESSAGE:
                                shareTo(SHARE_MEDIA.SINA, shareMessage);
                                break;
                            case MODE_CLOUD_LIVE:
                                shareTo(SHARE_MEDIA.SINA, buildShareMessage(SHARE_MEDIA.SINA));
                                FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_weibo_click");
                                break;
                            case MODE_ROOM_LIVE:
                                shareTo(SHARE_MEDIA.SINA, buildShareMessage(SHARE_MEDIA.SINA));
                                break;
                        }
                    } else {
                        ((FLActivity) context).showToast("请安装微博客户端");
                    }
                    break;
                // WeChat chats and Moments both check for the WEIXIN client; when it is missing,
                // these two cases do nothing.
                case R.id.iv_wechat:
                    if (shareManager.isPlatformInstalled((FLActivity) context, SHARE_MEDIA.WEIXIN)) {
                        switch (shareMode) {
                            case MODE_CUSTOM_MESSAGE:
                                shareTo(SHARE_MEDIA.WEIXIN, shareMessage);
                                break;
                            case MODE_CLOUD_LIVE:
                                shareTo(SHARE_MEDIA.WEIXIN, buildShareMessage(SHARE_MEDIA.WEIXIN));
                                FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_wechat_friends_click");
                                break;
                            case MODE_ROOM_LIVE:
                                shareTo(SHARE_MEDIA.WEIXIN, buildShareMessage(SHARE_MEDIA.WEIXIN));
                                break;
                        }
                    }
                    break;
                case R.id.iv_wechat_friend:
                    if (shareManager.isPlatformInstalled((FLActivity) context, SHARE_MEDIA.WEIXIN)) {
                        switch (shareMode) {
                            case MODE_CUSTOM_MESSAGE:
                                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, shareMessage);
                                break;
                            case MODE_CLOUD_LIVE:
                                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, buildShareMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
                                FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_wechat_moments_click");
                                break;
                            case MODE_ROOM_LIVE:
                                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, buildShareMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
                                break;
                        }
                    }
                    break;
                case R.id.iv_qq:
                    if (shareManager.isPlatformInstalled((FLActivity) context, SHARE_MEDIA.QQ)) {
                        switch (shareMode) {
                            case MODE_CUSTOM_MESSAGE:
                                shareTo(SHARE_MEDIA.QQ, shareMessage);
                                break;
                            case MODE_CLOUD_LIVE:
                                shareTo(SHARE_MEDIA.QQ, buildShareMessage(SHARE_MEDIA.QQ));
                                FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_qq_friend_click");
                                break;
                            case MODE_ROOM_LIVE:
                                shareTo(SHARE_MEDIA.QQ, buildShareMessage(SHARE_MEDIA.QQ));
                                break;
                        }
                    } else {
                        ((FLActivity) context).showToast("请安装QQ客户端");
                    }
                    break;
                // QQ Zone depends on the QQ client being installed and shows the same toast as QQ
                // when it is not.
                case R.id.iv_qq_zone:
                    if (shareManager.isPlatformInstalled((FLActivity) context, SHARE_MEDIA.QQ)) {
                        switch (shareMode) {
                            case MODE_CUSTOM_MESSAGE:
                                shareTo(SHARE_MEDIA.QZONE, shareMessage);
                                break;
                            case MODE_CLOUD_LIVE:
                                shareTo(SHARE_MEDIA.QZONE, buildShareMessage(SHARE_MEDIA.QZONE));
                                FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_qq_zone_click");
                                break;
                            case MODE_ROOM_LIVE:
                                shareTo(SHARE_MEDIA.QZONE, buildShareMessage(SHARE_MEDIA.QZONE));
                                break;
                        }
                    } else {
                        ((FLActivity) context).showToast("请安装QQ客户端");
                    }
                    break;
            }
        }
    }

    public void setLiveInfo(LiveInfoBean liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * 设置钻石图标显示状态
     *
     * @param visibility 显示状态
     */
    public void setZuanVisibility(int visibility) {
        // For example, 1 hides all three badges, while 0 or any other value shows them.
        this.zuanVisibility = visibility;
        if (zuanVisibility == 1) {
            hideZuanIcons();
        } else {
            showZuanIcons();
        }
    }

    /**
     * Returns null, with a log, when the cloud messages, their share section or liveInfo is
     * missing. SINA takes the Weibo template and every other platform the shared one; that
     * template then gets the app name as its title plus liveInfo's nickname, room id and image.
     * liveInfo comes only from setLiveInfo, so it must be set in cloud-live mode as well.
     */
    public ShareMessage buildShareMessage(SHARE_MEDIA platform) {
        ShareMessage shareMessage = null;
        if (cloudShareManager.getMessages() != null) {
            if (cloudShareManager.getMessages().getCloudShareMessage() != null) {
                if (platform == SHARE_MEDIA.SINA) {
                    shareMessage = cloudShareManager.getMessages().getCloudShareMessage().getWeiboMessage();
                } else {
                    shareMessage = cloudShareManager.getMessages().getCloudShareMessage().getOtherMessage();
                }
                // liveInfo is checked only after the template has been fetched; when it is null
                // the template is dropped and null is returned.
                if (liveInfo == null) {
                    Checks.log("视频信息是空的");
                    shareMessage = null;
                } else {
                    shareMessage.setTitle(getContext().getResources().getString(R.string.app_name));
                    shareMessage.setNickName(liveInfo.getNickname());
                    shareMessage.setLive_id(liveInfo.getRoom_id());
                    // The cover is used when it is not empty; a null or empty cover falls back to
                    // the avatar thumbnail, so cover "" with a set avatarthumb gives the
                    // thumbnail.
                    shareMessage.setImgURL(TextUtils.isEmpty(liveInfo.getCover()) ? liveInfo.getAvatarthumb() : liveInfo.getCover());
                }
            } else {
                Checks.log("云控消息中分享信息为空");
            }
        } else {
            Checks.log("云控消息为空");
        }
        return shareMessage;
    }

    /**
     * 设置分享的信息
     *
     * @param shareMessage 信息
     */
    public void setShareMessage(ShareMessage shareMessage) {
        this.shareMessage = shareMessage;
    }


    /**
     * 请求分享获取钻石
     */
    final void requestStoneReward() {
        // The dialog passes itself so that StoneRewardCallback can hide the badges when the
        // request succeeds.
        liveRoomManager.sendLiveTargetRequest(new StoneRewardCallback(this));
    }

    /**
     * 分享
     */
    private void shareTo(SHARE_MEDIA platform, ShareMessage shareInfo) {
        // A null message, whether from buildShareMessage or an unset custom message, stops here
        // with a log and no share starts.
        if (shareInfo == null) {
            Checks.log("分享信息为空");
        } else {
            // Both live modes send a live-id request for the room unless its uid, compared as a
            // string, equals the uid of the user from UserManager. Cloud-live reads the room from
            // LiveRoomManager and room-live from liveInfo; custom mode sends none.
            switch (shareMode) {
                case MODE_CLOUD_LIVE:
                    if (liveRoomManager.getLiveInfo() != null && !String.valueOf(liveRoomManager.getLiveInfo().getUid()).equals(userManager.getUser().uid))
                        liveRoomManager.sendLiveIdRequest(liveRoomManager.getLiveInfo().getRoom_id(), null);
                    break;
                case MODE_ROOM_LIVE:
                    if (liveInfo != null && !String.valueOf(liveInfo.getUid()).equals(userManager.getUser().uid)) {
                        liveRoomManager.sendLiveIdRequest(liveInfo.getRoom_id(), null);
                    }
                    break;
            }
            FLApplication.getInstance().getModelManager().getModel(ShareManager.class).share((FLActivity) context, platform, shareInfo, new LiveShareResultCallback(this, this, 0, platform));

        }
    }

    /**
     * 入场旋转动画
     */
    private void rotateIconIn(View imageView) {
        // First stage: after a 400 ms delay, the icon turns from 0 to 45 degrees about its centre
        // in 250 ms. fillAfter holds it at 45, which is where rotateIconOut, started by
        // IconRotateInListener, begins.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 45,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(250);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(400);
        imageView.setAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new IconRotateInListener(this, imageView));
        rotateAnimation.start();
    }

    @Override
    public void show() {
        // All five icons run the same timeline, so they wobble together: 400 + 250 + 500 + 250 =
        // 1400 ms until each one is back at 0 degrees.
        super.show();
        rotateIconIn(qqIcon);
        rotateIconIn(qqZoneIcon);
        rotateIconIn(wechatIcon);
        rotateIconIn(wechatFriendIcon);
        rotateIconIn(weiboIcon);
    }

    /**
     * 出场旋转动画
     */
    final void rotateIconOut(View imageView) {
        // Second stage: a 90-degree swing in 500 ms, the same 0.18 degrees per ms as the 45
        // degrees in 250 ms of the other two stages. IconRotateOutListener then calls
        // resetIconRotation.
        RotateAnimation animation = new RotateAnimation(45.0f, -45.0f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        imageView.setAnimation(animation);
        animation.setAnimationListener(new IconRotateOutListener(this, imageView));
        animation.start();
    }

    final void resetIconRotation(View imageView) {
        // Last stage: from -45 back to 0 degrees with no listener, so the chain ends here with the
        // icon upright.
        RotateAnimation animation = new RotateAnimation(-45.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250);
        animation.setFillAfter(true);
        imageView.setAnimation(animation);
        animation.start();
    }

    @Override
    public void onEvent(int messageCode, Object messageObject) {
        // Dismisses only when context is an Activity that is not finishing and the dialog is
        // showing; otherwise the event changes nothing.
        switch (messageCode) {
            case 32784:
                Activity activity = null;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    if (activity != null && !activity.isFinishing()) {
                        if (this != null && this.isShowing()) {
                            this.dismiss();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Undoes the registration made in the constructor; after this the dialog no longer receives
     * the dismiss event.
     */
    public void unregisterEvents() {
        FLApplication.getInstance().getEventBus().unregister(this);
    }
}

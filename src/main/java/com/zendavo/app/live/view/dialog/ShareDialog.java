/*
 * Bottom-anchored share sheet with five targets (QQ, QZone, WeChat, WeChat moments, Weibo), whose
 * behaviour depends on the mode passed at construction. A tap checks that the needed client app is
 * installed, then builds or reuses a ShareMessage for the mode and passes it to doShare. doShare
 * may first report the share to the room manager, then hands the message to ShareManager with a
 * ShareCallback that later dismisses the dialog. Preset mode needs setShareMessage before a tap;
 * the other modes fill cloud-controlled templates and need setLiveInfo, and red-packet mode also
 * uses setTrackingCode. Showing the dialog runs a three-step rotation on every icon, chained
 * through two listener classes.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.ShareManager;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.user.account.UserManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.VLToast;
import com.brarario.android.vl.UmengStatModel;

public class ShareDialog extends StandardDialog implements View.OnClickListener {
    /**
     * Stored from the constructor and cast to Activity for install checks, sharing and in
     * ShareCallback, so it must be an Activity.
     */
    Context context;

    //分享方式的入口
    public static final int MODE_PRESET = 256;//用户扩展类型
    public static final int MODE_LIVE_ROOM = 512;//直播间模式
    public static final int MODE_CLOUD = 768;//视频模式
    public static final int MODE_RED_PACKET = 1024;//红包模式


    private ImageView wechatView;
    private ImageView qqView;
    private ImageView weiboView;
    private ImageView qqZoneView;
    /**
     * Package-private so ShareCallback can record success events with it; onClick fetches the same
     * model from the application again for click events.
     */
    UmengStatModel analytics;


    private ImageView wechatFriendView;
    /**
     * roomManager and userManager are package-private because ShareCallback reads them when the
     * share result arrives.
     */
    LiveRoomManager roomManager;
    /**
     * Read only in MODE_PRESET; if it was never set, doShare receives null and only logs.
     */
    private ShareMessage shareMessage;
    UserManager userManager;
    private CloudMessageManager cloudManager;
    /**
     * Resolved during field initialisation, before the constructor body runs, so the application's
     * model manager must be ready when the dialog is created.
     */
    private ShareManager shareManager = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
    /**
     * Set through setLiveInfo. Both message builders return null without it, and MODE_CLOUD uses
     * it to decide whether to report. Live-room mode and ShareCallback read
     * roomManager.getLiveInfo() instead.
     */
    private LiveInfoBean liveInfo;
    /**
     * One of the MODE_ constants; onClick, doShare and ShareCallback branch on it. A value outside
     * the four makes a tap do nothing after the install check.
     */
    int mode;

    /**
     * Read only by buildRedPacketMessage, which appends it to the share URL, so set it before a
     * red-packet tap.
     */
    private String trackingCode;//点击分享的追踪码

    /**
     * 分享类构造
     *
     * @param context 环境
     * @param mode    分享方式
     */
    public ShareDialog(Context context, int mode) {
        // The mode is assigned only after the chained constructors return, so nothing in them can
        // depend on it; taps come later and see it set.
        this(context, R.layout.dialog_live_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mode = mode;
    }

    /**
     * 以底部弹出动画显示的构造
     *
     * @param context     context
     * @param layoutResID layoutResID
     * @param width       width
     * @param height      height
     */
    private ShareDialog(Context context, int layoutResID, int width, int height) {
        // Fixes the sheet to the bottom of the screen with the bottom move-in animation style.
        this(context, layoutResID, width, height, Gravity.BOTTOM, R.style.DialogMoveAnimationBottom);
    }

    /**
     * 底部构造
     *
     * @param context        context
     * @param layoutResID    layoutResID
     * @param width          width
     * @param height         height
     * @param gravity        gravity
     * @param animationStyle animationStyle
     */
    private ShareDialog(Context context, int layoutResID, int width, int height, int gravity, int animationStyle) {
        // The super constructor must have set the content layout, because the lookups below call
        // findViewById and attach this dialog as the click listener of all five icons.
        super(context, layoutResID, width, height, gravity, animationStyle);
        this.context = context;
        cloudManager = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);
        roomManager = LiveRoomManager.getInstance();
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        analytics = FLApplication.getInstance().getModelManager().getModel(UmengSetup.class);
        qqView = (ImageView) findViewById(R.id.iv_qq);
        qqView.setOnClickListener(this);
        wechatView = (ImageView) findViewById(R.id.iv_wechat);
        wechatView.setOnClickListener(this);
        wechatFriendView = (ImageView) findViewById(R.id.iv_wechat_friend);
        wechatFriendView.setOnClickListener(this);
        weiboView = (ImageView) findViewById(R.id.iv_weibo);
        weiboView.setOnClickListener(this);
        qqZoneView = (ImageView) findViewById(R.id.iv_qq_zone);
        qqZoneView.setOnClickListener(this);
    }

    /**
     * 设置用于点击分享的追踪码
     * @param trackingCode 点击分享事件的追踪码
     */
    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    @Override
    public void onClick(View v) {
        // MiscUtils.isFastClick decides per view; a repeated tap in quick succession returns
        // before any share starts.
        if (MiscUtils.isFastClick(v)) return;// 屏蔽快速点击
        switch (v.getId()) {
            case R.id.iv_qq_zone://qq空间
                // QZone is gated on the QQ client, just as the moments button below is gated on
                // WeChat.
                if (shareManager.isPlatformInstalled((Activity) context, SHARE_MEDIA.QQ)) {
                    // Preset reuses the message from setShareMessage, live-room and cloud build
                    // one from the cloud template, and red-packet builds the red-packet variant.
                    // Only live-room records a click event, after doShare has returned.
                    switch (mode) {
                        case MODE_PRESET:
                            doShare(SHARE_MEDIA.QZONE, shareMessage);
                            break;
                        case MODE_LIVE_ROOM:
                            doShare(SHARE_MEDIA.QZONE, buildShareMessage(SHARE_MEDIA.QZONE));
                            FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_qq_zone_click");//(直播间)分享QQ空间点击
                            break;
                        case MODE_CLOUD:
                            doShare(SHARE_MEDIA.QZONE, buildShareMessage(SHARE_MEDIA.QZONE));
                            break;
                        case MODE_RED_PACKET:
                            doShare(SHARE_MEDIA.QZONE, buildRedPacketMessage(SHARE_MEDIA.QZONE));
                            break;
                    }
                } else {
                    // QQ and Weibo report a missing client with VLToast, while the two WeChat
                    // buttons use ToastUtils.
                    VLToast.makeText(getContext(), "请安装QQ客户端。", 0).show();
                }
                break;
            case R.id.iv_weibo://微博
                if (shareManager.isPlatformInstalled((Activity) context, SHARE_MEDIA.SINA)) {
                    switch (mode) {
                        case MODE_PRESET:
                            doShare(SHARE_MEDIA.SINA, shareMessage);
                            break;
                        case MODE_LIVE_ROOM:
                            doShare(SHARE_MEDIA.SINA, buildShareMessage(SHARE_MEDIA.SINA));
                            FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_weibo_click");//(直播间)分享微博点击
                            break;
                        case MODE_CLOUD:
                            doShare(SHARE_MEDIA.SINA, buildShareMessage(SHARE_MEDIA.SINA));
                            break;
                        case MODE_RED_PACKET:
                            doShare(SHARE_MEDIA.SINA, buildRedPacketMessage(SHARE_MEDIA.SINA));
                            break;
                    }

                } else {
                    VLToast.makeText(getContext(), "请安装微博客户端", 0).show();
                }
                break;
            case R.id.iv_qq://qq
                if (shareManager.isPlatformInstalled((Activity) context, SHARE_MEDIA.QQ)) {
                    switch (mode) {
                        case MODE_PRESET:
                            doShare(SHARE_MEDIA.QQ, shareMessage);
                            break;
                        case MODE_LIVE_ROOM:
                            doShare(SHARE_MEDIA.QQ, buildShareMessage(SHARE_MEDIA.QQ));
                            FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_qq_friend_click");//(直播间)分享QQ好友点击
                            break;
                        case MODE_CLOUD:
                            doShare(SHARE_MEDIA.QQ, buildShareMessage(SHARE_MEDIA.QQ));
                            break;
                        case MODE_RED_PACKET:
                            doShare(SHARE_MEDIA.QQ, buildRedPacketMessage(SHARE_MEDIA.QQ));
                            break;
                    }
                } else {
                    VLToast.makeText(getContext(), "请安装QQ客户端。", 0).show();
                }
                break;
            case R.id.iv_wechat://微信
                if (shareManager.isPlatformInstalled((Activity) context, SHARE_MEDIA.WEIXIN)) {
                    switch (mode) {
                        case MODE_PRESET:
                            doShare(SHARE_MEDIA.WEIXIN, shareMessage);
                            break;
                        case MODE_LIVE_ROOM:
                            doShare(SHARE_MEDIA.WEIXIN, buildShareMessage(SHARE_MEDIA.WEIXIN));
                            FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_wechat_friends_click");//(直播间)分享微信好友点击
                            break;
                        case MODE_CLOUD:
                            doShare(SHARE_MEDIA.WEIXIN, buildShareMessage(SHARE_MEDIA.WEIXIN));
                            break;
                        case MODE_RED_PACKET:
                            doShare(SHARE_MEDIA.WEIXIN, buildRedPacketMessage(SHARE_MEDIA.WEIXIN));
                            break;
                    }
                } else {
                    ToastUtils.showToast(getContext(), "请安装微信");
                }
                break;
            case R.id.iv_wechat_friend://微信朋友圈
                if (shareManager.isPlatformInstalled((Activity) context, SHARE_MEDIA.WEIXIN)) {
                    switch (mode) {
                        case MODE_PRESET:
                            doShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareMessage);
                            break;
                        case MODE_LIVE_ROOM:
                            doShare(SHARE_MEDIA.WEIXIN_CIRCLE, buildShareMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
                            FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_wechat_moments_click");//(直播间)分享微信朋友圈点击
                            break;
                        case MODE_CLOUD:
                            doShare(SHARE_MEDIA.WEIXIN_CIRCLE, buildShareMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
                            break;
                        case MODE_RED_PACKET:
                            doShare(SHARE_MEDIA.WEIXIN_CIRCLE, buildRedPacketMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
                            break;
                    }
                } else {
                    ToastUtils.showToast(getContext(), "请安装微信");
                }
                break;
        }

    }

    /**
     * 设置直播的主播信息
     *
     * @param liveInfo liveInfo
     */
    public void setLiveInfo(LiveInfoBean liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * Picks the cloud template for the platform, with Weibo getting its own and all others the
     * shared one, and fills in the app name, the liveInfo nickname, the room id and an image. It
     * returns null when the cloud messages, their share part or liveInfo is missing; doShare turns
     * that null into a log entry.
     */
    public ShareMessage buildShareMessage(SHARE_MEDIA share_media) {
        ShareMessage message;
        if (cloudManager.getMessages() != null) {//云控消息
            if (cloudManager.getMessages().getCloudShareMessage() != null) {//云控消息中分享信息
                if (share_media == SHARE_MEDIA.SINA) {
                    message = cloudManager.getMessages().getCloudShareMessage().getWeiboMessage();//微博分享信息
                } else {
                    message = cloudManager.getMessages().getCloudShareMessage().getOtherMessage();//除去微博其它的分享消息
                }
                if (liveInfo == null) {//视频信息为空
                    Checks.log("视频信息是空的", new Object[0]);
                    return null;
                }
                message.setTitle(getContext().getResources().getString(R.string.app_name));
                message.setNickName(liveInfo.getNickname());
                message.setLive_id(liveInfo.getRoom_id());
                // The cover is used unless TextUtils.isEmpty, which treats null as empty, sends it
                // to the avatar thumbnail. Example: cover "" with thumb "a.jpg" gives "a.jpg";
                // cover "c.jpg" gives "c.jpg".
                message.setImgURL(TextUtils.isEmpty(liveInfo.getCover()) ? liveInfo.getAvatarthumb() : liveInfo.getCover());
            } else {
                Checks.log("云控消息中分享信息为空", new Object[0]);
                return null;
            }
        } else {
            Checks.log("云控消息为空", new Object[0]);
            return null;
        }
        return message;
    }

    /**
     * 构建生成红包分享消息
     */
    public ShareMessage buildRedPacketMessage(SHARE_MEDIA share_media) {
        ShareMessage message;
        if (cloudManager.getMessages() != null) {//云控消息
            if (cloudManager.getMessages().getCloudShareMessage() != null) {//云控消息中分享信息
                if (share_media == SHARE_MEDIA.SINA) {
                    message = cloudManager.getMessages().getCloudShareMessage().getWeiboMessage();//微博分享信息
                } else {
                    message = cloudManager.getMessages().getCloudShareMessage().getOtherMessage();//除去微博其它的分享消息
                }
                if (liveInfo == null) {//视频信息为空
                    Checks.log("视频信息是空的", new Object[0]);
                    return null;
                }
                message.setTitle(getContext().getResources().getString(R.string.app_name));
                message.setNickName(liveInfo.getNickname());
                message.setLive_id(liveInfo.getRoom_id());
                message.setImgURL(TextUtils.isEmpty(liveInfo.getCover()) ? liveInfo.getAvatarthumb() : liveInfo.getCover());
                // "&" is added unconditionally, so the template URL is expected to carry a query
                // already. Example: "u?a=1" with code "X9" becomes "u?a=1&cde=X9".
                message.setShareURL(message.getShareURL() + "&cde=" + trackingCode);//在ShareURL后面添加追踪码
                // The link read above already ends in the room id, so the id is not added again.
                message.setLive_id(null);
                // userManager.getUser() must be non-null here, since its nickname is read
                // directly.
                message.setText(userManager.getUser().nickname + "送给了你一个现金红包，快来领取吧~");
            } else {
                Checks.log("云控消息中分享信息为空", new Object[0]);
                return null;
            }
        } else {
            Checks.log("云控消息为空", new Object[0]);
            return null;
        }
        return message;
    }

    @Override
    public void show() {
        // The dialog is shown before the animations start so the icons are on screen. Each icon
        // then turns in, swings out and returns to upright through the listener chain.
        super.show();
        rotateIn(qqView);
        rotateIn(qqZoneView);
        rotateIn(wechatView);
        rotateIn(wechatFriendView);
        rotateIn(weiboView);
    }

    public void setShareMessage(ShareMessage shareMessage) {
        this.shareMessage = shareMessage;
    }

    /**
     * A null message, from a builder or an unset preset, stops here with a log, so neither the
     * report nor the share happens. Otherwise the mode decides whether to report before sharing.
     */
    private void doShare(SHARE_MEDIA type, ShareMessage message) {
        if (message == null) {
            Checks.log("分享信息为空", new Object[0]);
        } else {
            switch (mode) {
                case MODE_PRESET://传入分享消息，无统计
                    break;
                case MODE_LIVE_ROOM://通知分享成功
                    // Live-room reads the room manager's current live info, not the liveInfo
                    // field, and skips the report when the current user owns the room. The report
                    // is sent before the share outcome is known; ShareCallback sends its own
                    // request after a success.
                    if (roomManager.getLiveInfo() != null) {
                        if (!String.valueOf(roomManager.getLiveInfo().getUid()).equals(userManager.getUser().uid)) {
                            //不是自己的直播间才回调
                            roomManager.sendLiveIdRequest(roomManager.getLiveInfo().getRoom_id(), null);//直播间分享
                        }
                    }
                    break;
                case MODE_CLOUD:
                    // Cloud mode does the same owner check against the liveInfo field; with no
                    // liveInfo it shares without reporting.
                    if (liveInfo != null) {
                        if (!String.valueOf(liveInfo.getUid()).equals(userManager.getUser().uid)) {
                            roomManager.sendLiveIdRequest(liveInfo.getRoom_id(), null);//直播间分享
                        }
                    }
                    break;
                case MODE_RED_PACKET:
                    //不需要记录分享数
                    break;
            }
            // Each share gets a new ShareCallback that carries the platform, so the result handler
            // knows which log and event apply.
            FLApplication.getInstance().getModelManager().getModel(ShareManager.class).share((Activity) context, type, message, new ShareCallback(this, null, 0, type));
        }
    }

    /**
     * Example timeline: wait 400 ms, then turn 0 to 45 degrees over 250 ms. Its listener runs
     * rotateOut, from 45 to -45 over 500 ms, and then resetRotation, from -45 to 0 over 250 ms,
     * leaving the icon upright at about 1400 ms. Every step pivots on the view centre, and
     * fillAfter holds each end angle until the next step replaces it.
     */
    private void rotateIn(View view) {
        RotateAnimation animation = new RotateAnimation(0f, 45f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250);
        animation.setFillAfter(true);
        animation.setStartOffset(400);
        view.setAnimation(animation);
        animation.setAnimationListener(new ShareIconRotateListener(this, view));
        animation.start();
    }

    /**
     * Package-private because ShareIconRotateListener calls it once the opening turn ends.
     */
    void rotateOut(final View view) {
        RotateAnimation animation = new RotateAnimation(45f, -45f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        view.setAnimation(animation);
        animation.setAnimationListener(new ShareIconResetListener(this, view));
        animation.start();
    }

    /**
     * Last step of the chain; it sets no listener, so the icon rests at 0 degrees.
     */
    final void resetRotation(final View view) {
        RotateAnimation animation = new RotateAnimation(-45f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250);
        animation.setFillAfter(true);
        view.setAnimation(animation);
        animation.start();
    }
}

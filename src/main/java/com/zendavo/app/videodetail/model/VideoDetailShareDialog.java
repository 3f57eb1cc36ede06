/*
 * Shows a bottom sheet for sharing one video to QQ, WeChat, WeChat Moments, Weibo or Qzone, or for
 * forwarding it inside the app. The constructors chain down to StandardDialog with this layout,
 * full width, wrapped height, bottom gravity and a slide-up animation, then wire the six buttons.
 * A tap first checks through ShareManager that the needed client is installed. It then builds a
 * ShareMessage from the cloud-config video details message and the video passed to setVideo, and
 * hands it to ShareManager.share with a ShareCallback. setVideo must be called before any button
 * is tapped.
 */
package com.zendavo.app.videodetail.model;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.app.StandardDialog;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.R;
import com.zendavo.app.ShareManager;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.dynamic.categoryvideo.bean.CategoryVideoBean;
import com.zendavo.app.user.account.UserManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.VLToast;

public class VideoDetailShareDialog extends StandardDialog implements View.OnClickListener,EventBus.EventListener{
    private ImageView qqButton;
    private ImageView wechatButton;
    private ImageView wechatFriendButton;
    private ImageView weiboButton;
    private ImageView qzoneButton;
    private View forwardButton;
    /**
     * Used as an FLActivity in every share path, so the dialog must be created with an FLActivity
     * context or those taps throw ClassCastException.
     */
    Context context;
    private CloudMessageManager cloudService;
    private CategoryVideoBean shareVideo;
    /**
     * Null until setShareListener is called.
     */
    ShareDialogListener shareListener = null;
    /**
     * These models are fetched once, when the dialog is constructed.
     */
    private ShareManager shareService = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
    private VideoDetailModel detailModel = FLApplication.getInstance().getModelManager().getModel(VideoDetailModel.class);
    private UserManager userService = FLApplication.getInstance().getModelManager().getModel(UserManager.class);

    public interface ShareDialogListener {
        void onShareStart();
        void onShareFinish();
    }

    public VideoDetailShareDialog(Context context) {
        this(context, R.layout.dialog_video_detail_share, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private VideoDetailShareDialog(Context context, int layout, int width, int height) {
        this(context,layout,width,height,Gravity.BOTTOM,R.style.DialogMoveAnimationBottom);
    }

    private VideoDetailShareDialog(Context context, int layout, int width, int height, int gravity, int anim) {
        super(context, layout, width, height,gravity,anim);
        this.context = context;
        cloudService = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);

        qqButton = (ImageView)this.findViewById(R.id.iv_qq);
        qqButton.setOnClickListener(this);
        wechatButton = (ImageView)this.findViewById(R.id.iv_wechat);
        wechatButton.setOnClickListener(this);
        wechatFriendButton = (ImageView)this.findViewById(R.id.iv_wechat_friend);
        wechatFriendButton.setOnClickListener(this);
        weiboButton = (ImageView)this.findViewById(R.id.iv_weibo);
        weiboButton.setOnClickListener(this);
        qzoneButton = (ImageView)this.findViewById(R.id.iv_qone);
        qzoneButton.setOnClickListener(this);
        forwardButton = this.findViewById(R.id.iv_forward);
        forwardButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for event 32784 while showing, on which the dialog closes itself.
        FLApplication.getInstance().getEventBus().register(VideoDetailShareDialog.this, 32784);
    }

    @Override
    protected void onStop() {
        FLApplication.getInstance().getEventBus().unregister(VideoDetailShareDialog.this);
        super.onStop();
    }

    public void setVideo(CategoryVideoBean video) {
        shareVideo = video;
    }
    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps on the same view before any share starts.
        if(MiscUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_qq:
                if (shareService.isPlatformInstalled(((FLActivity)context), SHARE_MEDIA.QQ)) {
                    share(SHARE_MEDIA.QQ, buildShareMessage(SHARE_MEDIA.QQ));
                    // Only the QQ share records an analytics event, and only after the share has
                    // been started.
                    FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_qq_friend_click");
                }else {
                    VLToast.makeText(getContext(), "请安装QQ客户端。", 0).show();
                }
                break;
            case R.id.iv_wechat:
                // The WeChat buttons show no toast when the client is missing; the tap simply does
                // nothing.
                if (shareService.isPlatformInstalled((FLActivity)context, SHARE_MEDIA.WEIXIN)) {
                    share(SHARE_MEDIA.WEIXIN, buildShareMessage(SHARE_MEDIA.WEIXIN));
                }
                break  ;
            case R.id.iv_wechat_friend:
                // Moments sharing checks for WEIXIN, because both WeChat targets need the same
                // client.
                if (shareService.isPlatformInstalled((FLActivity)context, SHARE_MEDIA.WEIXIN)) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE, buildShareMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
                }
                break;
            case R.id.iv_weibo:
                if (shareService.isPlatformInstalled((FLActivity)context, SHARE_MEDIA.SINA)) {
                    share(SHARE_MEDIA.SINA, buildShareMessage(SHARE_MEDIA.SINA));
                }else {
                    VLToast.makeText(getContext(), "请安装微博客户端", 0).show();
                } break   ;
            case R.id.iv_forward:
                // Forwarding skips any install check and goes through VideoDetailModel instead of
                // ShareManager.
                requestVideoShare();
                break;
            case R.id.iv_qone:
                // Qzone sharing checks for the QQ client.
                if (shareService.isPlatformInstalled((FLActivity)context, SHARE_MEDIA.QQ)) {
                    share(SHARE_MEDIA.QZONE, buildShareMessage(SHARE_MEDIA.QZONE));
                }else {
                    VLToast.makeText(getContext(), "请安装QQ客户端。", 0).show();
                }
                break;
        }
    }

    public void share(SHARE_MEDIA shareMedia, ShareMessage shareMessage) {
        // Looks ShareManager up again from the model manager. Whatever buildShareMessage returned,
        // including null, is passed on unchanged.
        FLApplication.getInstance().getModelManager().getModel(ShareManager.class).share(((FLActivity)context), shareMedia, shareMessage, new ShareCallback(this, null, 0, shareMedia));
    }
    public ShareMessage buildShareMessage(SHARE_MEDIA shareMedia) {
        // Stays null, and is returned as null, when cloud messages or their share section are
        // missing; each case is logged.
        ShareMessage shareMessage = null;
        if (cloudService.getMessages() != null) {
            if (cloudService.getMessages().getCloudShareMessage() != null) {
                shareMessage = cloudService.getMessages().getCloudShareMessage().getVideoDetailsMessage();
                // Title is the app name and the image is the video cover, so shareVideo must
                // already be set.
                shareMessage.setTitle(getContext().getResources().getString(R.string.app_name));
                shareMessage.setImgURL(shareVideo.cover);
                // Appends "=" and the video id to the configured share URL, so that URL must end
                // in a query key. The message comes from the shared config and is changed in
                // place; getVideoDetailsMessage sets the URL afresh on every call, so each build
                // appends the id once.
                shareMessage.setShareURL(shareMessage.getShareURL() + "=" + shareVideo.vid);
            }else{
                Checks.log("云控消息中分享信息为空",new Object[0]);
            }
        }else{
            Checks.log("云控消息为空", new Object[0]);
        }
        return shareMessage;
    }

    @Override
    public void onEvent(int i, Object o) {
        switch (i) {
            case 32784:
                // Dismisses only when the context is an Activity that is not finishing and the
                // dialog is showing, so no dismiss reaches a dialog whose window is gone.
                if(context instanceof Activity) {
                    Activity activity = ((Activity)context);
                    if(activity==null||activity.isFinishing()|| this == null ||!isShowing()) {
                        return;
                    }
                    dismiss();
                }
                break;
        }
    }
    private void requestVideoShare() {
        // Needs shareVideo from setVideo. The callback gets this dialog both as its owner and as
        // its second argument.
        detailModel.forwardVideo(shareVideo.vid, new VideoShareRequestCallback(VideoDetailShareDialog.this, this, 0));
    }
    public void setShareListener(ShareDialogListener listener) {
        shareListener = listener;
    }
}

/*
 * Bottom share sheet for a video. Each platform button checks that the matching client is
 * installed, builds a share message from the cloud-delivered configuration and launches
 * ShareEntryActivity. The forward button notifies the listener and calls VideoApi.forward. show
 * registers the sheet on the app event bus for event 32784 and reports a share view. dismiss
 * always unregisters, but closes the window only when the context is a live Activity. Message
 * building and forwarding both read the video set through setVideo.
 */
package com.zendavo.app.videodetail.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.ShareManager;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.share.ShareEntryActivity;
import com.zendavo.app.stats.VodStats;
import com.zendavo.app.videodetail.VideoApi;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.VLToast;

/**
 * 视频详情转发弹框
 */
public class VideoDetailShareDialog extends StandardDialog implements View.OnClickListener,
        EventBus.EventListener
{
    private ImageView wechatButton;
    private ImageView wechatFriendButton;
    private ImageView qqButton;
    private ImageView weiboButton;
    private ImageView qzoneButton;
    private View forwardButton;
    private Context context;
    private VideoBean video;
    ShareActionListener listener = null;
    /**
     * Looked up once from the application's model manager and used for every installed-client
     * check.
     */
    private ShareManager shareRouter = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
    /**
     * Source of the cloud-configured share template; it is fetched in the full constructor.
     */
    private CloudMessageManager cloudManager;

    /**
     * Full constructor, reached through the chain from the public one; it binds all six buttons to
     * this listener, so every tap goes through onClick.
     */
    private VideoDetailShareDialog(Context context, int layout, int w, int h, int g, int animation)
    {
        super(context, layout, w, h, g, animation);
        this.context = context;
        cloudManager = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);
        qqButton = (ImageView) findViewById(R.id.iv_qq);
        qqButton.setOnClickListener(this);
        wechatButton = (ImageView) findViewById(R.id.iv_wechat);
        wechatButton.setOnClickListener(this);
        wechatFriendButton = (ImageView) findViewById(R.id.iv_wechat_friend);
        wechatFriendButton.setOnClickListener(this);
        weiboButton = (ImageView) findViewById(R.id.iv_weibo);
        weiboButton.setOnClickListener(this);
        qzoneButton = (ImageView) findViewById(R.id.iv_qone);
        qzoneButton.setOnClickListener(this);
        forwardButton = findViewById(R.id.iv_forward);
        forwardButton.setOnClickListener(this);
    }

    public VideoDetailShareDialog(Context context)
    {
        // Full-width, wrap-content sheet using the share layout; gravity and animation are added
        // by the four-argument constructor.
        this(context, R.layout.dialog_video_detail_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private VideoDetailShareDialog(Context context, int layout, int w, int h)
    {
        // Anchors the sheet at the bottom and applies the bottom move animation.
        this(context, layout, w, h, Gravity.BOTTOM, R.style.DialogMoveAnimationBottom);
    }

    @Override
    public void dismiss()
    {
        // Unregistering runs first, even when the window is not closed, so event 32784 no longer
        // reaches this dialog after any dismiss call.
        FLApplication.getInstance().getEventBus().unregister(this);
        // The window is closed only for a showing dialog whose context is a non-finishing
        // Activity; otherwise only the unregistering above takes effect.
        if (context instanceof Activity)
        {
            Activity mActivity = (Activity) context;

            if (mActivity != null && !mActivity.isFinishing() && this != null && isShowing())
            {
                super.dismiss();
            }
        }
    }

    public void setVideo(VideoBean bean)
    {
        video = bean;
    }

    @Override
    public void onClick(View view)
    {
        // Taps that MiscUtils.isFastClick flags are ignored before any event is recorded or share
        // started.
        if (MiscUtils.isFastClick(view))
        {
            return;
        }

        // The forward event is recorded for every accepted tap, before the platform is known.
        FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(FLApplication.getInstance(), "video_forward");
        switch (view.getId())
        {
            case R.id.iv_weibo:
                // The cast requires the dialog to have been built with an Activity context.
                if (shareRouter.isPlatformInstalled((Activity) context, SHARE_MEDIA.SINA))
                {
                    shareTo(SHARE_MEDIA.SINA, buildShareMessage(SHARE_MEDIA.SINA));
                }
                else
                {
                    VLToast.makeText(getContext(), "请安装微博客户端", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_wechat:
                if (shareRouter.isPlatformInstalled((Activity) context, SHARE_MEDIA.WEIXIN))
                {
                    shareTo(SHARE_MEDIA.WEIXIN, buildShareMessage(SHARE_MEDIA.WEIXIN));
                }
                else
                {
                    ToastUtils.showToast(getContext(), "请安装微信");
                }

                break;
            case R.id.iv_wechat_friend:
                // WEIXIN_CIRCLE reuses the WEIXIN installation check, just as QZONE below reuses
                // the QQ check.
                if (shareRouter.isPlatformInstalled((Activity) context, SHARE_MEDIA.WEIXIN))
                {
                    shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, buildShareMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
                }
                else
                {
                    ToastUtils.showToast(getContext(), "请安装微信");
                }

                break;
            case R.id.iv_qq:
                if (shareRouter.isPlatformInstalled((Activity) context, SHARE_MEDIA.QQ))
                {
                    shareTo(SHARE_MEDIA.QQ, buildShareMessage(SHARE_MEDIA.QQ));
                    // QQ is the only platform that records an extra click event, and it does so
                    // after the share has been launched.
                    FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "share_qq_friend_click");
                }
                else
                {
                    VLToast.makeText(getContext(), "请安装QQ客户端。", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_forward:
                forward();
                break;
            case R.id.iv_qone:
                if (shareRouter.isPlatformInstalled((Activity) context, SHARE_MEDIA.QQ))
                {
                    shareTo(SHARE_MEDIA.QZONE, buildShareMessage(SHARE_MEDIA.QZONE));
                }
                else
                {
                    VLToast.makeText(getContext(), "请安装QQ客户端。", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    public void shareTo(SHARE_MEDIA shareMedia, ShareMessage shareMessage)
    {
        // The sheet is dismissed first, then ShareEntryActivity starts with the message, the
        // string "VideoDetailShareDialog" and the chosen platform.
        dismiss();
        // 弹出分享界面
        ShareEntryActivity.start(getContext(), shareMessage, "VideoDetailShareDialog", shareMedia);
    }

    /**
     * 组装分享内容
     */
    public ShareMessage buildShareMessage(SHARE_MEDIA shareMedia)
    {
        // 获取分享信息
        ShareMessage shareMessage = null;
        // Returns null when the cloud messages or their share section are missing, and logs which
        // one was missing. Otherwise it sets the title, cover and link on the object from
        // getVideoDetailsMessage and returns that object.
        if (cloudManager.getMessages() != null)
        {
            // 获取分享相关信息
            if (cloudManager.getMessages().getCloudShareMessage() != null)
            {
                // 视频详情分享内容
                shareMessage = cloudManager.getMessages().getCloudShareMessage().getVideoDetailsMessage();
                // 设置分享标题、图片和链接
                shareMessage.setTitle(getContext().getResources().getString(R.string.app_name));
                shareMessage.setImgURL(video.cover);
                // The video id is appended after an equals sign; a configured link "U" with
                // video.vid 123 becomes "U=123".
                shareMessage.setShareURL(shareMessage.getShareURL() + "=" + video.vid);
            }
            else
            {
                Checks.log("云控消息中分享信息为空");
            }
        }
        else
        {
            Checks.log("云控消息为空");
        }

        return shareMessage;
    }

    @Override
    public void onEvent(int event, Object data)
    {
        switch (event)
        {
            // 32784 is the only event handled, and it dismisses the sheet.
            case 32784:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show()
    {
        // Registers for event 32784, which closes the dialog from elsewhere; dismiss unregisters.
        if (!isShowing())
        {
            // The isShowing check stops a second show call on a visible sheet from registering
            // again.
            FLApplication.getInstance().getEventBus().register(this, 32784);
        }
        super.show();
        if (video != null)
        {
            // A share view is reported on every show call that has a video set, even when the
            // sheet was already visible.
            VodStats.reportShareVod(video.getVideoId());
        }
    }

    /**
     * 转发视频
     */
    private void forward()
    {
        // The listener hears onForward before the request is sent; ShareCallback receives the
        // outcome.
        if (listener != null)
        {
            listener.onForward();
        }

        VideoApi.forward(video.getVideoId(), UserSession.getUid(), new ShareCallback(this));
    }

    public void setListener(ShareActionListener actionListener)
    {
        listener = actionListener;
    }

    /**
     * 分享事件监听
     */
    public interface ShareActionListener
    {
        void onForward();
        void onShared(String message);
        void onForwardSucceeded();
    }
}

/*
 * Shows a full-screen card with the live host's avatar, name and id, their hot-ranking position
 * and how long they have held it, and lets the host share that result or save a screenshot to the
 * gallery. The owner calls setHotTime and setRank after construction. The time text, millisecond
 * count and rank they store feed buildShareMessage, which fills the cloud-configured hot message
 * before share hands it to ShareManager. The screenshot branch of onClick layers a
 * 180-degree-rotated snapshot of the host's MediaViewWrapper, a capture of this dialog's window
 * and a scaled QR image into one screen-sized bitmap. The constructor registers for event 32784,
 * which onEvent answers by dismissing, and unregisterListener removes that registration.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.ShareManager;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.live.LiveAuthorActivity;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.media.MediaViewWrapper;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.EventBus;
import com.zendavo.basemodule.bitmap.BitmapUtils;

public class LiveHotRankingDialog extends Dialog implements View.OnClickListener, EventBus.EventListener {

    Context context;

    private View parentView;
    private RelativeLayout parentLayout;
    private RoundedImageView userPhoto;
    private ImageView qrCodeView, shareMomentsIcon, shareWeixinIcon, shareWeiboIcon, shareQqIcon, shareQzoneIcon, shareScreenshotIcon;
    private LinearLayout timeLayout;
    private TextView nameText, idText, hourText, minuteText, secondText, shareText, rankingText;
    private MediaViewWrapper mediaView;
    private ShareManager shareService;
    private UserManager userService;
    private CloudMessageManager cloudService;
    LinearLayout shareLayout;
    private LiveRoomManager liveService;
    /**
     * Set only when setHotTime accepts a string, and cut again at the same offsets by
     * buildShareMessage, so it stays null until a valid time has been given.
     */
    private String timeText;
    private int rank;
    /**
     * Milliseconds passed to setHotTime; buildShareMessage sends them as whole seconds, e.g.
     * 5025000 becomes time=5025.
     */
    private long timeMillis;
    private ShareMessage shareMessage;

    public LiveHotRankingDialog(Context context) {
        super(context, R.style.giftdialog);
        setContentView(R.layout.dialog_live_hot_ranking);
        this.context = context;
        shareService = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
        cloudService = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.DialogMoveAnimationCenter);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // With the window filling the screen, taps outside the card land on vv_parent, whose click
        // case dismisses the dialog.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        userService = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        liveService = LiveRoomManager.getInstance();
        initViews();
        // fillUserInfo reads liveService.getLiveInfo() straight away, so the live info has to be
        // present by the time the dialog is built.
        fillUserInfo();
        // event that closes this dialog
        FLApplication.getInstance().getEventBus().register(this, 32784);
    }

    private void initViews() {
        parentView = findViewById(R.id.vv_parent);
        parentView.setOnClickListener(this);

        parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
        // rl_parent gets this listener but onClick has no case for it, so taps on the card itself
        // are consumed and never reach vv_parent's dismiss.
        parentLayout.setOnClickListener(this);

        userPhoto = (RoundedImageView) findViewById(R.id.iv_user_photo);
        ImageLoader.getInstance().displayImage("", userPhoto, ImageOptions.getHeaderOptions());

        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);

        timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        nameText = (TextView) findViewById(R.id.tv_name);
        idText = (TextView) findViewById(R.id.tv_id);
        rankingText = (TextView) findViewById(R.id.tv_ranking);
        hourText = (TextView) findViewById(R.id.tv_hour);
        minuteText = (TextView) findViewById(R.id.tv_min);
        secondText = (TextView) findViewById(R.id.tv_second);

        shareText = (TextView) findViewById(R.id.tv_share);
        shareText.setOnClickListener(this);

        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        shareMomentsIcon = (ImageView) findViewById(R.id.iv_share_weixin_py);
        shareMomentsIcon.setOnClickListener(this);
        shareWeixinIcon = (ImageView) findViewById(R.id.iv_share_weixin);
        shareWeixinIcon.setOnClickListener(this);
        shareWeiboIcon = (ImageView) findViewById(R.id.iv_share_weibo);
        shareWeiboIcon.setOnClickListener(this);
        shareQqIcon = (ImageView) findViewById(R.id.iv_share_qq);
        shareQqIcon.setOnClickListener(this);
        shareQzoneIcon = (ImageView) findViewById(R.id.iv_share_qzone);
        shareQzoneIcon.setOnClickListener(this);
        shareScreenshotIcon = (ImageView) findViewById(R.id.iv_share_screenshots);
        shareScreenshotIcon.setOnClickListener(this);

        loadMediaView();
    }

    public void loadMediaView() {
        // Only a LiveAuthorActivity context supplies a media view; for any other context mediaView
        // stays null, and the screenshot branch's snapshot call then throws and ends in its catch
        // block with the failure toast.
        if (context instanceof LiveAuthorActivity) {
            mediaView = ((LiveAuthorActivity) context).getMediaView();
        }
    }

    private void fillUserInfo() {
        idText.setText("示例号 " + liveService.getLiveInfo().getUid());
        nameText.setText(liveService.getLiveInfo().getNickname());
        userPhoto.setVerified(liveService.getLiveInfo().isVerified());
        ImageLoader.getInstance().displayImage(liveService.getLiveInfo().getAvatarthumb(), userPhoto, ImageOptions.getHeaderOptions());
    }

    public void setHotTime(String time, long timeMillis) {
        // Needs at least 8 characters and reads fixed offsets, so "01:23:45" gives hour "01",
        // minute "23" and second "45"; null or shorter input returns early and leaves the texts,
        // timeText and timeMillis unchanged.
        if (time == null || time.length() < 8) {
            return;
        }
        hourText.setText(time.substring(0, 2));
        minuteText.setText(time.substring(3, 5));
        secondText.setText(time.substring(6, 8));
        timeText = time;
        this.timeMillis = timeMillis;
    }

    public void setRank(int rank) {
        // Ranks 1, 2 and 3 each get their own colour; any other value, including 0 or a negative
        // one, is shown in white.
        switch (rank) {
            case 1:
                rankingText.setTextColor(context.getResources().getColor(R.color.color_e3d629));
                break;
            case 2:
                rankingText.setTextColor(context.getResources().getColor(R.color.color_edffff));
                break;
            case 3:
                rankingText.setTextColor(context.getResources().getColor(R.color.color_feaa66));
                break;
            default:
                rankingText.setTextColor(context.getResources().getColor(R.color.white));
                break;
        }
        this.rank = rank;
        rankingText.setText(String.valueOf(rank));
    }

    @Override
    public void onClick(View view) {

        // Repeated taps on the same view within MiscUtils' fast-click window are dropped before
        // any case runs.
        if (MiscUtils.isFastClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.vv_parent:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_share:
                shareText.setVisibility(View.GONE);
                // INVISIBLE keeps the share row's space in the layout, unlike the GONE used for
                // the prompt, and HotRankingShowListener is then posted through Dispatcher with
                // the arguments 500 and 0.
                shareLayout.setVisibility(View.INVISIBLE);
                Dispatcher.instance.post(500, 0, new HotRankingShowListener(this));
                break;
            case R.id.iv_share_weixin_py:
                share(SHARE_MEDIA.WEIXIN_CIRCLE, buildShareMessage(SHARE_MEDIA.WEIXIN_CIRCLE));
                break;
            case R.id.iv_share_weixin:
                share(SHARE_MEDIA.WEIXIN, buildShareMessage(SHARE_MEDIA.WEIXIN));
                break;
            case R.id.iv_share_weibo:
                share(SHARE_MEDIA.SINA, buildShareMessage(SHARE_MEDIA.SINA));
                break;
            case R.id.iv_share_qq:
                share(SHARE_MEDIA.QQ, buildShareMessage(SHARE_MEDIA.QQ));
                break;
            case R.id.iv_share_qzone:
                share(SHARE_MEDIA.QZONE, buildShareMessage(SHARE_MEDIA.QZONE));
                break;
            case R.id.iv_share_screenshots:
                // The share row is swapped for the QR view before capturing, so the saved image
                // shows the QR code instead of the buttons; the finally block swaps them back on
                // success and failure alike.
                shareLayout.setVisibility(View.GONE);
                qrCodeView.setVisibility(View.VISIBLE);
                try {
                    // Room left below the time row minus 60dp. For example, a 1920px screen with
                    // timeLayout bottom 900, parentLayout top 100 and 60dp = 180px gives 1920 -
                    // 1000 - 180 = 740px.
                    int qrCodeSize = DensityUtils.getScreenHeight(context) - (timeLayout.getBottom() + parentLayout.getTop())
                            - DensityUtils.dpToPx(60);
                    Bitmap bmWindow = captureWindow();
                    // The media snapshot is turned 180 degrees before being used as the bottom
                    // layer.
                    Bitmap bmMedia = rotateBitmap(mediaView.snapshot(), 180);
                    Bitmap bmQRCode = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.r_android_live_qr_code),
                            qrCodeSize, qrCodeSize);
                    // The media frame is drawn first and the dialog window over it, so the card
                    // appears on top of the live picture.
                    Bitmap sum = composeBitmap(bmMedia, bmWindow, 0, 0);
                    // The QR image is centred horizontally and starts 30dp below the time row.
                    // With the numbers above and a 1080px width it sits at x = (1080 - 740) / 2 =
                    // 170, y = 1000 + 90 = 1090, ending 90px (30dp) above the screen bottom.
                    sum = composeBitmap(sum, bmQRCode, (DensityUtils.getScreenWidth(context) - qrCodeSize) / 2,
                            (timeLayout.getBottom() + parentLayout.getTop() + DensityUtils.dpToPx(30)));

                    if (bmWindow == null) {
                        ((FLActivity) context).showToast("截屏失败");
                    } else {
                        // Writes the composed bitmap into the device's MediaStore image
                        // collection, which is where the success toast points the user.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), sum, "title", "description");
                        ((FLActivity) context).showToast("截图成功，可在本地相册查看");
                    }
                } catch (Exception e) {
                    ((FLActivity) context).showToast("截屏失败");
                    e.printStackTrace();
                    Checks.log(e.getMessage());
                } finally {
                    qrCodeView.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public ShareMessage buildShareMessage(SHARE_MEDIA platform) {
        ShareMessage shareMessage = null;
        // Each missing piece (cloud messages, their share part, the live info) is logged and
        // leaves the result null, which share() then logs and skips.
        if (cloudService.getMessages() != null) {
            if (cloudService.getMessages().getCloudShareMessage() != null) {
                ShareMessage hotMessage = cloudService.getMessages().getCloudShareMessage().getHotMessage();
                if (liveService.getLiveInfo() == null) {
                    Checks.log("视频信息是空的");
                } else {
                    // This changes the shared hot message object held by the cloud config. The
                    // URL does not grow, because getHotMessage sets it afresh on every call.
                    hotMessage.setTitle("你行你嘚瑟，不行看示例，我正在直播，快来围观！");
                    hotMessage.setImgURL(TextUtils.isEmpty(liveService.getLiveInfo().getCover()) ? liveService.getLiveInfo().getAvatarthumb() : liveService.getLiveInfo().getCover());//图片地址
                    // Cuts timeText at the same offsets as setHotTime, so a valid time must have
                    // been set before any share button is used.
                    hotMessage.setText(liveService.getLiveInfo().getNickname() + "霸占热门榜已" + timeText.substring(0, 2)
                            + "小时" + timeText.substring(3, 5) + "分钟" + timeText.substring(6, 8) + "秒");
                    // Adds the room id, the rank and the held time in seconds to the configured
                    // base URL, e.g. rank 2 and 5025000 ms append "&rank=2&time=5025".
                    hotMessage.setShareURL(hotMessage.getShareURL() + "=" + liveService.getLiveInfo().getRoom_id()
                            + "&rank=" + rank + "&time=" + (timeMillis / 1000));
                    shareMessage = hotMessage;
                }
            } else {
                Checks.log("云控消息中分享信息为空");
            }
        } else {
            Checks.log("云控消息为空");
        }
        return shareMessage;
    }

    private void share(SHARE_MEDIA platform, ShareMessage shareMessage) {
        if (shareMessage == null) {
            Checks.log("分享信息为空");
        } else {
            // The callback gets this dialog and the chosen platform along with the null and 0
            // arguments.
            FLApplication.getInstance().getModelManager().getModel(ShareManager.class).share((FLActivity) context, platform, shareMessage,
                    new HotRankingShareCallback(this, null, 0, platform));
        }
    }

    private Bitmap rotateBitmap(Bitmap origin, int alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(alpha);
        // Filtering is on so the rotated copy is smoothed; a 180-degree turn keeps the original
        // width and height.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * 截屏
     */
    public Bitmap captureWindow() {
        View decorView = getWindow().getDecorView();
        // The decor view's drawing cache is built, cropped to the screen size into a new bitmap,
        // and then destroyed, so the cache is not kept between screenshots.
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bmp = decorView.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context));
        decorView.destroyDrawingCache();
        return bitmap;
    }

    public Bitmap composeBitmap(Bitmap bgBitmap, Bitmap infBitmap, float dx, float dy) {
        // The canvas is always screen-sized in infBitmap's config. The background is drawn
        // unscaled at the origin, so any part larger than the screen is cut off, and the overlay
        // goes at (dx, dy).
        Bitmap bitmap = Bitmap.createBitmap(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context), infBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        if (bgBitmap != null) {
            canvas.drawBitmap(bgBitmap, new Matrix(), null);
        }
        if (infBitmap != null) {
            canvas.drawBitmap(infBitmap, dx, dy, null);
        }
        return bitmap;
    }

    @Override
    public void onEvent(int type, final Object object) {
        switch (type) {
            case 32784:
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Dismisses only while the host activity is not finishing and the dialog is
                    // showing, so the event does nothing once the screen is closing.
                    if (activity != null && !activity.isFinishing()) {
                        if (this != null && isShowing()) {
                            dismiss();
                        }
                    }
                }
                break;
        }
    }

    /**
     * TranslateAnimation's offsets here are pixel deltas. AnimationVisibilityListener receives the
     * target view and visibility so it can apply them around the animation.
     */
    final void startTranslateAnimation(View view, float fromX, float toX, float fromY, float toY, long duration,
                                       int visibility) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        animation.setAnimationListener(new AnimationVisibilityListener(this, view, visibility));
        view.startAnimation(animation);
    }

    public void unregisterListener() {
        // Counterpart of the register call in the constructor; until it runs, this dialog keeps
        // receiving event 32784.
        FLApplication.getInstance().getEventBus().unregister(this);
    }
}

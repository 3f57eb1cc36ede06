/*
 * Shows a four-day red-packet task dialog whose day icons and pay-text image mirror the task state
 * held by LiveRoomManager. The constructor sets up the window, takes UserManager and ShareManager
 * from the application's model manager, registers for event 32835 on the application event bus,
 * and then binds views through initViews, which ends with refreshAll. refreshAll reads
 * getRedPackageInfo().getTask() and, when both exist, runs the four per-day refreshers and
 * refreshPayText. Every later 32835 event repeats that refresh. Clicks share to WEIXIN or
 * WEIXIN_CIRCLE, open the rules page, or dismiss. The event-bus registration is released only
 * through unregisterNotify.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.Utils.MiscUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveAuthorPopupWin extends Dialog implements View.OnClickListener, EventBus.EventListener {
    private ImageView firstDayImage, secondDayImage, thirdDayImage, fourthDayImage, wechatImage, circleImage, closeImage, payTextImage, ruleImage;
    /**
     * Status tags used only by setDayStatus to pick a day icon; they just need to be distinct.
     */
    private static final int DAY_DONE = 0x100;
    private static final int DAY_UNDONE = 0x200;
    private static final int DAY_LOCKED = 0x300;
    private UserManager userManager;
    Context context;
    private ShareManager shareManager;
    private LiveRoomManager liveManager;

    /**
     * The four day icons in day order, filled by initViews.
     */
    private List<ImageView> dayImages = new ArrayList<>();

    /**
     * Width, height and gravity go into the window attributes, and an animationStyle of 0 keeps
     * the window's default animation. setContentView must run before initViews so findViewById can
     * find the views. liveManager must be set before initViews because refreshAll reads it
     * straight away.
     */
    private LiveAuthorPopupWin(Context context, int layoutId, int width, int height, int gravity, int animationStyle) {
        super(context, R.style.Dialog_Standard);
        this.context = context;
        this.setContentView(layoutId);

        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        wl.width = width;
        wl.height = height;
        wl.gravity = gravity;
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        shareManager = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
        liveManager = LiveRoomManager.getInstance();
        // Only code 32835 is subscribed here, and onEvent answers it with refreshAll.
        FLApplication.getInstance().getEventBus().register(this, 32835);

        initViews();
    }

    /**
     * Public entry point: a wrap-content dialog centered on screen with the center move animation.
     */
    public LiveAuthorPopupWin(Context context) {
        this(context, R.layout.diaglog_live_author_popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.DialogMoveAnimationCenter);

    }

    private LiveAuthorPopupWin(Context context, int layoutId, int width, int height) {
        this(context, R.layout.diaglog_live_author_popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.DialogMoveAnimationCenter);
    }

    private void initViews() {
        firstDayImage = (ImageView) findViewById(R.id.iv_first_day_hongbao);
        secondDayImage = (ImageView) findViewById(R.id.iv_second_day_hongbao);
        thirdDayImage = (ImageView) findViewById(R.id.iv_third_day_hongbao);
        fourthDayImage = (ImageView) findViewById(R.id.iv_four_day_hongbao);
        dayImages.add(firstDayImage);
        dayImages.add(secondDayImage);
        dayImages.add(thirdDayImage);
        dayImages.add(fourthDayImage);
        payTextImage = (ImageView) findViewById(R.id.iv_get_pay);
        closeImage = (ImageView) findViewById(R.id.hongbao_close);
        closeImage.setOnClickListener(this);
        ruleImage = (ImageView) findViewById(R.id.iv_hongbao_rule);
        ruleImage.setOnClickListener(this);
        wechatImage = (ImageView) findViewById(R.id.iv_wchat);
        wechatImage.setOnClickListener(this);
        circleImage = (ImageView) findViewById(R.id.iv_pengyouquan);
        circleImage.setOnClickListener(this);
        // refreshAll runs last because it writes images into the views bound just above.
        refreshAll();
    }


    // 当前任务已进行到该天时显示完成/未完成，否则显示未开启
    private void refreshFirstDay() {
        // Days unlock when current_task reaches their number, and day one needs both task 11 and
        // task 12. For example, current_task 1 with task 11 done and task 12 not gives UNDONE, and
        // current_task 0 gives LOCKED. Like the other day refreshers, this reads getTask() without
        // a null check and relies on refreshAll's guard.
        if (liveManager.getRedPackageInfo().getTask().getCurrent_task() >= 1) {
            if (liveManager.getRedPackageInfo().getTask().isTask_11_Ok() && liveManager.getRedPackageInfo().getTask().isTask_12_Ok()) {
                setDayStatus(firstDayImage, DAY_DONE);
            } else {
                setDayStatus(firstDayImage, DAY_UNDONE);
            }
        } else {
            setDayStatus(firstDayImage, DAY_LOCKED);
        }

    }

    private void refreshSecondDay() {
        // For example, current_task 3 makes this day DONE or UNDONE by isTask_2_Ok, while day four
        // stays LOCKED.
        if (liveManager.getRedPackageInfo().getTask().getCurrent_task() >= 2) {
            if (liveManager.getRedPackageInfo().getTask().isTask_2_Ok()) {
                setDayStatus(secondDayImage, DAY_DONE);
            } else {
                setDayStatus(secondDayImage, DAY_UNDONE);
            }
        } else {
            setDayStatus(secondDayImage, DAY_LOCKED);
        }

    }

    private void refreshThirdDay() {
        if (liveManager.getRedPackageInfo().getTask().getCurrent_task() >= 3) {
            if (liveManager.getRedPackageInfo().getTask().isTask_3_Ok()) {
                setDayStatus(thirdDayImage, DAY_DONE);
            } else {
                setDayStatus(thirdDayImage, DAY_UNDONE);
            }
        } else {
            setDayStatus(thirdDayImage, DAY_LOCKED);
        }
    }

    private void refreshFourthDay() {
        if (liveManager.getRedPackageInfo().getTask().getCurrent_task() >= 4) {
            if (liveManager.getRedPackageInfo().getTask().isTask_4_Ok()) {
                setDayStatus(fourthDayImage, DAY_DONE);
            } else {
                setDayStatus(fourthDayImage, DAY_UNDONE);
            }
        } else {
            setDayStatus(fourthDayImage, DAY_LOCKED);
        }

    }

    private void refreshPayText() {
        // A current_task outside 1 to 4 matches no case and leaves the pay-text image as it
        // already was.
        switch (liveManager.getRedPackageInfo().getTask().getCurrent_task()) {
            case 1:
                // On day one only task 11 is checked, so text_2 shows even while task 12 is still
                // open.
                if (liveManager.getRedPackageInfo().getTask().isTask_11_Ok()) {

                    payTextImage.setImageResource(R.mipmap.r_android_hongbao_text_2);
                } else {
                    payTextImage.setImageResource(R.mipmap.r_android_hongbao_text_3);
                }

                break;
            case 2:
            case 3:
                payTextImage.setImageResource(R.mipmap.r_android_hongbao_text_2);
                break;
            case 4:
                // On day four the text depends on isTaskAllOk rather than on the single day-four
                // flag.
                if (liveManager.getRedPackageInfo().getTask().isTaskAllOk()) {
                    payTextImage.setImageResource(R.mipmap.r_android_hongbao_text_6);
                } else {
                    payTextImage.setImageResource(R.mipmap.r_android_hongbao_text_1);
                }

                break;

        }

    }

    private void refreshAll() {
        // If the info or its task is null nothing is redrawn, and every view keeps its previous
        // image.
        if (liveManager.getRedPackageInfo() == null || liveManager.getRedPackageInfo().getTask() == null) {
            return;
        }
        refreshFirstDay();
        refreshSecondDay();
        refreshThirdDay();
        refreshFourthDay();
        refreshPayText();
    }

    /**
     * An unrecognised status matches no case and leaves the image unchanged.
     */
    private void setDayStatus(ImageView imageView, int status) {
        switch (status) {
            case DAY_DONE:
                imageView.setImageResource(R.mipmap.r_android_hongbao_done);
                break;
            case DAY_UNDONE:
                imageView.setImageResource(R.mipmap.r_android_hongbao_undone);
                break;
            case DAY_LOCKED:
                imageView.setImageResource(R.mipmap.r_android_hongbao_unopen_bg);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // When MiscUtils.isFastClick reports true for this view, the click is dropped before any
        // action.
        if(MiscUtils.isFastClick(v)){
            return;
        }
        switch (v.getId()) {
            case R.id.iv_wchat:
                // Sharing goes ahead only when ShareManager reports WEIXIN installed; otherwise
                // the tap does nothing. The context must be an Activity for this cast.
                if (shareManager.isPlatformInstalled((Activity) context, SHARE_MEDIA.WEIXIN)) {
                    ShareMessage message = buildShareMessage();
                    shareToPlatform(SHARE_MEDIA.WEIXIN, message);
                }
                break;
            case R.id.iv_pengyouquan:
                // The circle target is also gated on the WEIXIN install check, since both targets
                // go through the same installed app.
                if (shareManager.isPlatformInstalled((Activity) context, SHARE_MEDIA.WEIXIN)) {
                    ShareMessage message = buildShareMessage();
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, message);
                }
                break;
            case R.id.iv_hongbao_rule:
                // The rules page address is built from ApiConfig.wwwHost and opened in
                // FLWebActivity with an empty title.
                String url = "http://" + ApiConfig.wwwHost + "/activity/poster/h5/2016111720.html";
                FLWebActivity.start(context, "", url, false);
                break;
            case R.id.hongbao_close:
                dismiss();
                break;
        }
    }

    /**
     * Builds a fresh message each call. The share link ends with the current user's uid, so
     * UserManager.getUser() must return a user here.
     */
    private ShareMessage buildShareMessage() {
        ShareMessage m = new ShareMessage();
        m.setImgURL("http://images.example/zhuafa.jpg");
        String shareURL = "http://" + ApiConfig.shareHost + "/ac/nac/" + userManager.getUser().uid;
        m.setShareURL(shareURL);
        m.setTitle("1000万现金，100%拿红包");
        m.setText("【未读消息】你有一个未领取的红包");
        return m;
    }

    /**
     * @param target  分享目标平台
     * @param message 分享信息
     */
    private void shareToPlatform(SHARE_MEDIA target, ShareMessage message) {
        // A null message is only logged through Checks.logError, and nothing is shared.
        if (message == null) {
            Checks.logError("分享信息为空");
        } else {
            ShareManager shareManager = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
            // The context must be an FLActivity for this cast. The share outcome is delivered to a
            // ShareResultCallback built with this dialog and the target platform.
            shareManager.shareWithLocalImage((FLActivity) context, target, message, new ShareResultCallback(LiveAuthorPopupWin.this, null, 0, target));
        }
    }

    /**
     * After this call, 32835 events no longer reach onEvent, so the dialog stops refreshing.
     */
    public void unregisterNotify() {
        FLApplication.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onEvent(int eventCode, Object event) {
        switch (eventCode) {
            case 32835:
                //刷新红包信息
                refreshAll();
                break;
            default:
        }
    }
}

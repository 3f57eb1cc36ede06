/*
 * Renders one gift banner: sender avatar, nickname, gift picture, description and a count. addGift
 * queues a bean and, when the banner is idle, shows the head of the queue by sliding in from the
 * left and then popping the count. While the banner is running, beans only queue, and playNext
 * later shows the next one by replaying just the count animation. canMerge lets the parent decide
 * whether a bean belongs to the banner already on screen, and getOutAnimation builds the exit.
 * Tapping the avatar opens a profile dialog for the current sender.
 */
package com.zendavo.app.live.view.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.room.GiftManager;
import com.zendavo.app.live.view.dialog.LivePersonInfoDialog;
import com.zendavo.app.module.mode.ModeManager;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private GiftManager giftManager;

    private View rootView;
    private TextView countText;
    private TextView nameText;
    RelativeLayout parentLayout;
    RelativeLayout parentBgLayout;
    GiftImageView giftImage;
    private RoundedImageView userPhoto;//用户头像
    private TextView descText;//礼物说明
    private LivePersonInfoDialog personDialog;

    /**
     * Bean now on screen; it stays null until the first addGift, so canMerge is false for a fresh
     * banner.
     */
    private LiveMessageGiftInfoBean.LiveGiftaryBean currentBean;

    /**
     * Waiting beans; addGift appends to it, and both an idle addGift and playNext take from the
     * head.
     */
    List<LiveMessageGiftInfoBean.LiveGiftaryBean> queue = new ArrayList<LiveMessageGiftInfoBean.LiveGiftaryBean>();

    public LiveGiftView(Context context) {
        this(context, null);
    }

    public LiveGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        giftManager = GiftManager.getInstance();
        initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.view_live_gift, this);
        countText = (TextView) rootView.findViewById(R.id.tv_count);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        giftImage = (GiftImageView) rootView.findViewById(R.id.iv_gift);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
        parentBgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent_bg);
        userPhoto = (RoundedImageView) rootView.findViewById(R.id.iv_user_photo);
        descText = (TextView) rootView.findViewById(R.id.tv_desc);
        applyTheme();
    }

    /**
     * Both modes set a 31 dp square avatar with a 2 dp left margin and differ only in background
     * and count color; in any other mode the params are set back unchanged.
     */
    private void applyTheme() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userPhoto.getLayoutParams();
        if (ModeManager.getInstance().isDefaultMode()) {
            parentBgLayout.setBackgroundResource(R.drawable.shape_bg_gift_view);
            countText.setTextColor(getResources().getColor(R.color.color_00d1ff));
            params.width = DensityUtils.dpToPx(31);
            params.height = DensityUtils.dpToPx(31);
            params.setMargins(DensityUtils.dpToPx(2), 0, 0, 0);
        } else if (ModeManager.getInstance().isAltMode()) {
            parentBgLayout.setBackgroundResource(R.drawable.shape_bg_gift_view_holiday);
            countText.setTextColor(0xFFFB2A5A);
            params.width = DensityUtils.dpToPx(31);
            params.height = DensityUtils.dpToPx(31);
            params.setMargins(DensityUtils.dpToPx(2), 0, 0, 0);
        }
        userPhoto.setLayoutParams(params);
    }

    /**
     * True from the moment addGift starts a show; only setRunning clears it here, and while it is
     * true addGift just queues.
     */
    boolean running = false;

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void addGift(LiveMessageGiftInfoBean.LiveGiftaryBean bean) {
        queue.add(bean);
        if (!running) {
            // Taking the head rather than the new bean shows the oldest waiting bean first; with
            // an empty queue it is the bean just added.
            currentBean = queue.remove(0);
            // The count replaces the previous text, e.g. a count of 5 shows "x 5".
            countText.setText("x " + currentBean.getCount());
            nameText.setText(currentBean.getNickname());
            for (LiveGiftInfoBean giftBean : giftManager.getGiftList()) {
                if (giftBean.getId().equals(bean.getGiftid())) {
                    giftImage.setGift(giftBean, 512);
                    giftImage.setSelect(true);
                    descText.setText("送了一个" + giftBean.getName());
                }
            }
            userPhoto.setOnClickListener(this);
            userPhoto.setVerified(currentBean.isVerified());
            ImageLoader.getInstance().displayImage(currentBean.getAvatar(), userPhoto, ImageOptions.getHeaderOptions());
            setVisibility(VISIBLE);
            getViewTreeObserver().addOnGlobalLayoutListener(new LiveGiftLayoutListener(this));
            // 从左侧滑入，再播放数量动画
            ObjectAnimator animatorIn = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, -getWidth(), 0.0f);
            animatorIn.setDuration(500);
            animatorIn.addListener(new LiveGiftEnterListener(this));
            animatorIn.setInterpolator(new LinearInterpolator());
            AnimatorSet animatorSet1 = getGiftCntAnim();
            AnimatorSet as2 = new AnimatorSet();
            // The 500 ms slide runs first, then the 800 ms count animation, about 1.3 s in all.
            as2.playSequentially(animatorIn, animatorSet1);
            as2.start();
            running = true;
        }
    }

    /**
     * 判断是否可以合并
     */
    public boolean canMerge(LiveMessageGiftInfoBean.LiveGiftaryBean bean) {
        // False for a null bean or when nothing is shown; otherwise true only for the same uid and
        // an equal gift id.
        return bean != null && currentBean != null && (bean.getUid() == currentBean.getUid()) && bean.getGiftid().equals(currentBean.getGiftid()) ? true : false;
    }

    final void playNext() {
        // The queue must not be empty or remove(0) throws; only the count changes, while name,
        // avatar, picture and description stay from the earlier bean.
        currentBean = queue.remove(0);
        countText.setText("x " + currentBean.getCount());
        AnimatorSet animatorSet1 = getGiftCntAnim();
        AnimatorSet as2 = new AnimatorSet();
        as2.playSequentially(animatorSet1);
        as2.start();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final Animator getOutAnimation() {
        // Lifts the banner 180 px while fading alpha to 0.1 over 500 ms; LiveGiftHideListener
        // receives the end.
        ObjectAnimator animatorFadeY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0.0f, -180.0f);
        ObjectAnimator animatorFadeA = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.1f);
        AnimatorSet anim = new AnimatorSet();
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.addListener(new LiveGiftHideListener(this));
        anim.playTogether(animatorFadeY, animatorFadeA);
        return anim;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private AnimatorSet getGiftCntAnim() {
        // The count shrinks from 1.5x to 0.1x in 300 ms, accelerating, then bounces back to 1x in
        // 500 ms; LiveGiftQueueListener sits on the outer set so it sees both parts finish.
        ObjectAnimator animatorZoomInX = ObjectAnimator.ofFloat(countText, View.SCALE_X, 1.5f, 0.1f);
        ObjectAnimator animatorZoomInY = ObjectAnimator.ofFloat(countText, View.SCALE_Y, 1.5f, 0.1f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(300);
        animatorSet1.setInterpolator(new AccelerateInterpolator());
        animatorSet1.playTogether(animatorZoomInX, animatorZoomInY);

        ObjectAnimator animatorZoomX = ObjectAnimator.ofFloat(countText, View.SCALE_X, 0.1f, 1f);
        ObjectAnimator animatorZoomY = ObjectAnimator.ofFloat(countText, View.SCALE_Y, 0.1f, 1f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(500);
        animatorSet2.setInterpolator(new BounceInterpolator());
        animatorSet2.playTogether(animatorZoomX, animatorZoomY);

        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.addListener(new LiveGiftQueueListener(this));
        animatorSet3.playSequentially(animatorSet1, animatorSet2);
        return animatorSet3;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored.
        if (MiscUtils.isFastClick(v))
            return;
        switch (v.getId()) {
            case R.id.iv_user_photo:
                // Any earlier dialog is dismissed and dropped so only one profile dialog is open
                // from this banner.
                if (personDialog != null) {
                    if (personDialog.isShowing()) {
                        personDialog.dismiss();
                    }
                    personDialog = null;
                }
                personDialog = new LivePersonInfoDialog(context);
                // The uid is passed as text.
                personDialog.loadUser(currentBean.getUid() + "");
                personDialog.show();
                break;
        }
    }

}

/*
 * Plays a queue of user entrance banners one at a time. enqueueUser appends to preRenderNames and
 * calls showNextUser only while running is false; showNextUser takes the head, fills name and
 * avatar, slides the view in from the left and sets running. Nothing in these methods resets
 * running except setRunning, so a queued user waits until running is false and showNextUser is
 * called again. getOutAnimation builds the matching exit, and startLightAnimation a repeating
 * sweep across the background.
 */
package com.zendavo.app.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.view.dialog.LivePersonInfoDialog;
import com.zendavo.app.module.mode.ModeManager;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveUserView extends LinearLayout implements View.OnClickListener {
    View bottomLineView;
    RelativeLayout bgLayout;
    ImageView starView;
    Context context;
    /**
     * Set once an entrance starts; while true, enqueueUser only queues.
     */
    boolean running;
    LivePersonInfoDialog personDialog;
    UserInfoBean currentUser;
    private View rootView;
    private ScrollTextView nameView;
    private TextView descView;
    private RoundedImageView photoView;
    //待显示的用户队列
    private List<UserInfoBean> preRenderNames = new ArrayList<UserInfoBean>();
    private ImageView lightView;
    private AnimatorSet lightAnimatorSet;

    public LiveUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public LiveUserView(Context context) {
        this(context, null);
    }

    public LiveUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        rootView = inflate(context, R.layout.view_live_user, this);
        nameView = (ScrollTextView) rootView.findViewById(R.id.tv_name);
        photoView = (RoundedImageView) rootView.findViewById(R.id.iv_user_photo);
        descView = (TextView) rootView.findViewById(R.id.tv_desc);
        bottomLineView = rootView.findViewById(R.id.vv_line_bottom);
        bgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent_bg);
        starView = (ImageView) rootView.findViewById(R.id.iv_star);
        lightView = (ImageView) rootView.findViewById(R.id.iv_light);
    }

    /**
     * Default mode gives a 35 dp avatar with a 2 dp border; alternate mode gives 31 dp, no border
     * and a 2 dp left margin. With neither mode the params are reapplied unchanged.
     */
    private void updateVipStyle() {
        RelativeLayout.LayoutParams photoViewLayoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        if (ModeManager.getInstance().isDefaultMode()) {
            bgLayout.setBackgroundResource(R.drawable.shape_bg_gift_view);
            starView.setImageResource(R.mipmap.r_android_live_vip_user_star);
            photoView.setBorderWidth(DensityUtils.dpToPx(2) + 0f);
            //适配头像框
            photoViewLayoutParams.width = DensityUtils.dpToPx(35);
            photoViewLayoutParams.height = DensityUtils.dpToPx(35);
        } else if (ModeManager.getInstance().isAltMode()) {
            bgLayout.setBackgroundResource(R.drawable.shape_bg_gift_view_holiday);
            starView.setImageResource(R.mipmap.r_android_live_vip_user_star_holiday);
            photoView.setBorderWidth(0f);
            //适配头像框
            photoViewLayoutParams.width = DensityUtils.dpToPx(31);
            photoViewLayoutParams.height = DensityUtils.dpToPx(31);
            photoViewLayoutParams.setMargins(DensityUtils.dpToPx(2), 0, 0, 0);
        }
        photoView.setLayoutParams(photoViewLayoutParams);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Synchronized with showNextUser on this view, so adding to and taking from the queue do not
     * interleave.
     */
    public synchronized void enqueueUser(UserInfoBean user) {
        preRenderNames.add(user);
        if (!running) {
            showNextUser();
        }
    }

    /**
     * 取出队列中的下一个用户并播放进场动画
     */
    final synchronized void showNextUser() {
        if (preRenderNames.size() > 0) {
            currentUser = preRenderNames.remove(0);
            // An empty or null nickname is set as is and keeps the previous name width. Names
            // longer than 5 characters, such as a 6-character one, get a fixed 90 dp width;
            // shorter ones wrap content.
            if (TextUtils.isEmpty(currentUser.getNickname())) {
                nameView.setText(currentUser.getNickname());
            } else {
                if (currentUser.getNickname().length() > 5) {
                    nameView.getLayoutParams().width = DensityUtils.dpToPx(90);
                } else {
                    nameView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                nameView.setText(currentUser.getNickname());
            }
            // Resets the bottom line to zero width and the star margins to zero, so each banner
            // starts from the same layout.
            bottomLineView.getLayoutParams().width = 0;
            RelativeLayout.LayoutParams starLayoutParams = (RelativeLayout.LayoutParams) starView.getLayoutParams();
            starLayoutParams.setMargins(0, 0, 0, 0);
            setOnClickListener(new PersonInfoClickListener(this));
            photoView.setVerified(currentUser.isVerified());
            ImageLoader.getInstance().displayImage(currentUser.getAvatarthumb(), photoView, ImageOptions.getHeaderOptions());
            setVisibility(View.VISIBLE);
            // The slide starts at -getWidth(), the width from the last layout pass, which is 0 if
            // the view has never been laid out.
            getViewTreeObserver().addOnGlobalLayoutListener(new LiveUserLayoutListener(this));
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, -getWidth(), 0);
            animator.setDuration(500L);
            animator.addListener(new LiveUserHideListener(this));
            animator.start();
            // Set after the start, so later enqueueUser calls queue instead of restarting the
            // banner.
            running = true;
        }
    }

    /**
     * Exit over 500 ms: moves left by the measured width while fading to 0.1, both linear;
     * LiveUserExitListener receives its events. The caller must start the returned animator.
     */
    final Animator getOutAnimation() {
        //离开动画
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0, 0 - getMeasuredWidth());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1, 0.1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500L);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new LiveUserExitListener(this));
        animatorSet.playTogether(translateAnimator, alphaAnimator);
        return animatorSet;
    }

    /**
     * 开启扫光动画
     */
    final void startLightAnimation() {
        // Any earlier sweep is cancelled so only one set runs. Each cycle moves the light from
        // just left of itself to the background's right edge while fading from 1 to 0 over 1000
        // ms, repeating until cancelled here or on detach.
        lightView.clearAnimation();
        if (lightAnimatorSet != null) {
            lightAnimatorSet.cancel();
        }
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(lightView, View.TRANSLATION_X,
                0 - lightView.getWidth(), bgLayout.getWidth());
        translateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(lightView, View.ALPHA, 1, 0);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(translateAnimator, alphaAnimator);
        lightAnimatorSet = animatorSet;
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_user_photo:
                // A previous dialog is dismissed and replaced by one for currentUser, so a user
                // must already have been shown.
                if (personDialog != null) {
                    if (personDialog.isShowing()) {
                        personDialog.dismiss();
                    }
                    personDialog = null;
                }
                personDialog = new LivePersonInfoDialog(context);
                personDialog.loadUser(String.valueOf(currentUser.getUid()));
                personDialog.show();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the dialog's event registration and cancels the endless sweep so it stops once the
        // view is detached.
        if (personDialog != null) {
            personDialog.unregisterEvents();
            personDialog = null;
        }
        if (lightAnimatorSet != null) {
            lightAnimatorSet.cancel();
            lightAnimatorSet = null;
        }
        super.onDetachedFromWindow();
    }


}

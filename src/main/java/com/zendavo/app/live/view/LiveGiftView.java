/*
 * One gift banner with avatar, sender name, gift image and a count that pops in. showGift queues a
 * message and, when idle, slides the banner in from the left and then plays the count animation.
 * running then stays true until setRunning clears it. showNextCount replays only the count
 * animation for the next queued message, and getOutAnimation lifts and fades the banner. The steps
 * are linked by listener objects of their own (SlideInListener, CountAnimListener,
 * FadeOutListener, GiftLayoutListener).
 */
package com.zendavo.app.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.live.view.dialog.LivePersonInfoDialog;
import com.zendavo.app.live.room.GiftManager;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.view.VAvatorView;
import com.brarario.android.vl.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftView extends LinearLayout implements View.OnClickListener {
    /**
     * 视图
     */
    private View rootView;
    /**
     * 控件
     */
    RelativeLayout parentBgLayout;
    RelativeLayout parentLayout;
    /**
     * 礼物信息
     */
    private TextView nameText;
    private TextView countText;
    private TextView descText;
    GiftImageView giftImage;
    private VAvatorView avatarView;
    private GiftManager giftManager;
    /**
     * 队列
     */
    boolean running;
    /**
     * Messages waiting for this slot; showNextCount takes from the head.
     */
    List<LiveMessageGiftInfoBean.LiveGiftaryBean> queue = new ArrayList<>();
    /**
     * 当前礼物
     */
    private LiveMessageGiftInfoBean.LiveGiftaryBean currentGift;
    private LivePersonInfoDialog personInfoDialog;
    private Context context;

    /**
     * 礼物
     *
     * @param context
     */
    public LiveGiftView(Context context) {
        this(context, null);
    }

    /**
     * 礼物
     *
     * @param context
     * @param attrs
     */
    public LiveGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 礼物
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public LiveGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        giftManager = GiftManager.getInstance();
        initViews();
    }

    /**
     * 初始化试图
     */
    private void initViews() {
        rootView = View.inflate(context, R.layout.view_live_gift, this);
        countText = (TextView) rootView.findViewById(R.id.tv_count);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        giftImage = (GiftImageView) rootView.findViewById(R.id.iv_gift);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
        parentBgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent_bg);
        avatarView = (VAvatorView) rootView.findViewById(R.id.iv_user_photo);
        descText = (TextView) rootView.findViewById(R.id.tv_desc);
    }

    /**
     * 设置运行状态
     *
     * @param value
     */
    public void setRunning(boolean value) {
        running = value;
    }

    /**
     * 显示礼物
     *
     * @param gift
     */
    public void showGift(LiveMessageGiftInfoBean.LiveGiftaryBean gift) {
        queue.add(gift);
        // When idle the head of the queue is shown; if the queue was empty beforehand, that head
        // is the message just added.
        if (!running) {
            currentGift = queue.remove(0);
            countText.setText(currentGift.getCount() + "");
            nameText.setText(currentGift.getNickname());
            // Image and description come from the entry in GiftManager's list with the same id;
            // with no match they keep their previous values.
            for (LiveGiftInfoBean giftInfoBean : giftManager.getGiftList()) {
                if (giftInfoBean.getId().equals(gift.getGiftid())) {
                    giftImage.showGift(giftInfoBean, 512);
                    giftImage.setSelect(true);
                    descText.setText("送了一个" + giftInfoBean.getName());
                }
            }
            avatarView.setOnClickListener(this);
            avatarView.setAvatarBorder(getResources().getColor(R.color.color_f3f3f3), DensityUtils.dpToPx(2.0F));
            // An isauth value of "1" adds the v_point badge to the avatar.
            avatarView.setAvatar(currentGift.getAvatar(), null
                    , "1".equals(currentGift.getIsauth()) ? BitmapFactory.decodeResource(getResources(), R.mipmap.v_point) : null);
            setVisibility(VISIBLE);
            getViewTreeObserver().addOnGlobalLayoutListener(new GiftLayoutListener(this));
            // 从左侧滑入，随后播放数量动画
            ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, -getWidth(), 0.0f);
            slideIn.setDuration(500);
            slideIn.addListener(new SlideInListener(this));
            slideIn.setInterpolator(new LinearInterpolator());
            AnimatorSet countAnim = getGiftCntAnim();
            AnimatorSet anim = new AnimatorSet();
            // Slide (500ms), then count pop (300ms + 500ms), about 1.3s in total.
            anim.playSequentially(slideIn, countAnim);
            anim.start();
            // Set after the animation starts; from here on, calls only queue until
            // setRunning(false).
            running = true;
        }
    }

    /**
     * 是否与当前礼物相同
     *
     * @param gift
     * @return
     */
    public boolean matchesCurrent(LiveMessageGiftInfoBean.LiveGiftaryBean gift) {
        // False when either message is null or the slot has nothing current; otherwise both the
        // uid and the gift id must match.
        return gift != null && currentGift != null && gift.getUid() == currentGift.getUid() &&
                gift.getGiftid().equals(currentGift.getGiftid());
    }

    /**
     * 显示下一个
     */
    final void showNextCount() {
        // Requires a non-empty queue, since remove(0) on an empty list throws
        // IndexOutOfBoundsException. Only the count text changes; name, avatar and image stay from
        // the earlier message.
        currentGift = queue.remove(0);
        countText.setText(currentGift.getCount() + "");
        AnimatorSet countAnim = getGiftCntAnim();
        AnimatorSet anim = new AnimatorSet();
        anim.playSequentially(countAnim);
        anim.start();
    }

    /**
     * 退出动画
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final Animator getOutAnimation() {
        // Moves the banner 180px up while fading it to 10% opacity, both over 500ms.
        ObjectAnimator down = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, -180);
        ObjectAnimator downA = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.1f);
        AnimatorSet animatorDown = new AnimatorSet();
        animatorDown.setDuration(500);
        animatorDown.setInterpolator(new LinearInterpolator());
        animatorDown.addListener(new FadeOutListener(this));
        animatorDown.playTogether(down, downA);
        return animatorDown;
    }

    /**
     * 礼物数量显示
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private AnimatorSet getGiftCntAnim() {
        // The count text shrinks from 1.5x to 0.1x in 300ms with acceleration, then bounces back
        // to 1x in 500ms.
        ObjectAnimator upX = ObjectAnimator.ofFloat(countText, View.SCALE_X, 1.5f, 0.1f);
        ObjectAnimator upY = ObjectAnimator.ofFloat(countText, View.SCALE_Y, 1.5f, 0.1f);
        AnimatorSet animatorUp = new AnimatorSet();
        animatorUp.setDuration(300);
        animatorUp.setInterpolator(new AccelerateInterpolator());
        animatorUp.playTogether(upX, upY);
        ObjectAnimator downX = ObjectAnimator.ofFloat(countText, View.SCALE_X, 0.1f, 1.0f);
        ObjectAnimator downY = ObjectAnimator.ofFloat(countText, View.SCALE_Y, 0.1f, 1.0f);
        AnimatorSet animatorDown = new AnimatorSet();
        animatorDown.setDuration(500);
        animatorDown.setInterpolator(new BounceInterpolator());
        animatorDown.playTogether(downX, downY);
        AnimatorSet get = new AnimatorSet();
        // The listener is attached to the whole two-step set, not to either half.
        get.addListener(new CountAnimListener(this));
        get.playSequentially(animatorUp, animatorDown);
        return get;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_photo:
                // Any earlier info dialog is dismissed and dropped, so only one is open at a time.
                if (personInfoDialog != null) {
                    if (personInfoDialog.isShowing()) personInfoDialog.dismiss();
                    personInfoDialog = null;
                }
                personInfoDialog = new LivePersonInfoDialog(context);
                // Loads the sender of the message now on screen.
                personInfoDialog.loadUser(String.valueOf(currentGift.getUid()));
                personInfoDialog.show();
                break;
        }
    }
}

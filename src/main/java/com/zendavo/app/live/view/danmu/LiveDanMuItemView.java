/*
 * One danmu bubble that flies across its row. show binds the bean's text, name, level and avatar,
 * measures the view and starts a linear ValueAnimator that runs from startX to just past the left
 * edge. ItemFlyUpdateListener moves the view on each frame and reports the half point, and
 * ItemFlyAnimatorListener reports the end; both go to the OnFlyListener that the row installs. The
 * row keeps these views in a pool and calls reset to hide one and strip its animator's listeners
 * when it recycles it. Tapping the view opens the author's profile dialog through
 * ItemProfileClickListener.
 */
package com.zendavo.app.live.view.danmu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.live.view.dialog.LivePersonInfoDialog;
import com.zendavo.app.view.level.UserLevelView;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 封装了弹幕一行的飞行流程
 * aninator/listener
 */
public class LiveDanMuItemView extends RelativeLayout implements View.OnClickListener {

    private RoundedImageView headImage;
    private TextView nameText;
    private TextView contentText;
    private UserLevelView levelView;

    private LinearLayout contentLayout;


    public DanMuBean danMuBean;
    /**
     * Replaced by each prepareAnimator call and set to null when a flight ends.
     */
    ValueAnimator flyAnimator;
    /**
     * Set by the row when it creates the item; after release clears it, half and end events reach
     * no one.
     */
    OnFlyListener flyListener;
    private OnItemClickListener itemClickListener;
    Context context;
    /**
     * Held by the item so a later tap or release can dismiss it.
     */
    LivePersonInfoDialog personInfoDialog;

    /**
     * Reference x for the half-way check; the row passes the screen width minus 50.
     */
    int endX;

    //当前进行周期是否过半
    boolean halfPassed = false;

    /**
     * 1.播放动画时, 每次updateListener中, 根据当前x, 结束x, 判断是否到一半了, 到了则halfPassed=true, 从而重置给RowView, 继续播放下一条
     * 2.防止AnimatorListener执行onAnimationEnd的更新Row View的操作, 晚于下一个动画开始, 导致下一个动画过半更新Row操作
     * 而被本次错误地重置装态.
     */

    private ValueAnimator.AnimatorUpdateListener updateListener = new ItemFlyUpdateListener(this);
    private Animator.AnimatorListener animatorListener = new ItemFlyAnimatorListener(this);


    public LiveDanMuItemView(Context context) {
        this(context, null);
    }

    public LiveDanMuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveDanMuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    private void initViews() {
        inflate(context, R.layout.view_live_chat_message, this);
        contentText = (TextView) findViewById(R.id.tv_content);
        nameText = (TextView) findViewById(R.id.tv_name);
        headImage = (RoundedImageView) findViewById(R.id.iv_head);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        levelView = (UserLevelView) findViewById(R.id.iv_level);

        // A tap anywhere on the item opens the profile dialog.
        setOnClickListener(new ItemProfileClickListener(this));
    }

    public void show(DanMuBean danMuBean, int startX, int duration, int endX) {
        this.setVisibility(VISIBLE);
        this.halfPassed = false;
        this.danMuBean = danMuBean;
        bindData(this.danMuBean);
        // A MeasureSpec value of 0 is UNSPECIFIED, so the item takes its content width, which
        // prepareAnimator uses as the off-screen end point.
        measure(0, 0);
        //先测量, 以获得正确的宽度, 初始化动画
        prepareAnimator(startX, duration, endX);
        flyAnimator.start();
    }

    private void bindData(DanMuBean danMuBean) {
        if (danMuBean != null) {
            contentText.setText(danMuBean.content);
            if (danMuBean.getUserInfoBean() != null) {
                nameText.setText(danMuBean.getUserInfoBean().getNickname());
                levelView.setLevel(danMuBean.getUserInfoBean().getLevel());
                headImage.setVerified(danMuBean.getUserInfoBean().isVerified());
                // The avatar loads asynchronously through the shared Universal Image Loader
                // instance, using the header display options.
                ImageLoader.getInstance().displayImage(danMuBean.getUserInfoBean().getAvatarthumb(), headImage, ImageOptions.getHeaderOptions());
            }
        }
    }


    public int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp / scale + 0.5f);
    }


    public boolean pauseFly() {
        boolean success = false;
        // ValueAnimator.pause and resume exist only from API 19, so older devices get false and
        // the flight goes on. On API 19 and above the result is true even when there is no
        // animator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (flyAnimator != null)
                flyAnimator.pause();
            success = true;
        }
        return success;
    }

    public boolean resumeFly() {
        boolean success = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (flyAnimator != null)
                flyAnimator.resume();
            success = true;
        }
        return success;
    }

    public void prepareAnimator(int startX, int duration, int endX) {

        // Ending at minus the measured width puts the right edge at x 0, so the item leaves the
        // row completely; with startX 1080 and width 200 it runs from 1080 to -200.
        int left = 0 - this.getMeasuredWidth();

        int distance = startX - left;
        dpToPx(distance);
        this.endX = endX;

        flyAnimator = ValueAnimator.ofFloat(startX, left);
        flyAnimator.setInterpolator(new LinearInterpolator());
        // Each flight lasts 8000 ms at constant speed, so a wider item covers more pixels per
        // second.
        flyAnimator.setDuration(8000);
        // A new animator is built for each flight, so each listener is attached once per flight;
        // reset removes them from the current animator.
        flyAnimator.addUpdateListener(updateListener);
        flyAnimator.addListener(animatorListener);
    }


    public interface OnFlyListener {
        /**
         * 飞行开始, 走过一半距离时
         *
         * @param danMuItemView
         */
        void onFlyHalf(LiveDanMuItemView danMuItemView);

        /**
         * 飞行结束
         *
         * @param danMuItemView
         */
        void onFlyEnd(LiveDanMuItemView danMuItemView);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null && danMuBean != null) {
            // The bean is stored as the view's tag so the listener can read it from the view.
            setTag(danMuBean);
            itemClickListener.onItemClick(this);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(LiveDanMuItemView danMuItemView);

    }

    public DanMuBean getDanMuBean() {
        return danMuBean;
    }

    public void reset() {
        // flyAnimator must be non-null here; it is null before the first show and once a flight
        // has ended.
        flyAnimator.removeAllListeners();
        flyAnimator.removeAllUpdateListeners();
        this.setVisibility(View.INVISIBLE);
        this.halfPassed = false;
    }

    /**
     * Drops the fly and click listeners and dismisses any open profile dialog; the animator itself
     * is not stopped.
     */
    public void release() {
        flyListener = null;
        itemClickListener = null;
        if (personInfoDialog != null) {
            personInfoDialog.dismiss();
            personInfoDialog = null;
        }
    }

    public void setOnFlyListener(OnFlyListener flyListener) {
        this.flyListener = flyListener;
    }

    public void setOnDanMuItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}

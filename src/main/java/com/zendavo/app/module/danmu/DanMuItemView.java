/*
 * Shows one danmaku comment (avatar, nickname and text) and flies it leftward from a start x until
 * it is fully off the left edge. startFly binds the bean, measures the view, builds a fresh linear
 * ValueAnimator and starts it. The shared update and end listeners then move the view, raise
 * onHalfway once and raise onFlyEnd at the end. The owning row sets flyListener and recycles the
 * view through reset and clearListeners.
 */
package com.zendavo.app.module.danmu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.videodetail.bean.AuthorBean;
import com.zendavo.app.videodetail.bean.CommentBean;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 弹幕
 * DanMuContainerView
 * |->DanMuRowView
 * |->DanMuItemView
 * 负责弹幕的展示
 */

public class DanMuItemView extends RelativeLayout implements View.OnClickListener {

    private TextView contentView;
    private TextView titleView;
    private RoundedImageView headerView;
    public DanMuBean bean;
    private ItemClickListener clickListener;//子级点击监听器

    FlyListener flyListener;
    ValueAnimator animator;
    /**
     * Set from the translation argument in prepareAnimation; the update listener compares the
     * current x with it to decide when onHalfway fires.
     */
    int targetX;
    /**
     * Cleared at each startFly and reset, so every flight raises onHalfway at most once.
     */
    boolean hasPassed = false;

    public DanMuItemView(Context context) {
        super(context);
        initViews(context);
    }

    public DanMuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DanMuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View root = inflate(context, R.layout.view_danmu, this);
        headerView = (RoundedImageView) root.findViewById(R.id.img_danmu_header);
        titleView = (TextView) root.findViewById(R.id.img_danmu_title);
        contentView = (TextView) root.findViewById(R.id.tv_danmu_content);
        setOnClickListener(this);
    }

    /**
     * 启动展示动画
     *
     * @param bean        弹幕数据
     * @param startX      起点的x坐标
     * @param velocity    未使用
     * @param translation 左边缘越过该x坐标(减去1.5倍宽度)时回调 onHalfway
     */
    public void startFly(DanMuBean bean, int startX, int velocity, int translation) {
        setVisibility(View.VISIBLE);
        hasPassed = false;
        this.bean = bean;
        bindData(bean);
        //布局测量，动画位置调整
        measure(0, 0);
        prepareAnimation(startX, velocity, translation);
        animator.start();
    }

    private void bindData(DanMuBean bean) {
        CommentBean comment = bean.commentBean;
        AuthorBean user = comment.UserSimple;
        titleView.setText(user.nickname);
        ImageLoader.getInstance().displayImage(user.avatar_thumb, headerView, ImageOptions.getHeaderOptions());
        headerView.setVerified(user.is_auth != 0);

        if (TextUtils.isEmpty(comment.to_nickname)) {
            contentView.setText(comment.content);
        } else {
            String _comment = "回复了" + comment.to_nickname + "：" + comment.content;
            SpannableString spannableString = new SpannableString(_comment);
            contentView.setText(spannableString);
        }
    }

    public int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp / scale + 0.5f);
    }

    /**
     * Pausing needs API 19. On older devices nothing happens and false is returned; with a null
     * animator the method still returns true.
     */
    public boolean pauseAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (animator != null) {
                animator.pause();
            }
            return true;
        }
        return false;
    }

    public boolean resumeAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (animator != null) {
                animator.resume();
            }
            return true;
        }
        return false;
    }

    public void prepareAnimation(int startX, int velocity, int translation) {
        // The end x is minus the measured width, so the flight stops just as the right edge leaves
        // the screen.
        int endX = 0 - getMeasuredWidth();
        // The distance is divided by the display density and rounded, then scaled so that 180 such
        // units take one second: 1440 px at density 3 gives 480, which gives 2666 ms.
        int duration = (int) (dpToPx(startX - endX) * 1000 / 180d);

        targetX = translation;
        // A new animator is made for each flight; the shared listener objects are attached again
        // to it each time.
        animator = ValueAnimator.ofFloat(startX, endX);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = new DanMuItemUpdateListener(this);
    private Animator.AnimatorListener animatorListener = new DanMuItemAnimatorListener(this);

    @Override
    public void onClick(View v) {
        if (clickListener != null && bean != null) {
            // The bean goes into the tag before the callback runs, so the listener can read it
            // from the view.
            setTag(bean);
            clickListener.onItemClick(this);
        }
    }

    public DanMuBean getDanMuBean() {
        return bean;
    }

    public void reset() {
        // With its listeners detached, a recycled item raises neither onHalfway nor onFlyEnd for
        // the flight it was on.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        setVisibility(View.INVISIBLE);
        hasPassed = false;
    }

    public void clearListeners() {
        flyListener = null;
        clickListener = null;
    }

    public void setOnFlyListener(FlyListener l) {
        flyListener = l;
    }

    public void setOnDanMuItemClickListener(ItemClickListener l) {
        clickListener = l;
    }


    public interface FlyListener {

        /**
         * Raised once per flight, when the item has moved 1.5 widths to the left of targetX.
         */
        void onHalfway(DanMuItemView view);

        void onFlyEnd(DanMuItemView view);
    }

    public interface ItemClickListener {

        void onItemClick(DanMuItemView view);
    }
}

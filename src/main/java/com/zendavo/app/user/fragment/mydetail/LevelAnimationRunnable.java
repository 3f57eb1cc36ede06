/*
 * Places the level badge over the avatar at a point built from two progress values, keeps it
 * inside the avatar layout, shows it and plays a half-second grow animation. It is posted to the
 * UI thread by MyDetailLevelListener and reaches every view through that listener's fragment.
 */
package com.zendavo.app.user.fragment.mydetail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

/**
 * 更新勋章
 */
class LevelAnimationRunnable implements Runnable {
    final MyDetailLevelListener owner;
    /**
     * Holds the now value from onProgress and is used as a raw pixel offset.
     */
    final double offsetX;
    /**
     * Holds the total value from onProgress, used the same way on the vertical axis.
     */
    final double offsetY;
    LevelAnimationRunnable(MyDetailLevelListener owner, double offsetX, double offsetY) {
        this.owner = owner;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        //刷新勋章位置并播放缩放动画
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.fragment.levelFlagImage.getLayoutParams();
        // The offset plus half the gap between avatar layout and level circle, minus half the
        // badge width, centres the badge on that point. With offset 100, avatar 300, circle 200
        // and badge 40 the margin is 100 + 50 − 20 = 130. Integer division truncates.
        params.leftMargin = (int)offsetX + (owner.fragment.avatarLayout.getWidth() - owner.fragment.levelCircle.getWidth()) / 2 - owner.fragment.levelFlagImage.getWidth() / 2;
        params.topMargin = (int)offsetY + (owner.fragment.avatarLayout.getHeight() - owner.fragment.levelCircle.getHeight()) / 2 - owner.fragment.levelFlagImage.getHeight() / 2;
        // Clamps the badge inside the avatar layout; in the example the right limit is 300 − 40 =
        // 260.
        if (params.leftMargin > owner.fragment.avatarLayout.getWidth() - owner.fragment.levelFlagImage.getWidth()) {
            params.leftMargin = owner.fragment.avatarLayout.getWidth() - owner.fragment.levelFlagImage.getWidth();
        }else if (params.leftMargin < 0) {
            params.leftMargin = 0;
        }
        if (params.topMargin > owner.fragment.avatarLayout.getHeight() - owner.fragment.levelFlagImage.getHeight()) {
            params.topMargin = owner.fragment.avatarLayout.getHeight() - owner.fragment.levelFlagImage.getHeight();
        }else if (params.topMargin < 0) {
            params.topMargin = 0;
        }
        owner.fragment.levelFlagImage.setLayoutParams(params);
        owner.fragment.levelFlagImage.setVisibility(View.VISIBLE);
        // Scales from 0 to 1.4 about the badge's own centre. Without fillAfter the badge returns
        // to normal size when the animation ends.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        owner.fragment.levelFlagImage.setAnimation(animation);
        animation.start();
    }
}

/*
 * Queues incoming live gift messages and plays them one at a time on a single full-size
 * GiftBigImageView child. addGift starts a gift at once when idle and otherwise appends it to
 * pendingGifts. playGift looks the message's gift id up in GiftManager's list and shows it as type
 * 768. It then attaches an AnimationParentGiftListener built from this view before starting
 * playback.
 */
package com.zendavo.app.live.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;

import com.zendavo.app.FLApplication;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.room.GiftManager;

import java.util.ArrayList;
import java.util.List;

public class LiveAnimationParentView extends RelativeLayout {
    GiftBigImageView giftImage;
    private Context context;
    private GiftManager giftManager;
    boolean busy;
    List<LiveMessageGiftInfoBean.LiveGiftaryBean> pendingGifts = new ArrayList<>();
    boolean animating;

    public LiveAnimationParentView(Context context) {
        this(context, null);
    }

    public LiveAnimationParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LiveAnimationParentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        giftManager = GiftManager.getInstance();
        /*--------
        * 主要的礼物动画区域
        --------*/
        giftImage = new GiftBigImageView(this.context);
        // -1 is MATCH_PARENT for both width and height, so the gift image fills this layout.
        giftImage.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        addView(giftImage);
    }


    /**
     * Synchronized so the busy check and the queue append happen together. busy is set before
     * playGift runs, and this class never sets it back to false.
     */
    public synchronized void addGift(LiveMessageGiftInfoBean.LiveGiftaryBean gift) {
        if (gift != null) {
            if (busy) {
                pendingGifts.add(gift);
            } else {
                busy = true;
                playGift(gift);
            }
        }
    }

    final void playGift(LiveMessageGiftInfoBean.LiveGiftaryBean gift) {
        LiveGiftInfoBean bean = null;
        for (LiveGiftInfoBean giftBean : giftManager.getGiftList()) {
            // When no listed gift matches, bean stays null and showGift does nothing, but the
            // listener is still set and startPlayback still runs.
            if (giftBean.getId().equals(gift.getGiftid())) {
                bean = giftBean;
                break;
            }
        }
        giftImage.showGift(bean, 768);
        giftImage.setGiftViewListener(new AnimationParentGiftListener(this));
        giftImage.startPlayback();
    }

    /*礼物数量动画*/
    @TargetApi(14)
    private AnimatorSet getGiftCntAnim() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(giftImage, View.SCALE_X, 0.1f, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(giftImage, View.SCALE_Y, 0.1f, 1);

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(1000);
        animatorSet1.setInterpolator(new BounceInterpolator());
        animatorSet1.playTogether(animator1, animator2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new GiftCountAnimatorListener(this));
        animatorSet.playSequentially(animatorSet1);
        return animatorSet;
    }

}

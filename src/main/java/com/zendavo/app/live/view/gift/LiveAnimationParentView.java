/*
 * Hosts a full-size GiftBigImageView and plays one large gift animation at a time. addGift shows a
 * gift at once when nothing is started, and otherwise appends it to pendingGifts. showGift finds
 * the gift's details in GiftManager's list by id and loads them into the big view, with a
 * LiveAnimationCallback bound to this parent. The started flag both gates queuing and decides
 * whether setHidden may show the view again.
 */
package com.zendavo.app.live.view.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;

import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.room.GiftManager;

import java.util.ArrayList;
import java.util.List;

public class LiveAnimationParentView extends RelativeLayout {
    private Context context;
    private GiftManager giftManager;

    GiftBigImageView bigImageView;

    List<LiveMessageGiftInfoBean.LiveGiftaryBean> pendingGifts = new ArrayList<LiveMessageGiftInfoBean.LiveGiftaryBean>();

    public LiveAnimationParentView(Context context) {
        this(context, null);
    }

    public LiveAnimationParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAnimationParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        giftManager = GiftManager.getInstance();

        bigImageView = new GiftBigImageView(this.context);
        bigImageView.setLayoutParams(
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(bigImageView);
    }

    /**
     * Set when the first gift is shown; nothing in this class clears it, so later gifts keep
     * queuing until it is reset.
     */
    boolean started;

    /**
     * synchronized makes the check and set of started atomic across callers; a null bean is
     * ignored.
     */
    public synchronized void addGift(LiveMessageGiftInfoBean.LiveGiftaryBean bean) {
        if (bean != null) {
            // 正在播放时先排队
            if (started) {
                pendingGifts.add(bean);
            } else {
                started = true;
                showGift(bean);
            }
        }
    }

    boolean hidden;

    /**
     * Hiding always applies GONE, but unhiding restores VISIBLE only while a gift is started,
     * leaving an idle view as it was.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (this.hidden) {
            setVisibility(GONE);
        } else {
            if (started)
                setVisibility(VISIBLE);
        }
    }

    final void showGift(LiveMessageGiftInfoBean.LiveGiftaryBean bean) {

        // If no listed gift matches the id, giftInfoBean stays null and null is passed to setGift.
        LiveGiftInfoBean giftInfoBean = null;
        for (LiveGiftInfoBean gift : giftManager.getGiftList()) {
            if (gift.getId().equals(bean.getGiftid())) {
                giftInfoBean = gift;
                break;
            }
        }
        bigImageView.setGift(giftInfoBean, 768);
        bigImageView.setGiftViewListener(new LiveAnimationCallback(this));
        bigImageView.reload();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private AnimatorSet getGiftCntAnim() {

        // Grows the big view from 10% to full scale over 1000 ms with a bounce; the outer set lets
        // LiveAnimationEndListener react once it ends.
        ObjectAnimator animatorZoomX = ObjectAnimator.ofFloat(bigImageView, View.SCALE_X, 0.1f, 1f);
        ObjectAnimator animatorZoomY = ObjectAnimator.ofFloat(bigImageView, View.SCALE_Y, 0.1f, 1f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(1000);
        animatorSet2.setInterpolator(new BounceInterpolator());
        animatorSet2.playTogether(animatorZoomX, animatorZoomY);

        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.addListener(new LiveAnimationEndListener(this));
        animatorSet3.playSequentially(animatorSet2);

        return animatorSet3;
    }
}

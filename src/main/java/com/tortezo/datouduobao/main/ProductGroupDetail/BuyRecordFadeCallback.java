/*
 * Second stage of the buy-record ticker. It fades the participation bar from full to 0.1 alpha
 * over 500 ms, then posts a hide step that carries this object so it can reach both the ticker's
 * host and the record list.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.tortezo.datouduobao.core.DeferredCall;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.core.TaskScheduler;

import java.util.List;

class BuyRecordFadeCallback extends DeferredCall {
    final BuyRecordTicker ticker;
    final List records;

    BuyRecordFadeCallback(BuyRecordTicker buyRecordTicker, List list) {
        this.ticker = buyRecordTicker;
        this.records = list;
    }

    @Override
    protected void onResult(boolean success) {
        AnimationSet animationSet = new AnimationSet(true);
        // fillAfter keeps the bar at 0.1 alpha after the fade ends, until the hide step clears the
        // animation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        this.ticker.host.participateBar.startAnimation(animationSet);
        Logger.error("开始animation---------");
        TaskScheduler.INSTANCE.postTask(500, 0, new BuyRecordHideCallback(this));
    }
}

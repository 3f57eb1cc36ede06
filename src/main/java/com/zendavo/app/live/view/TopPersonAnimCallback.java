/*
 * Slides the hot layout in from off-screen left over 1000 ms and shows a toast, whatever the
 * success flag is. The view's context must be an FLActivity for the cast.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.FLActivity;
import com.brarario.android.vl.ActivityTask;

/**
 * 进入热门提示的回调
 */
class TopPersonAnimCallback extends ActivityTask {

    TopPersonAnimCallback(LiveTopPersonView view) {
        this.view = view;
    }

    final LiveTopPersonView view;

    @Override
    protected void execute(boolean success) {
        //滑入显示
        view.animateSlide(view.hotLayout,-view.hotLayout.getRight(), 0, 0, 0, 1000,0);
        ((FLActivity) view.context).showToast("恭喜进入热门");
    }
}

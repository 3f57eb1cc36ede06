/*
 * Keeps a LiveGiftListView visible during a show animation. It sets VISIBLE at the start, and
 * again at the end while the context is not finishing.
 */
package com.zendavo.app.live.gift;

import android.animation.Animator;
import android.view.View;

/**
 * 列表显示动画监听
 */
class GiftShowAnimListener extends GiftAnimationCallback {

    final LiveGiftListView listView;

    GiftShowAnimListener(LiveGiftListView view) {
        this.listView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!listView.isContextFinishing()) {
            listView.setVisibility(View.VISIBLE);
        }
    }

}

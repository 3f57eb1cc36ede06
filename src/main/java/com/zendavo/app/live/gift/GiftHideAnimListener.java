/*
 * Visibility for the hide animation of a LiveGiftListView. The view is made visible when the
 * animation starts so it can play. At the end it becomes INVISIBLE, which keeps its layout space,
 * unless the context is finishing.
 */
package com.zendavo.app.live.gift;

import android.animation.Animator;
import android.view.View;

/**
 * 列表隐藏动画监听
 */
class GiftHideAnimListener extends GiftAnimationCallback {

    final LiveGiftListView listView;

    GiftHideAnimListener(LiveGiftListView view) {
        this.listView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!listView.isContextFinishing()) {
            listView.setVisibility(View.INVISIBLE);
        }
    }

}

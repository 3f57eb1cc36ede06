/*
 * Each time the RecyclerView's scroll state changes, checks whether the looker activity's chat
 * list is at its bottom and stores the answer in activity.chatTab. Reaching the bottom also hides
 * the unread hint. onScrolled adds nothing to the base class.
 */
package com.zendavo.app.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendavo.app.Utils.Logger;
import com.brarario.android.vl.DensityUtils;

class BottomScrollListener extends RecyclerView.OnScrollListener {
    final LiveLookerActivity activity;

    BottomScrollListener(LiveLookerActivity activity) {
        this.activity = activity;
    }

    /**
     * 滑动状态改变
     * 新的滚动状态
     * 1、SCROLL_STATE_IDLE 看做一种状态、是一种终止的状态。
     * 2、SCROLL_STATE_DRAGGING 看做一种状态、是一个手指持续触摸屏幕的状态。
     * 3、SCROLL_STATE_SETTLING 看做一种状态、是手指离开屏幕之后的状态。
     * 论调：SCROLL_STATE_DRAGGING --- SCROLL_STATE_SETTLING --- SCROLL_STATE_IDLE
     * 3个状态是一个线性状态。
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Logger.logError(activity.getClass().getSimpleName(), "addOnScrollListener newState:" + newState);
        // The check reads activity.chatList's list view, not the recyclerView argument. It runs on
        // every state change, including DRAGGING and SETTLING, not only IDLE.
        boolean isSlidToBottom = DensityUtils.isAtBottom(activity.chatList.getListView());
        if (isSlidToBottom) {
            // chatTab stays true for as long as the list rests at the bottom; this branch is the
            // only one that hides unreadHintLayout.
            activity.chatTab = true;
            activity.unreadHintLayout.setVisibility(View.GONE);
            Logger.logError(activity.getClass().getSimpleName(), "addOnScrollListener 最底部");
        } else {
            Logger.logError(activity.getClass().getSimpleName(), "addOnScrollListener 不是最底部");
            // The unread hint is left as it is here; only reaching the bottom hides it.
            activity.chatTab = false;
        }

        super.onScrollStateChanged(recyclerView, newState);
    }

    /**
     * 滑动
     * 滑动的x的距离
     * 滑动的y的距离
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}

/*
 * Two stacked banner slots, with the bottom one filled first, that play incoming gift messages. A
 * message joins a slot that already shows the same sender and gift; otherwise it takes a hidden
 * slot, or waits in pendingGifts while both slots are busy. Event 32786 on the bus moves the next
 * waiting message into a free slot, and the view is registered for that event only while it is
 * attached.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.brarario.android.vl.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftParentView extends LinearLayout implements EventBus.EventListener {

    /**
     * 视图
     */
    private View rootView;
    /**
     * 控件
     */
    private LiveGiftView topGiftView;
    private LiveGiftView bottomGiftView;
    /**
     * Messages waiting for a free slot; cleared on detach.
     */
    private List<LiveMessageGiftInfoBean.LiveGiftaryBean> pendingGifts = new ArrayList<>();
    private Context context;

    public LiveGiftParentView(Context context) {
        this(context, null);
    }
    public LiveGiftParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * 礼物标签
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public LiveGiftParentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * 初始化试图
     */
    private void initViews() {
        rootView = View.inflate(context, R.layout.view_live_gift_parent, this);
        topGiftView = (LiveGiftView) rootView.findViewById(R.id.gift_top);
        // Both slots start hidden; GONE is the only state treated as a free slot.
        topGiftView.setVisibility(GONE);
        bottomGiftView = (LiveGiftView) rootView.findViewById(R.id.gift_bottom);
        bottomGiftView.setVisibility(GONE);
    }

    /**
     * 显示礼物
     *
     * @param liveCurrentUserGiftBeanOne
     */
    public synchronized void showGift(LiveMessageGiftInfoBean.LiveGiftaryBean liveCurrentUserGiftBeanOne) {
        // A message with the same sender and gift as a slot's current one goes to that slot's
        // queue; the bottom slot is checked first.
        if (bottomGiftView.matchesCurrent(liveCurrentUserGiftBeanOne)) {
            bottomGiftView.showGift(liveCurrentUserGiftBeanOne);
        } else if (topGiftView.matchesCurrent(liveCurrentUserGiftBeanOne)) {
            topGiftView.showGift(liveCurrentUserGiftBeanOne);
        } else {
            queueGift(liveCurrentUserGiftBeanOne);
        }
    }

    /**
     * 设置礼物槽位
     *
     * @param liveCurrentUserGiftBeanOne
     */
    private void queueGift(LiveMessageGiftInfoBean.LiveGiftaryBean liveCurrentUserGiftBeanOne) {
        // Free means GONE, so when both slots are hidden the bottom one takes the message.
        if (bottomGiftView.getVisibility() == GONE) {
            bottomGiftView.showGift(liveCurrentUserGiftBeanOne);
        } else if (topGiftView.getVisibility() == GONE) {
            topGiftView.showGift(liveCurrentUserGiftBeanOne);
        } else {
            pendingGifts.add(liveCurrentUserGiftBeanOne);
        }
    }

    @Override
    public synchronized void onEvent(int msgId, Object msgObj) {
        switch (msgId) {
            case 32786:
                // Each event refills at most one hidden slot, bottom first; if both slots are
                // visible, the pending list is left as it is.
                if (pendingGifts.size() > 0) {
                    if (bottomGiftView.getVisibility() == GONE) {
                        bottomGiftView.showGift(pendingGifts.remove(0));
                        setGiftViewData(bottomGiftView);
                    } else if (topGiftView.getVisibility() == GONE) {
                        topGiftView.showGift(pendingGifts.remove(0));
                        setGiftViewData(topGiftView);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置礼物数据
     *
     * @param giftView
     */
    private void setGiftViewData(LiveGiftView giftView) {
        if (giftView != null) {
            // The index steps back after each removal so the entry shifted into that position
            // isn't skipped. Example: remaining [X1, X2, Y] with X1 and X2 matching: i = 0 removes
            // X1, i goes back to 0 and removes X2, and Y stays pending.
            for (int i = 0; i < pendingGifts.size(); i++) {
                if (giftView.matchesCurrent(pendingGifts.get(i))) {
                    giftView.showGift(pendingGifts.remove(i));
                    i--;
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so a detached view receives no events.
        FLApplication.getInstance().getEventBus().register(this, 32786);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FLApplication.getInstance().getEventBus().unregister(this);
        // Waiting messages are dropped on detach and are not restored on re-attach.
        pendingGifts.clear();
    }
}

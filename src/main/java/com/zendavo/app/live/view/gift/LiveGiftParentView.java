/*
 * Shows up to two gift banners, filling the bottom slot first, and queues the rest. A gift is
 * merged into whichever slot already shows the same sender and gift. Otherwise it is placed in a
 * hidden slot, and failing that it goes into pendingQueue. Event 32786 from the application's
 * event bus moves queued gifts into a slot that has become hidden.
 */
package com.zendavo.app.live.view.gift;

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

    private Context context;

    private View rootView;
    private LiveGiftView topView, bottomView;

    private List<LiveMessageGiftInfoBean.LiveGiftaryBean> pendingQueue = new ArrayList<LiveMessageGiftInfoBean.LiveGiftaryBean>();

    public LiveGiftParentView(Context context) {
        this(context, null);
    }

    public LiveGiftParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGiftParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Only code 32786 is handled in onEvent; the registration is dropped in
        // onDetachedFromWindow.
        FLApplication.getInstance().getEventBus().register(this, 32786);
        initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.view_live_gift_parent, this);
        topView = (LiveGiftView) rootView.findViewById(R.id.gift_top);
        // Both slots start GONE, which placeGift treats as free.
        topView.setVisibility(View.GONE);
        bottomView = (LiveGiftView) rootView.findViewById(R.id.gift_bottom);
        bottomView.setVisibility(View.GONE);
    }

    /**
     * synchronized with onEvent because both change pendingQueue; bottom is tried before top for
     * merging.
     */
    public synchronized void addGift(LiveMessageGiftInfoBean.LiveGiftaryBean bean) {
        if (bottomView.canMerge(bean)) {
            bottomView.addGift(bean);
        } else if (topView.canMerge(bean)) {
            topView.addGift(bean);
        } else {
            placeGift(bean);
        }
    }

    private void placeGift(LiveMessageGiftInfoBean.LiveGiftaryBean bean) {
        if (bottomView.getVisibility() == View.GONE) {
            bottomView.addGift(bean);
        } else {
            if (topView.getVisibility() == View.GONE) {
                topView.addGift(bean);
            } else {
                pendingQueue.add(bean);
            }
        }
    }

    @Override
    public synchronized void onEvent(int evt, Object cookie) {
        switch (evt) {
            case 32786: {
                // At most one queued gift is moved per event, into the bottom slot if it is free,
                // else the top; when both are visible nothing happens.
                if (pendingQueue.size() > 0) {
                    if (bottomView.getVisibility() == View.GONE) {
                        bottomView.addGift(pendingQueue.remove(0));
                        // Any other queued gifts that merge with the newly shown one then follow
                        // it into the same slot.
                        setGiftViewData(bottomView);
                    } else {
                        if (topView.getVisibility() == View.GONE) {
                            topView.addGift(pendingQueue.remove(0));
                            setGiftViewData(topView);
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * 把队列中可合并的礼物交给该礼物视图
     */
    private void setGiftViewData(LiveGiftView giftView) {
        if (giftView != null) {
            for (int i = 0; i < pendingQueue.size(); i++) {
                if (giftView.canMerge(pendingQueue.get(i))) {
                    giftView.addGift(pendingQueue.remove(i));
                    // Stepping back keeps i on the element shifted into the removed spot: with [A,
                    // B, C] where A and B merge, A goes at i=0, B moves to index 0 and goes next,
                    // then C is checked.
                    i--;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pendingQueue.clear();
        FLApplication.getInstance().getEventBus().unregister(this);
    }
}

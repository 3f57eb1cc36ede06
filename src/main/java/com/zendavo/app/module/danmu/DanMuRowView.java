/*
 * Runs one horizontal lane of danmaku with a fixed pool of item views, six by default. showBean
 * moves an item from idleItems to activeItems, starts it at the screen's right edge and marks the
 * row BUSY. Through the shared fly listener, a row whose item reaches halfway pulls its next bean
 * from the source provider or goes back to IDLE, and finished items return to idleItems.
 * DanMuManager dispatches only to IDLE rows, so a busy row feeds itself.
 */
package com.zendavo.app.module.danmu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.app.FLApplication;
import com.zendavo.basemodule.bitmap.ScreenUtils;

import java.util.LinkedList;

/**
 * 弹幕
 * 负责调度 {@link com.zendavo.app.module.danmu.DanMuItemView}
 * <p>
 * max 6
 * STATE_IDLE<->IDLE STATE_BUSY<->BUSY
 */

public class DanMuRowView extends RelativeLayout {

    public static final int DEFAULT_TEXT_MAX = 6;
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUSY = 2;
    private int textMax = DEFAULT_TEXT_MAX;
    /**
     * DanMuRowFlyListener writes this too, setting it back to IDLE when no further bean can be
     * shown.
     */
    int state = STATE_IDLE;
    private int animationDuration;
    DanMuSourceProvider sourceProvider = null;
    LinkedList<DanMuItemView> idleItems = new LinkedList<>();
    LinkedList<DanMuItemView> activeItems = new LinkedList<>();

    public DanMuRowView(Context context) {
        super(context, null);
        init();
    }

    public DanMuRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTextMax(DEFAULT_TEXT_MAX);
    }

    private DanMuItemView.FlyListener flyListener = new DanMuRowFlyListener(this);

    public void setTextMax(int max) {
        textMax = max;
        removeAllViews();
        for (int i = 0; i < textMax; i++) {
            DanMuItemView view = new DanMuItemView(getContext());
            view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Items start INVISIBLE and become visible in startFly.
            view.setVisibility(View.INVISIBLE);
            view.setOnFlyListener(flyListener);
            idleItems.add(view);
            addView(view);
        }
    }

    public boolean showBean(DanMuBean bean) {
        DanMuItemView view = idleItems.poll();
        if (view != null) {
            activeItems.add(view);
            int startX = ScreenUtils.getScreenWidth(FLApplication.getInstance());
            int velocity = animationDuration;
            // With a 1080 px screen this is 1030, so a 200 px item asks for the next bean once its
            // x drops below 730.
            int translation = startX - 50;//留边的距离px
            view.startFly(bean, startX, velocity, translation);
            state = STATE_BUSY;
            return true;
        }
        // With no free item the caller keeps the bean; both the manager and the fly listener then
        // put it back at the head of the queue.
        return false;
    }

    public void hideBean(DanMuBean bean) {
        for (DanMuItemView view : activeItems) {
            // Matches by comment id rather than by object and hides only the first match; that
            // item keeps flying, just invisibly.
            if (view.getDanMuBean() != null && TextUtils.equals(view.getDanMuBean().commentBean.id, bean.commentBean.id)) {
                view.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }

    public void setAnimationDuration(int du) {
        animationDuration = du;
    }

    public int getState() {
        return state;
    }


    public void setOnDanMuItemClickListener(DanMuItemView.ItemClickListener l) {
        // Only items in the idle pool at the time of the call get the listener.
        for (DanMuItemView item : idleItems) {
            item.setOnDanMuItemClickListener(l);
        }
    }

    public void recycleAll() {
        // Items return to the pool with their listeners detached, so the flights still running end
        // without onFlyEnd adding them a second time.
        for (DanMuItemView item : activeItems) {
            if (item != null) {
                idleItems.add(item);
                item.reset();
            }
        }
        activeItems.clear();
        state = STATE_IDLE;
    }

    public void releaseAll() {
        for (DanMuItemView item : idleItems) {
            if (item != null) {
                item.clearListeners();
            }
        }
        idleItems.clear();
    }

    public void setDanMuSourceProvider(DanMuSourceProvider provider) {
        sourceProvider = provider;
    }

    /**
     * Only active items have running animators to pause.
     */
    public void pauseAll() {
        for (int i = 0; i < activeItems.size(); i++) {
            activeItems.get(i).pauseAnimation();
        }
    }

    public void resumeAll() {
        for (int i = 0; i < activeItems.size(); i++) {
            activeItems.get(i).resumeAnimation();
        }
    }

    public interface DanMuSourceProvider {
        DanMuBean provideBean();

        void returnBean(DanMuBean bean);
    }
}

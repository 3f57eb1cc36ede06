/*
 * One horizontal lane that owns a fixed pool of item views, split between idleItems and
 * activeItems. tryShow moves an idle item to active and starts its flight. RowFlyListener moves
 * the item back when the flight ends and pulls the next danmu from the provider the queue
 * installed. state follows that cycle: BUSY once an item starts, IDLE after recycling or when
 * nothing is left to show, and DanMuQueue only offers items to IDLE rows.
 */
package com.zendavo.app.live.view.danmu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zendavo.app.FLApplication;
import com.zendavo.basemodule.bitmap.ScreenUtils;

import java.util.LinkedList;

/**
 * 弹幕
 * 每一行 row
 */

public class LiveDanMuRowView extends RelativeLayout {

    /**
     * Pool size: six item views are created for each row.
     */
    public static final int DEFAULT_TEXT_MAX = 6;

    /**
     * 空闲
     */
    public static final int STATE_IDLE = 0x1;
    /**
     * 正在飞行
     */
    public static final int STATE_BUSY = 0x2;


    private int textMax = DEFAULT_TEXT_MAX;
    /**
     * Set by the queue to 300 and passed on to each item's show.
     */
    private int animationDuration;

    //空闲的item
    LinkedList<LiveDanMuItemView> idleItems;
    //正在飞行的item
    LinkedList<LiveDanMuItemView> activeItems;


    private LiveDanMuItemView.OnFlyListener itemFlyListener = new RowFlyListener(this);

    int state = STATE_IDLE;

    DanMuSourceProvider sourceProvider = null;

    public LiveDanMuRowView(Context context) {
        super(context, null);
        initRow();
    }

    public LiveDanMuRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRow();
    }

    private void initRow() {
        this.idleItems = new LinkedList<>();
        this.activeItems = new LinkedList<>();
        setTextMax(DEFAULT_TEXT_MAX);
    }

    /**
     * All items are built up front, invisible, and share the row's fly listener, so views are
     * reused rather than created for each danmu.
     */
    public void setTextMax(int textMax) {
        this.textMax = textMax;
        this.removeAllViews();
        LiveDanMuItemView danMuItemView;
        LayoutParams lp;
        for (int i = 0; i < this.textMax; i++) {
            danMuItemView = new LiveDanMuItemView(this.getContext());
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            danMuItemView.setLayoutParams(lp);
            danMuItemView.setVisibility(INVISIBLE);
            danMuItemView.setOnFlyListener(this.itemFlyListener);
            idleItems.add(danMuItemView);
            addView(danMuItemView);
        }

    }

    /**
     * 从空闲列表取一个item飞行, 仅当没有正在飞行的item时成功
     */
    public boolean tryShow(DanMuBean danMuBean) {
        LiveDanMuItemView danMuItemView = activeItems.isEmpty() ? idleItems.poll() : null;
        boolean success;

        // Takes an idle item only when activeItems is empty.
        if (danMuItemView != null) {
            activeItems.add(danMuItemView);
            // Items start at the right screen edge, and screen width minus 50 becomes endX for the
            // half-way check; a width of 1080 gives start 1080 and endX 1030.
            int screenWidth = ScreenUtils.getScreenWidth(FLApplication.getInstance());
            danMuItemView.show(danMuBean, screenWidth, this.animationDuration, screenWidth - 50);
            // Stays BUSY until the row recycles its items or finds nothing more to show.
            state = STATE_BUSY;
            success = true;
        } else {
            success = false;
        }
        return success;
    }


    public void removeDanMu(DanMuBean danMuBean) {
        for (LiveDanMuItemView itemView : activeItems) {
            if (itemView.getDanMuBean() != null) {
            }
        }
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public int getState() {
        return state;
    }

    public void setOnDanMuItemClickListener(LiveDanMuItemView.OnItemClickListener itemClickListener) {
        // Only items that are in idleItems at this moment receive the listener.
        for (LiveDanMuItemView item : idleItems) {
            item.setOnDanMuItemClickListener(itemClickListener);
        }
    }

    public void recycleAll() {
        // reset hides each item and strips its animator's listeners, so its end event never
        // reaches the row; that is why the items are returned to the idle pool here.
        for (LiveDanMuItemView item : activeItems) {
            if (item != null) {
                idleItems.add(item);
                item.reset();
            }
        }
        activeItems.clear();
        state = STATE_IDLE;
    }

    public void release() {
        // Only idle items are released and the idle list is emptied, so tryShow cannot start
        // another item afterwards.
        for (LiveDanMuItemView item : idleItems) {
            if (item != null)
                item.release();
        }
        idleItems.clear();
    }

    public void setDanMuSourceProvider(DanMuSourceProvider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public void pauseAll() {
        // Only flying items are paused, since idle items have no running animation.
        for (int i = 0; i < activeItems.size(); i++) {
            activeItems.get(i).pauseFly();
        }
    }

    public void resumeAll() {
        for (int i = 0; i < activeItems.size(); i++) {
            activeItems.get(i).resumeFly();
        }
    }

    public interface DanMuSourceProvider {
        /**
         * 返回一条弹幕
         *
         * @return Nullable
         */
        DanMuBean pollDanMu();

        /**
         * 把这条弹幕退回queue
         *
         * @param danMuBean
         */
        void returnDanMu(DanMuBean danMuBean);
    }

}

/*
 * Holds waiting danmu in a LinkedList and feeds them to the rows in a 300 ms loop. dispatchNext
 * hands the head item to the first idle row and always schedules message 1, which DanMuHandler
 * turns into the next dispatchNext call. Rows that finish a flight also pull items directly
 * through RowDanMuProvider, which reads the same pending list and state and restarts the tick. The
 * queue starts in state 0, so start() must be called before anything is dispatched. pause and
 * resume switch the state and pause or resume the rows' animations.
 */
package com.zendavo.app.live.view.danmu;

import android.os.Handler;
import android.view.View;

import com.zendavo.app.live.bean.UserInfoBean;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 弹幕队列
 * 总线调度
 */

public class DanMuQueue {

    public static final int STATE_RUNNING = 0x1;
    public static final int STATE_PAUSED = 0x2;

    private static final int DEFAULT_STATE = STATE_RUNNING;
    private static final int INTERVAL_MS = 300;

    /**
     * Starts at 0, which is neither STATE_RUNNING nor STATE_PAUSED, so dispatchNext hands out
     * nothing until start() runs.
     */
    int state = 0;

    private List<LiveDanMuRowView> rows = null;

    /**
     * Waiting items in FIFO order; priority items and items a row gives back go to the front, all
     * others to the back.
     */
    LinkedList<DanMuBean> pending = new LinkedList<>();

    /**
     * One provider shared by every row, so a row that finishes a flight can pull from pending
     * without waiting for the tick.
     */
    private LiveDanMuRowView.DanMuSourceProvider rowListener = new RowDanMuProvider(this);

    Handler handler;

    /**
     * A null list leaves the queue with no rows; otherwise each row gets the 300 ms interval as
     * its animation duration and this queue's provider.
     */
    public DanMuQueue(List<LiveDanMuRowView> row) {
        handler = new DanMuHandler(this);
        this.rows = row;
        if (rows != null) {
            for (LiveDanMuRowView row1 : rows) {
                row1.setAnimationDuration(INTERVAL_MS);
                row1.setDanMuSourceProvider(rowListener);
            }
        }
    }

    /**
     * 添加弹幕
     *
     * @param danMus
     */
    public void addAll(Collection<DanMuBean> danMus) {
        if (danMus != null && 0 != danMus.size())
            pending.addAll(danMus);
    }

    /**
     * 添加一条弹幕, priority为true时排到队首
     *
     * @param danMu
     */
    public void add(DanMuBean danMu) {
        if (null != danMu) {
            if (danMu.priority) {
                // With pending [A, B], a priority item C gives [C, A, B].
                pending.addFirst(danMu);
            } else {
                pending.add(danMu);
            }
        }
    }

    /**
     * 添加文字弹幕
     *
     * @param userInfoBean
     * @param content
     */
    public void addComment(UserInfoBean userInfoBean, String content) {
        if (userInfoBean != null) {
            DanMuBean danMuBean = new DanMuBean();
            danMuBean.userInfoBean = userInfoBean;
            danMuBean.content = content;
            if (danMuBean.priority) {
                pending.addFirst(danMuBean);
            } else {
                pending.add(danMuBean);
            }
        }
    }


    public void remove(DanMuBean danMu) {

        if (danMu != null) {
            // Only when the item is not found in pending is each row asked to remove it.
            if (!pending.remove(danMu)) {
                for (LiveDanMuRowView row : rows) {
                    row.removeDanMu(danMu);
                }
            }
        }

    }


    public void setVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        if (rows != null) {
            for (LiveDanMuRowView row : rows) {
                row.setVisibility(visibility);
            }
        }
    }

    public void clear() {
        pending.clear();
        if (rows != null)
            for (LiveDanMuRowView row : rows) {
                if (row != null)
                    row.recycleAll();
            }
    }

    public void stop() {
        if (rows != null) {
            for (LiveDanMuRowView row : rows) {
                if (row != null) {
                    row.release();
                }
            }
        }
        // Cancels the tick; the state field is left unchanged.
        handler.removeMessages(1);
    }

    //暂停
    public void pause() {
        // The tick is not cancelled here; DanMuHandler keeps re-posting every 300 ms while paused.
        if (state != STATE_PAUSED) {
            state = STATE_PAUSED;
            for (LiveDanMuRowView row : rows) {
                row.pauseAll();
            }
        }
    }

    //继续
    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_RUNNING;
            for (LiveDanMuRowView row : rows) {
                row.resumeAll();
            }
            // Dispatches at once instead of waiting up to 300 ms for the next tick.
            dispatchNext();
        }
    }

    /**
     * 启动消息队列
     */
    public void start() {
        if (state != STATE_RUNNING) {
            state = STATE_RUNNING;
            dispatchNext();
        }
    }

    /**
     * 将下一条分发给空闲的Row,
     * 每隔300ms进行一次
     */
    final void dispatchNext() {
        LiveDanMuRowView row;
        DanMuBean danMu;
        boolean assigned = false;
        // Cleared first so that only the single message scheduled at the end is outstanding,
        // whichever path called this method.
        handler.removeMessages(1);
        if (state == STATE_RUNNING) {
            danMu = pending.poll();
            if (danMu != null) {
                for (int i = 0; i < rows.size(); i++) {
                    row = rows.get(i);
                    // Rows are tried in list order, so the top row wins when several are idle;
                    // tryShow also refuses a row that still has a flying item.
                    if (row.getState() == LiveDanMuRowView.STATE_IDLE
                            && row.tryShow(danMu)) {
                        assigned = true;
                        break;
                    }
                }
                //没有空闲行接收, 放回队首
                if (!assigned) {
                    // Putting the item back at the head keeps the order, and the item is retried
                    // on the next tick.
                    pending.addFirst(danMu);
                }
            }
        }
        // Scheduled even when not running, so the loop never stops on its own.
        handler.sendEmptyMessageDelayed(1, INTERVAL_MS);
    }

    public int getState() {
        return state;
    }


}

/*
 * Holds the pending danmaku queue and feeds it to the rows on a 300 ms handler tick. Each
 * scheduleNext takes the queue head, gives it to the first IDLE row that accepts it, and posts the
 * next tick. Busy rows also pull from the same queue through DanMuRowSourceAdapter when an item
 * reaches halfway, and each such pull pushes the manager's next tick back. pause and resume switch
 * state and freeze or continue the active items.
 */
package com.zendavo.app.module.danmu;

import android.os.Handler;
import android.view.View;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 弹幕
 * 维护待展示的弹幕队列，定时分发给各 {@link DanMuRowView}
 */

public class DanMuManager {

    private static final int MSG_NEXT = 1;
    private List<DanMuRowView> rows = null;
    LinkedList<DanMuBean> queue = new LinkedList<>();
    private DanMuRowView.DanMuSourceProvider sourceProvider = new DanMuRowSourceAdapter(this);
    private static final int DELAY_MS = 300;
    /**
     * 0 before start counts as neither running nor paused, so resume does nothing until start has
     * run.
     */
    int state = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;

    public DanMuManager(List<DanMuRowView> viewlist) {
        rows = viewlist;
        if (rows != null) {
            for (DanMuRowView row : rows) {
                row.setAnimationDuration(DELAY_MS);
                row.setDanMuSourceProvider(sourceProvider);
            }
        }
    }

    public void addAll(Collection<DanMuBean> beanlist) {
        if (beanlist != null && beanlist.size() != 0) {
            queue.addAll(beanlist);
        }
    }

    public void add(DanMuBean bean) {
        if (bean != null) {
            if (bean.priority) {
                queue.addFirst(bean);
            } else {
                queue.add(bean);
            }
        }
    }

    public void remove(DanMuBean bean) {
        // A bean still in the queue is simply dropped. One not found there may already be flying,
        // so each row hides the item showing the same comment id.
        if (bean != null && !queue.remove(bean)) {
            for (DanMuRowView view : rows) {
                view.hideBean(bean);
            }
        }
    }

    public void setVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        if (rows != null) {
            for (DanMuRowView view : rows) {
                view.setVisibility(visibility);
            }
        }
    }

    public void clear() {
        queue.clear();
        if (rows != null) {
            for (DanMuRowView view : rows) {
                if (view != null) {
                    view.recycleAll();
                }
            }
        }
    }

    public void stop() {
        if (rows != null) {
            for (DanMuRowView row : rows) {
                if (row != null) {
                    row.releaseAll();
                }
            }
        }
        handler.removeMessages(MSG_NEXT);
    }

    public void pause() {
        if (state != STATE_PAUSED) {
            state = STATE_PAUSED;
            for (DanMuRowView row : rows) {
                row.pauseAll();
            }
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_RUNNING;
            for (DanMuRowView row : rows) {
                row.resumeAll();
            }

            // Runs a tick at once rather than waiting for the pending one.
            scheduleNext();
        }
    }

    public void start() {
        if (state != STATE_RUNNING) {
            state = STATE_RUNNING;
            scheduleNext();
        }
    }

    final void scheduleNext() {
        handler.removeMessages(MSG_NEXT);
        if (state == STATE_RUNNING) {
            DanMuBean bean = queue.poll();
            if (bean != null) {
                boolean success = false;
                // Rows are tried top to bottom, so the highest free row takes the bean.
                for (int i = 0; i < rows.size(); i++) {
                    DanMuRowView view = rows.get(i);
                    if (view.getState() == DanMuRowView.STATE_IDLE && view.showBean(bean)) {
                        success = true;
                        break;
                    }
                }

                if (!success) {
                    // A bean that no row could take goes back to the head and is tried first on
                    // the next tick.
                    queue.addFirst(bean);
                }
            }
        }

        // Posted even when not running, so the tick loop keeps going until stop removes it.
        handler.sendEmptyMessageDelayed(MSG_NEXT, DELAY_MS);
    }

    Handler handler = new DanMuManagerHandler(this);

    public int getState() {
        return state;
    }
}

/*
 * Recycles an item when its flight ends, then at once tries to keep the row busy with the next
 * pending danmu, and sets the row's state by the outcome.
 */
package com.zendavo.app.live.view.danmu;

class RowFlyListener implements LiveDanMuItemView.OnFlyListener {
    final LiveDanMuRowView row;

    RowFlyListener(LiveDanMuRowView rowView) {
        this.row = rowView;
    }

    @Override
    public void onFlyHalf(LiveDanMuItemView danMuItemView) {

    }

    /**
     * 飞行结束后回收item, 并尝试从provider取下一条继续飞行
     *
     * @param danMuItemView
     */
    @Override
    public void onFlyEnd(LiveDanMuItemView danMuItemView) {
        //回收自己, 从运动列表转移入静止列表
        row.idleItems.add(danMuItemView);
        row.activeItems.remove(danMuItemView);

        if (row.sourceProvider != null) {
            DanMuBean danMuBean;
            // At most one item is taken. On success the state stays BUSY from tryShow; on failure
            // the item goes back to the queue's head and the row is marked BUSY.
            while (null != (danMuBean = row.sourceProvider.pollDanMu())) {
                if (row.tryShow(danMuBean)) {
                    break;
                } else {
                    row.sourceProvider.returnDanMu(danMuBean);
                    row.state = LiveDanMuRowView.STATE_BUSY;
                    break;
                }
            }
            // Nothing was pending or the queue is paused, so the row becomes IDLE and DanMuQueue
            // may assign to it again.
            if (danMuBean == null) {
                row.state = LiveDanMuRowView.STATE_IDLE;
            }
        } else {
            row.state = LiveDanMuRowView.STATE_IDLE;
        }
    }
}

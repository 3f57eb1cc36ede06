/*
 * Lets a row pull the head of the queue's pending list directly and push back any item it cannot
 * show.
 */
package com.zendavo.app.live.view.danmu;

/**
 * Row 主动索取弹幕后, 重置下次行进频率, 然后从pending中取出一条弹幕, 返回,便于Row来处理剩下就是由Row来处理
 */

class RowDanMuProvider implements LiveDanMuRowView.DanMuSourceProvider {

    final DanMuQueue queue;

    RowDanMuProvider(DanMuQueue queue) {
        this.queue = queue;
    }

    @Override
    public DanMuBean pollDanMu() {
        DanMuBean danMuBean = null;

        if (queue.state != DanMuQueue.STATE_PAUSED
                && queue.pending.size() != 0) {
            // Restarting the 300 ms tick keeps the queue's own dispatch a full interval behind
            // this pull.
            queue.handler.removeMessages(1);
            queue.handler.sendEmptyMessageDelayed(1, 300L);
            danMuBean = queue.pending.poll();
        }
        return danMuBean;
    }

    @Override
    public void returnDanMu(DanMuBean danMu) {
        queue.pending.addFirst(danMu);
    }
}

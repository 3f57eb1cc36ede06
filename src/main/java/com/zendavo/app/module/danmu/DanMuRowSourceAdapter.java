/*
 * Lets busy rows take beans straight from the manager's queue and give back ones they cannot show.
 * It returns null while paused or when the queue is empty. Each take also postpones the manager's
 * own tick by 300 ms, which spaces out the two ways beans are handed out.
 */
package com.zendavo.app.module.danmu;

class DanMuRowSourceAdapter implements DanMuRowView.DanMuSourceProvider {
    final DanMuManager manager;

    DanMuRowSourceAdapter(DanMuManager _manager) {
        manager = _manager;
    }

    @Override
    public DanMuBean provideBean() {
        if (manager.state == DanMuManager.STATE_PAUSED || manager.queue.size() == 0) {
            return null;
        } else {
            manager.handler.removeMessages(1);
            manager.handler.sendEmptyMessageDelayed(1, 300L);
            return manager.queue.poll();
        }
    }

    @Override
    public void returnBean(DanMuBean bean) {
        manager.queue.addFirst(bean);
    }
}

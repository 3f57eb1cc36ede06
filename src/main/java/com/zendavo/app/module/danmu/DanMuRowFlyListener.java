package com.zendavo.app.module.danmu;

class DanMuRowFlyListener implements DanMuItemView.FlyListener {
    final DanMuRowView row;

    DanMuRowFlyListener(DanMuRowView _row) {
        row = _row;
    }

    @Override
    public void onHalfway(DanMuItemView view) {
        // The row stays BUSY while it chains beans itself, and goes back to IDLE when there is no
        // bean or no free item, so DanMuManager then hands it the next one.
        if (row.sourceProvider != null) {
            DanMuBean bean = row.sourceProvider.provideBean();//从队列中取消息
            if (bean != null) {
                // If the row has no free item, the bean goes back to the queue and the row goes
                // back to IDLE.
                if (!row.showBean(bean)) {
                    row.sourceProvider.returnBean(bean);
                    row.state = DanMuRowView.STATE_IDLE;
                }
            } else {
                row.state = DanMuRowView.STATE_IDLE;
            }
        } else {
            row.state = DanMuRowView.STATE_IDLE;
        }
    }

    @Override
    public void onFlyEnd(DanMuItemView view) {
        // The item goes back to the pool at the end of its flight, so this row can use it again.
        row.idleItems.add(view);//空闲
        row.activeItems.remove(view);
    }
}

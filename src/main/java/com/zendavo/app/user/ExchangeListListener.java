/*
 * Feeds pull-refresh load requests on the exchange screen into ExchangeActivity.requestRecords,
 * and adds nothing when a list view is attached.
 */
package com.zendavo.app.user;

import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

class ExchangeListListener implements PullRefreshController.DataLoader {
    private final ExchangeActivity activity;

    ExchangeListListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void attachListView(VLListView listView) {

    }

    /**
     * Both pull directions end in the same request, and the refresh listener is passed straight
     * through to requestRecords.
     */
    @Override
    public void loadData(final VLListView listView, final boolean bUpOrDown, final ShareListener<Object> listener) {
        // 加载物品列表的信息
        activity.requestRecords(listener);
    }
}

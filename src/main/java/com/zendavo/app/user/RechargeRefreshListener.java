/*
 * Feeds pull-refresh requests on the recharge screen into RechargeActivity.refreshList, passing
 * the listener through whatever the pull direction; attaching a list view adds nothing.
 */
package com.zendavo.app.user;

import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

class RechargeRefreshListener implements PullRefreshController.DataLoader {

    private final RechargeActivity activity;

    RechargeRefreshListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void attachListView(VLListView listView) {

    }

    @Override
    public void loadData(final VLListView listView, final boolean bUpOrDown, final ShareListener<Object> listener) {
        activity.refreshList(listener);
    }
}

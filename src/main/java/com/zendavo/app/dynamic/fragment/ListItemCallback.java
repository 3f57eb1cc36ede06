/*
 * Adapter between the pull-to-refresh controller and DynamicsFragment. Each load request becomes a
 * loadDynamics call with the same refresh flag and callback.
 */
package com.zendavo.app.dynamic.fragment;

import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

/**
 * Feeds the dynamics list: a pull or the first load asks the manager for the dynamics.
 */
class ListItemCallback implements PullRefreshController.DataLoader {
    final DynamicsFragment fragment;

    ListItemCallback(DynamicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void attachListView(VLListView listView) {
    }

    @Override
    public void loadData(VLListView listView, boolean refresh, ShareListener<Object> callback) {
        // The list view argument is unused. refresh=true means reload from the first page, and
        // false means fetch the next one.
        fragment.loadDynamics(refresh, callback);
    }
}

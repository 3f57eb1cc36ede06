/*
 * Page adapter that lets ListPageHelper reload MessageNotifactionFragment's list; creating a page
 * and loading more do nothing.
 */
package com.zendavo.app.user.fragment;

import com.zendavo.app.ListPageHelper;

/**
 * Reloads the message list when the list asks for a refresh.
 */
class NotificationLoadCallback implements ListPageHelper.PageAdapter {
    final MessageNotifactionFragment fragment;

    NotificationLoadCallback(MessageNotifactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdapterCreatePage(ListPageHelper listPageHelper) {
    }

    @Override
    public void onAdapterRefresh(ListPageHelper listPageHelper, int state) {
        // Rows are cleared first so the reloaded page replaces them rather than following them,
        // and the state passes through unchanged.
        fragment.listView.clearItems();
        fragment.loadPage(state);
    }

    @Override
    public void onAdapterLoadMore(ListPageHelper listPageHelper, int state) {
    }
}

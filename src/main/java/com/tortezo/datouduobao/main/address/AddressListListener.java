/*
 * Data source that connects the address list's load controller to AddressListView. Loads are
 * forwarded to the view, which fetches through the presenter, and each finished load installs the
 * placeholder text shown when there are no addresses.
 */
package com.tortezo.datouduobao.main.address;

import android.view.Gravity;
import android.widget.TextView;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.view.ListDataSource;

class AddressListListener implements ListDataSource {
    final AddressListView owner;

    AddressListListener(AddressListView addressListView) {
        this.owner = addressListView;
    }

    @Override
    public void loadData(DTListView listView, boolean isRefresh, AsyncRequest<Boolean> listener) {
        this.owner.loadAddresses(isRefresh, listener);
    }

    @Override
    public void onLoadFinished(DTListView listView) {
        //add empty view
        TextView emptyView = new TextView(this.owner.getContext());
        emptyView.setText("您还没有创建收货地址，赶快创建吧！");
        emptyView.setTextColor(0xff999999);
        emptyView.setTextSize(15);
        emptyView.setGravity(Gravity.CENTER);
        listView.setEmptyView(emptyView);
    }
}

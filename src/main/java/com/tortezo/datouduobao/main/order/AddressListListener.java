/*
 * Feeds the address list for AddressSelectView. Loading is handed back to the owner view, and once
 * a load finishes an empty-state message is installed on the list.
 */
package com.tortezo.datouduobao.main.order;

import android.view.Gravity;
import android.widget.TextView;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.view.ListDataSource;

class AddressListListener implements ListDataSource {

    final AddressSelectView owner;

    AddressListListener(AddressSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void loadData(DTListView listView, boolean tip, AsyncRequest<Boolean> next) {
        owner.loadAddresses(tip, next);
    }

    @Override
    public void onLoadFinished(DTListView listView) {
        // A new grey, centered 15sp TextView is built on every finished load and replaces the
        // list's previous empty view, so it shows only when the list has no rows.
        TextView t = new TextView(owner.getContext());
        t.setText("您还没有创建收货地址，赶快创建吧！");
        t.setTextColor(0xff999999);
        t.setTextSize(15);
        t.setGravity(Gravity.CENTER);
        listView.setEmptyView(t);
    }
}

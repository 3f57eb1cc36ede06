/*
 * Click handler for a cell's edit icon: it publishes event 4088 carrying the bound address, a
 * different id from the 4084 that the row body and the select image send.
 */
package com.tortezo.datouduobao.main.order;

import android.view.View;

import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.plugins.AppGlobals;

class ModifyAddressListener implements View.OnClickListener {
    final DBAddress address;
    final AddressCellAdapter adapter;

    ModifyAddressListener(AddressCellAdapter adapter, DBAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        //send edit address event with the address object
        AppGlobals.getEventDispatcher().publish(4088, address, null);

    }
}

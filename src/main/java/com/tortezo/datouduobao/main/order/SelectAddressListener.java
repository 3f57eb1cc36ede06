/*
 * Click handler for a cell's select image: it publishes event 4084 with the bound address, the
 * same event ContentAddressListener sends, so choosing by image or by row body is handled alike.
 */
package com.tortezo.datouduobao.main.order;

import android.view.View;

import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.plugins.AppGlobals;

class SelectAddressListener implements View.OnClickListener {
    final DBAddress address;
    final AddressCellAdapter adapter;

    SelectAddressListener(AddressCellAdapter adapter, DBAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        //send select address event
        AppGlobals.getEventDispatcher().publish(4084,
                address,
                null);
    }
}

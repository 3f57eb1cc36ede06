/*
 * Click handler for a cell's content area that publishes event 4084 with the bound address as
 * payload. SelectAddressListener sends the same event and payload, so both taps behave alike.
 */
package com.tortezo.datouduobao.main.order;

import android.view.View;

import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.plugins.AppGlobals;

class ContentAddressListener implements View.OnClickListener {
    final DBAddress address;
    final AddressCellAdapter adapter;

    ContentAddressListener(AddressCellAdapter adapter, DBAddress address) {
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

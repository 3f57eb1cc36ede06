/*
 * Hosts an AddressSelectView built from the addr_id and record_id intent extras, each defaulting
 * to 0. It subscribes to event 4084 in onCreate. When that event arrives with a DBAddress and the
 * record id is non-zero, it calls UserApi.bindAddress with the address's addr_id. Otherwise it
 * republishes the address as event 4085 and closes.
 */
package com.tortezo.datouduobao.main.order;

import android.os.Bundle;

import com.tortezo.datouduobao.core.DTActivity;
import com.tortezo.datouduobao.core.EventListener;
import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class DBMyOrderChooseAddrActivity extends DTActivity implements EventListener
{
    AddressSelectView addressView;
    int               recordId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppGlobals.getEventDispatcher().subscribe(this, 4084);
        recordId = this.getIntent().getIntExtra("record_id", 0);
        addressView = new AddressSelectView(this, this.getIntent().getLongExtra("addr_id", 0), recordId,
                new NavigationListener(this));
        this.setContentView(addressView);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshes on every resume, including the first one after onCreate.
        addressView.refresh();
    }

    @Override
    public void onEvent(int eventCode, Object data)
    {
        super.onEvent(eventCode, data);
        switch (eventCode) {
            case 4084: {
                // A recordId of 0 means the record_id extra was absent, since 0 is its default.
                if (recordId != 0) {
                    // data must be a DBAddress, or this cast throws ClassCastException.
                    AppGlobals.getService(UserApi.class).bindAddress(recordId,
                            ((DBAddress) data).addr_id, "", new ConfirmCallback(this, this, 0));
                } else {
                    // With no record to bind, the chosen address is handed on as event 4085 and
                    // this screen closes.
                    this.publishEvent(4085, data, null);
                    this.finish();
                }
                break;
            }
        }
    }
}

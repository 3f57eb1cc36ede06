/*
 * Uses AddressListView as the whole screen. It calls refresh on every resume, so the list reloads
 * each time the screen comes back to the front, including the first time.
 */
package com.tortezo.datouduobao.main.address;

import android.os.Bundle;

import com.tortezo.datouduobao.core.DTActivity;

public class DBAddressManagerActivity extends DTActivity{
    private AddressListView managerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        managerView = new AddressListView(this, new ManagerTitleListener(this));
        setContentView(managerView);
    }

    @Override
    protected void onResume() {
        managerView.refresh();
        super.onResume();
    }
}

/*
 * Row click handler that opens DBAddressCreateActivity to edit the address of that row, using the
 * list view's context to start it.
 */
package com.tortezo.datouduobao.main.address;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.bean.DBAddress;

class EditClickListener implements View.OnClickListener {
    final AddressListAdapter owner;
    final DTListView listView;
    final DBAddress address;

    EditClickListener(AddressListAdapter owner, DTListView listView, DBAddress address) {
        this.owner = owner;
        this.listView = listView;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(listView.getContext(), DBAddressCreateActivity.class);
        // Passed under the key data; putExtra with an object needs DBAddress to be Serializable or
        // Parcelable.
        intent.putExtra("data", this.address);
        listView.getContext().startActivity(intent);
    }
}

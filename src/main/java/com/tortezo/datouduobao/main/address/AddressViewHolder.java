/*
 * Holds the widgets of one address-list row for the AddressListAdapter passed in; it has no
 * behavior of its own, and its view fields stay null until assigned.
 */
package com.tortezo.datouduobao.main.address;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AddressViewHolder {
    final AddressListAdapter owner;
    TextView nameView;
    TextView phoneView;
    TextView addressView;
    ImageView iconView;
    RelativeLayout contentLayout;
    RelativeLayout actionLayout;

    AddressViewHolder(AddressListAdapter owner) {
        this.owner = owner;
    }
}

/*
 * Plain field bundle that AddressCellAdapter.createView fills once and stores as the cell's tag,
 * so bindView reaches the subviews without searching the view tree.
 */
package com.tortezo.datouduobao.main.order;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AddressViewHolder {
    ImageView selectView;
    ImageView modifyView;
    TextView defaultView;
    TextView nameView;
    TextView phoneView;
    TextView addrView;
    RelativeLayout contentView;
    final AddressCellAdapter adapter;

    AddressViewHolder(AddressCellAdapter adapter) {
        this.adapter = adapter;
    }
}

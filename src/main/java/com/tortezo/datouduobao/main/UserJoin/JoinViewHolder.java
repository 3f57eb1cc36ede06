/*
 * Groups the views of one buy-record row, an image and five text views, with the
 * DBUserBuyListBackedAdapter that owns them.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;

class JoinViewHolder {
    final DBUserBuyListBackedAdapter owner;
    DTImageView image;
    TextView titleView;
    TextView timeView;
    TextView priceView;
    TextView countView;
    TextView statusView;
    JoinViewHolder(DBUserBuyListBackedAdapter owner) {
        this.owner = owner;
    }
}

/*
 * Turns the hotline sheet's selection into a dial intent, which it starts from the owning order
 * view's context.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Intent;
import android.net.Uri;

/**
 * The hotline sheet's choice: its only option (index 0, 拨打电话) opens the dialler on the hotline
 * number the sheet shows.
 */
class HotlineCallback implements OrderStateListener {
    final OrderDetailView owner;

    HotlineCallback(OrderDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(int state) {
        // Any other index is ignored.
        if (state == 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-12345678"));
            // ACTION_DIAL only opens the dialler with the number filled in. NEW_TASK lets
            // startActivity work whatever kind of context the view holds, Activity or not.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.getContext().startActivity(intent);
        }
    }
}

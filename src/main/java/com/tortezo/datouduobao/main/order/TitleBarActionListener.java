package com.tortezo.datouduobao.main.order;

import android.content.Intent;

import com.tortezo.datouduobao.main.address.DBAddressManagerActivity;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;

/**
 * Acts on the order screen's title bar taps. LEFT_FIRST finishes the activity, RIGHT_FIRST opens
 * DBAddressManagerActivity, and any other position is ignored.
 */
class TitleBarActionListener implements TitleBarListener {
    final DBMyOrderActivity activity;

    TitleBarActionListener(DBMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(TitleBarPosition position) {
        switch (position) {
            case LEFT_FIRST:
                activity.finish();
                break;
            case RIGHT_FIRST:
                // The activity is both the Context of the intent and the one that starts it.
                activity.startActivity(new Intent(activity, DBAddressManagerActivity.class));
                break;
            default:
                break;
        }
    }
}

/*
 * Handles title-bar taps on the address create screen: the first left position finishes the
 * activity, and every other position is ignored.
 */
package com.tortezo.datouduobao.main.address;

import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;

class CreateActivityListener implements TitleBarListener {
    final DBAddressCreateActivity activity;

    CreateActivityListener(DBAddressCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(TitleBarPosition position) {
        switch (position) {
            case LEFT_FIRST:
                activity.finish();
                break;
            default:
        }
    }
}

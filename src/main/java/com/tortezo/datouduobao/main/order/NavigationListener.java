/*
 * Title bar handler for DBMyOrderChooseAddrActivity. Selecting the LEFT_FIRST position closes the
 * activity, and every other position is ignored; it keeps no state beyond the activity reference.
 */
package com.tortezo.datouduobao.main.order;

import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;

class NavigationListener implements TitleBarListener {
    final DBMyOrderChooseAddrActivity activity;

    NavigationListener(DBMyOrderChooseAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(TitleBarPosition p) {
        switch (p) {
            case LEFT_FIRST:
                activity.finish();
                break;

            default:
                break;
        }
    }
}

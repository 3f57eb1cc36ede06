/*
 * Routes title bar taps on the joined-records screen. The first left slot closes the activity, the
 * first right slot opens the order page through the owner's startPage, and every other position is
 * ignored.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.main.order.DBMyOrderActivity;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;

class NavActionListener implements TitleBarListener {
    final DBUserJoinListActivity owner;

    NavActionListener(DBUserJoinListActivity userJoinListActivity) {
        this.owner = userJoinListActivity;
    }

    @Override
    public void onPositionSelected(TitleBarPosition titleBarPosition) {
        switch (titleBarPosition) {
            case LEFT_FIRST:
                owner.finish();
                break;
            case RIGHT_FIRST:
                owner.startPage(DBMyOrderActivity.class);
                break;
            default:
                break;
        }
    }
}

/*
 * Closes the order detail activity when the title bar reports its first left position; any other
 * position matches no case and is ignored.
 */
package com.tortezo.datouduobao.main.order;

import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;

class ActivityCloseListener implements TitleBarListener {

    final DBMyOrderDetailActivity activity;

    ActivityCloseListener(DBMyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(TitleBarPosition position) {
        switch (position) {
            case LEFT_FIRST:
                activity.finish();
                break;
        }
    }
}

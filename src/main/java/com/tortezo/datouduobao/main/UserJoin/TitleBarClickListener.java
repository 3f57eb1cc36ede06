/*
 * Handles title bar taps for DBUserProductJoinListActivity: the LEFT_FIRST position finishes the
 * activity, and every other position is ignored.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;

/**
 * TitleBar的点击事件监听器
 */
class TitleBarClickListener implements TitleBarListener {

    final DBUserProductJoinListActivity activity;

    TitleBarClickListener(DBUserProductJoinListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPositionSelected(TitleBarPosition position) {
        switch (position)
        {
            case LEFT_FIRST:
                this.activity.finish();
                break;
        }
    }
}

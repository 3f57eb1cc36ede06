/*
 * Reacts to GiftPagerView events for a LiveGiftListView. Selecting a non-null gift, showing the
 * pager, clearing the selection and changing page all call stopLianjiTimer, and a page change also
 * moves the indicator. A reload calls selectFirstGift only while the list is showing. Every
 * handler except onGiftsUpdated does nothing once the context is finishing.
 */
package com.zendavo.app.live.gift;

import android.widget.Toast;

import com.zendavo.app.FLApplication;
import com.zendavo.app.live.gift.bean.GiftBean;

/**
 * 分页事件回调
 */
class LiveGiftListCallback implements GiftPagerView.GiftPagerCallback {

    final LiveGiftListView listView;

    LiveGiftListCallback(LiveGiftListView view) {
        this.listView = view;
    }

    @Override
    public void onGiftSelected(GiftBean gift) {
        if (!listView.isContextFinishing()) {
            // A null gift leaves the timer running.
            if (gift != null) {
                listView.stopLianjiTimer();
            }
        }
    }

    @Override
    public void onPagerShown() {
        if (!listView.isContextFinishing()) {
            listView.stopLianjiTimer();
        }
    }

    @Override
    public void onGiftCleared() {
        if (!listView.isContextFinishing()) {
            listView.stopLianjiTimer();
        }
    }

    @Override
    public void onPageChanged(int tab, int flag) {
        if (!listView.isContextFinishing()) {
            // tab and flag are passed unchanged to the indicator's setSelection.
            listView.indicator.setSelection(tab, flag);
            listView.stopLianjiTimer();
        }
    }

    @Override
    public void onGiftsUpdated() {
        // This is the only handler that skips the finishing check. It tests isShowing alone and
        // shows a long toast through the application context.
        if (listView.isShowing()) {
            Toast.makeText(FLApplication.getInstance(), "", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGiftsReloaded() {
        if (!listView.isContextFinishing() && listView.isShowing()) {
            listView.pagerView.selectFirstGift();
        }
    }

}

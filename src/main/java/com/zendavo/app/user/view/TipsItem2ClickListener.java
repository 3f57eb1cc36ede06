/*
 * Reports TIP_ITEM2 to the popup's listener, if one is set, then always dismisses the popup, so a
 * click closes it even without a listener.
 */
package com.zendavo.app.user.view;

import android.view.View;

class TipsItem2ClickListener implements View.OnClickListener {
    final ProfitTipsPopup popup;

    TipsItem2ClickListener(ProfitTipsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (popup.itemListener != null) {
            popup.itemListener.onItemSelected(ProfitTipsPopup.TIP_ITEM2);
        }
        popup.dismissPopup();
    }
}

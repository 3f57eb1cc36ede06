/*
 * Restores the activity window to full opacity when the tips popup closes, undoing the dimming
 * applied when it was shown.
 */
package com.zendavo.app.user.view;

import android.widget.PopupWindow;

class TipsDismissListener implements PopupWindow.OnDismissListener {
    final ProfitTipsPopup popup;

    TipsDismissListener(ProfitTipsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.setWindowAlpha(1.0f);
    }
}

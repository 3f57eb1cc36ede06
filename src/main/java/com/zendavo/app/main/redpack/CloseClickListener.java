/*
 * Dismisses the red-pack dialog when the close button is tapped, and does nothing if no dialog was
 * set on the layout.
 */
package com.zendavo.app.main.redpack;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final RedPackLayout layout;

    CloseClickListener(RedPackLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.dialog != null)
            layout.dialog.dismiss();
    }
}

/*
 * Reads the count from the cell's numText on each click. A count of zero shows a reminder toast;
 * any other count asks the cell to buy that many.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.view.View;
import android.widget.Toast;

import com.tortezo.datouduobao.core.ToastHelper;

/**
 * The cell's buy button: buys the count in the field, or asks for a count when it is 0.
 */
class BuyClickListener implements View.OnClickListener {
    final InlineCellView cellView;

    BuyClickListener(InlineCellView view) {
        cellView = view;
    }

    @Override
    public void onClick(View view) {
        // Read at click time, so the field's current value is the one used.
        int count = Integer.parseInt(cellView.numText.getText().toString());
        if (count == 0) {
            ToastHelper.makeToastCompat(cellView.getContext(), "请选择购买数量", Toast.LENGTH_LONG).show();
        } else {
            cellView.postAction(count, true);
        }
    }
}

/*
 * TextWatcher on a cell's count field that rewrites out-of-range or badly formed input and, once
 * the value is valid, updates the price line.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the cell's count between 0 and the group's remaining count and shows the price of the
 * count. Each correcting setText re-enters here,
 * and that second pass finishes the update.
 */
class InlineCountWatcher implements TextWatcher {
    final InlineCellView cellView;

    InlineCountWatcher(InlineCellView view) {
        cellView = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = cellView.numText.getText().toString();
        if (text.length() == 0) {
            cellView.numText.setText("0");
            return;
        }
        int count = Integer.parseInt(text);
        if (count < 0) {
            cellView.numText.setText("0");
            return;
        }
        // Remaining is total_count minus current_count, e.g. total 10 and current 7 give 3, so
        // typing 8 is rewritten to "3".
        int remaining = cellView.productGroup.total_count - cellView.productGroup.current_count;
        if (count > remaining) {
            cellView.numText.setText("" + remaining);
            return;
        }
        // Strips leading zeros, e.g. "07" parses to 7 and becomes "7"; a lone "0" passes because
        // its count is 0.
        if (text.startsWith("0") && count > 0) {
            cellView.numText.setText("" + count);
            return;
        }
        // Reached only by a valid, normalised value; moving the cursor to the end makes the next
        // typed digit append.
        cellView.numText.setSelection(cellView.numText.length());
        if (cellView.moneyView != null) {
            // With an integer unit_price, the division by 100 runs first and drops the remainder,
            // e.g. unit_price 250 and count 3 give 2 * 10 * 3 = 60.
            cellView.moneyView.setText("实付星钻：" + (cellView.productGroup.unit_price / 100) * 10 * count + "星钻");
        }
    }
}

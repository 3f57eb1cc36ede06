/*
 * Click handler for a cell's minus button: it parses the quantity text as an integer and writes
 * back one less, with no lower bound applied here.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.view.View;

class DecrementClickListener implements View.OnClickListener {
    DecrementClickListener(InlineCellView view) {
        super();

        cellView = view;
    }

    @Override
    public void onClick(View view) {
        int count = Integer.parseInt(cellView.numText.getText().toString());

        cellView.numText.setText("" + (count - 1));
    }

    final InlineCellView cellView;
}

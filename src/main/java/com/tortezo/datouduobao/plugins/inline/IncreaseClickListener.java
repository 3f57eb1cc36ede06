/*
 * Click handler for the cell's plus button: reads the number shown in numText and writes it back
 * one higher.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.view.View;

/**
 * Adds one to the count; InlineCountWatcher cuts it back to the remaining count.
 */
class IncreaseClickListener implements View.OnClickListener {
    final InlineCellView cellView;

    IncreaseClickListener(InlineCellView view) {
        cellView = view;
    }

    @Override
    public void onClick(View view) {
        int count = Integer.parseInt(cellView.numText.getText().toString());
        // Setting the text fires InlineCountWatcher, which caps the result, e.g. 3 remaining and 3
        // shown stays "3".
        cellView.numText.setText("" + (count + 1));
    }
}

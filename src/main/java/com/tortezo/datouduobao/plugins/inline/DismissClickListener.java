/*
 * Holds the prompt view and, on any click, removes it from its parent so the prompt disappears.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.view.View;
import android.view.ViewGroup;

/**
 * Closes the balance prompt: it is taken out of the view that holds it.
 */
class DismissClickListener implements View.OnClickListener {
    final NoBanlanceView balanceView;

    DismissClickListener(NoBanlanceView view) {
        balanceView = view;
    }

    @Override
    public void onClick(View view) {
        // The parent check makes a later click, after the prompt is already gone, do nothing.
        if (balanceView.getParent() != null) {
            ((ViewGroup) balanceView.getParent()).removeView(balanceView);
        }
    }
}

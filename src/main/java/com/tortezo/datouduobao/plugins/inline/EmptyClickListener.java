/*
 * A listener that does nothing. Its constructor takes the prompt but keeps no reference to it.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.view.View;

/**
 * Takes taps on the prompt box so they do not reach the backdrop, which would close it.
 */
class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(NoBanlanceView view) {
    }

    /**
     * Setting any click listener makes the view clickable, so the tap is used up here.
     */
    @Override
    public void onClick(View view) {
    }
}

/*
 * Click handler that InLineView installs on itself, so a tap on its background hides the overlay
 * and closes the soft keyboard.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideOnClickListener implements View.OnClickListener {
    final InLineView inLineView;

    HideOnClickListener(InLineView view) {
        super();
        inLineView = view;
    }

    @Override
    public void onClick(View view) {
        // Visibility 4 is View.INVISIBLE. The cast needs the view's context to be an Activity,
        // whose decor view supplies the window token.
        inLineView.setVisibility(4);
        ((InputMethodManager) inLineView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) inLineView.getContext()).getWindow().getDecorView().getWindowToken(), 0);
    }
}

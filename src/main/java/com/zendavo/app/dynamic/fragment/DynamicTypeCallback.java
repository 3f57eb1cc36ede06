/*
 * Click handler that sends the user from the empty feed to the main screen's tab 0.
 */
package com.zendavo.app.dynamic.fragment;

import android.view.View;

import com.zendavo.app.mainnew.MainActivity;

/**
 * The empty feed's "go hot" button: switches the main screen to its home tab.
 */
class DynamicTypeCallback implements View.OnClickListener {
    final DynamicsFragment fragment;

    DynamicTypeCallback(DynamicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment can be hosted elsewhere or already be detached; in that case getActivity()
        // is not a MainActivity and the click does nothing.
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).selectTabItem(0);
        }
    }
}

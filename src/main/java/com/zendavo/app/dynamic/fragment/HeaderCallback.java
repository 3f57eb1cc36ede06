/*
 * Listener for the user-info fetch. A failed fetch leaves the header as it was; only success
 * triggers DynamicsFragment.refreshHeader().
 */
package com.zendavo.app.dynamic.fragment;

import com.brarario.android.vl.ShareListener;

/**
 * Redraws the header once the user's info has been fetched again.
 */
class HeaderCallback extends ShareListener<Object> {
    final DynamicsFragment fragment;

    HeaderCallback(DynamicsFragment fragment, Object holder, int mode) {
        super(holder, mode);
        this.fragment = fragment;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            fragment.refreshHeader();
        }
    }
}

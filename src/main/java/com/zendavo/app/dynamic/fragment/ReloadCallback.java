/*
 * Listener for the reload that refreshHeader starts. The rows are redrawn only on success; a
 * failure keeps the rows already shown.
 */
package com.zendavo.app.dynamic.fragment;

import com.brarario.android.vl.ShareListener;

/**
 * Rebuilds the list after the reload that refreshHeader asks for.
 */
class ReloadCallback extends ShareListener<Object> {
    final DynamicsFragment fragment;

    ReloadCallback(DynamicsFragment fragment, Object holder, int mode) {
        super(holder, mode);
        this.fragment = fragment;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            fragment.renderDynamics();
        }
    }
}

/*
 * Focus listener for BindZFBActivity's true name field. It uses GONE rather than INVISIBLE, so the
 * clear button frees its space when focus leaves.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Shows the true name field's clear button only while that field has focus.
 */
class BindZfbTrueNameFocusListener implements View.OnFocusChangeListener {
    final BindZFBActivity activity;

    BindZfbTrueNameFocusListener(BindZFBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.clearNameView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}

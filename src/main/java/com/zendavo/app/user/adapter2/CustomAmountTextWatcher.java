/*
 * Text watcher for a custom-amount row in RechargeListAdapter that cuts the text to its first six
 * characters after every edit.
 */
package com.zendavo.app.user.adapter2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the custom amount at six digits; the recharge button refuses one over its cap of 50000.
 */
class CustomAmountTextWatcher implements TextWatcher {

    final RechargeListAdapter adapter;
    final RechargeListAdapter.RechargeViewHolder holder;

    CustomAmountTextWatcher(RechargeListAdapter adapter, RechargeListAdapter.RechargeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 6) {
            // Deleting changes the text and runs this watcher again; the second pass sees six
            // characters and stops. Pasting "12345678" leaves "123456".
            s.delete(6, s.length());
        }
    }
}

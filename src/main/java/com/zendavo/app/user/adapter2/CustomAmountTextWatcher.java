package com.zendavo.app.user.adapter2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the custom amount at most 50000, the cap the recharge button also applies.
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
        if (s.length() > 5 || (s.length() > 0 && Integer.parseInt(s.toString()) > 50000)) {
            s.replace(0, s.length(), "50000");
        }
    }
}

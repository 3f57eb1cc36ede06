/*
 * Back action for the first account-safety step: it ignores the click when MiscUtils.isFastClick
 * returns true, and otherwise finishes the whole hosting activity rather than stepping back.
 */
package com.zendavo.app.user.accountsafe;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class Step1BackClickListener implements View.OnClickListener {

    final AccountSafeStep1Fragment fragment;

    Step1BackClickListener(AccountSafeStep1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        fragment.getActivity().finish();
    }
}

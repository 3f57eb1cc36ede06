/*
 * Next action for the first step: after the MiscUtils.isFastClick guard, it asks the host to show
 * step2 with a null argument. The cast requires the fragment to be hosted by AccountSafeActivity.
 */
package com.zendavo.app.user.accountsafe;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class Step1NextClickListener implements View.OnClickListener {

    final AccountSafeStep1Fragment fragment;

    Step1NextClickListener(AccountSafeStep1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        ((AccountSafeActivity) fragment.getActivity()).showStep("step2", (String) null);
    }
}

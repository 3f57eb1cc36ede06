/*
 * Back action for the third step, with the same behaviour as step 2's: a MiscUtils.isFastClick
 * guard followed by the activity's onBackPressed.
 */
package com.zendavo.app.user.accountsafe;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class Step3BackClickListener implements View.OnClickListener {

    final AccountSafeStep3Fragment fragment;

    Step3BackClickListener(AccountSafeStep3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        fragment.getActivity().onBackPressed();
    }
}

/*
 * Result handler for the step-2 code request. On success it shows step3 with the phone number,
 * skipping the switch if the fragment is no longer attached to an activity. On failure it logs the
 * message from getMessage and shows it as a toast.
 */
package com.zendavo.app.user.accountsafe;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class Step2SendCodeCallback extends ShareListener<String> {

    final Step2NextClickListener owner;
    final String phone;

    Step2SendCodeCallback(Step2NextClickListener owner, Object tag, int arg, String phone) {
        super(tag, arg);
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    protected void onResult(boolean succeed) {
        if (succeed) {
            if (owner.fragment.getActivity() != null) {
                ((AccountSafeActivity) owner.fragment.getActivity()).showStep("step3", phone);
            }
        } else {
            Checks.logError(getMessage());
            owner.fragment.showToast(getMessage());
        }
    }
}

/*
 * On a successful result, copies the accumulated withdrawal amount from the withdraw manager's
 * cached pay info into the current live info, when one exists, and into the living view. A failed
 * result changes nothing.
 */
package com.zendavo.app.live;

import com.brarario.android.vl.ShareListener;

class WithdrawAmountTask extends ShareListener {

    WithdrawAmountTask(LiveAuthorActivity activity, Object context, int code) {
        super(context, code);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            if (activity.roomManager.getLiveInfo() != null) {
                // A missing cache gives 0 for both targets.
                activity.roomManager.getLiveInfo().setAccumulatewithdrawalsamount(activity.withdrawManager.getCachedPayInfo() == null ? 0 : activity.withdrawManager.getCachedPayInfo().getAccumulatewithdrawalsamount());
            }
            activity.livingView.setAccumulatewithdrawalsamount(activity.withdrawManager.getCachedPayInfo() == null ? 0 : activity.withdrawManager.getCachedPayInfo().getAccumulatewithdrawalsamount());
        }
    }

    private final LiveAuthorActivity activity;
}

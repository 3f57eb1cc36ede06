/*
 * Applies results returned to ProfitActivity from its child screens. Payee details are stored and
 * shown again, and a returned withdrawal amount is either submitted or rejected with a toast.
 */
package com.zendavo.app.user;

import android.content.Intent;

import com.brarario.android.vl.VLActivity;

class ProfitActivityResultListener implements VLActivity.OnActivityResultListener {
    private final ProfitActivity activity;

    ProfitActivityResultListener(ProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result code 1 carry the payee name and account back; both are stored before
        // refreshViews redraws the screen.
        if (requestCode == 1 && resultCode == 1) {
            activity.payeeName = data.getStringExtra("name");
            activity.inputAccount = data.getStringExtra("zfbname");
            activity.refreshViews();
        }
        if (requestCode == 2 && resultCode == 2) {
            // A missing amount reads as -1 and, like 0, is rejected; a valid amount is multiplied
            // by 100, so 5 is submitted as 500.
            int money = data.getIntExtra("money", -1);
            if (money > 0) {
                activity.submitWithdraw(money * 100);
            } else {
                activity.showToast("金额输入错误");
            }
        }
    }
}

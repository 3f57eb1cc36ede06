/*
 * Click handler for the custom-amount recharge row. It reads the whole number typed into
 * amountInput and rejects zero or negative values. Values above 50000 are capped by rewriting the
 * field. While the static RechargeActivity.payInProgress flag is set, it refuses and shows a
 * toast. Otherwise it sets that flag and passes the amount in cents to the adapter's PayHelper
 * with an empty product id.
 */
package com.zendavo.app.user.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.math.BigInteger;

import com.zendavo.app.FLActivity;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.RechargeActivity;
import com.brarario.android.vl.VLListView;

class CustomAmountRechargeListener implements View.OnClickListener {
    final RechargeListAdapter adapter;
    final RechargeListAdapter.RechargeViewHolder holder;
    final VLListView listView;

    CustomAmountRechargeListener(RechargeListAdapter adapter, RechargeListAdapter.RechargeViewHolder holder, VLListView view) {
        this.adapter = adapter;
        this.holder = holder;
        this.listView = view;
    }

    @Override
    public void onClick(View v) {
        // Empty input does nothing; non-numeric text makes parsing throw.
        if (!MiscUtils.isFastClick(v) && !TextUtils.isEmpty(this.holder.amountInput.getText())) {
            // BigInteger lets input of any length be compared without overflow; for example, "0"
            // or "-5" gives signum <= 0 and shows the invalid-amount toast.
            if (new BigInteger(this.holder.amountInput.getText().toString()).signum() <= 0) {
                ((FLActivity) this.listView.getContext()).showToast("请输入正确金额");
            } else if (new BigInteger(this.holder.amountInput.getText().toString()).compareTo(BigInteger.valueOf(50000)) > 0) {
                ((FLActivity) this.listView.getContext()).showToast("每次充值上限为50000元人民币");
                // Input such as 60000 shows the limit toast, and the field is overwritten with
                // 50000, so a second tap would pay the cap.
                this.holder.amountInput.setText("50000");
            } else if (RechargeActivity.payInProgress) {
                ((FLActivity) this.listView.getContext()).showToast("正在支付...");
            } else {
                // Only 1 to 50000 reaches this branch, so Integer.parseInt and the multiplication
                // by 100 stay within int range (50000 becomes 5000000 cents). The flag is set
                // before pay, so a second tap sees it, and nothing in this class clears it.
                RechargeActivity.payInProgress = true;
                // entered in yuan, paid in cents
                this.adapter.payHelper.pay((Activity) this.listView.getContext(), "",
                        Integer.parseInt(this.holder.amountInput.getText().toString()) * 100);
            }
        }
    }
}

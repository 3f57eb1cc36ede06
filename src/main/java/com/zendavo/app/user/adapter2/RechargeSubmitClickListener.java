/*
 * Checks a custom recharge amount typed in yuan and starts an order for it. Empty input is
 * ignored, and non-integer or non-positive values get an error toast. A value above 50000 gets a
 * limit toast and the field is reset to 50000 without placing an order. An amount that passes
 * reaches PayManager through the shared payInProgress guard, with an empty product id and the
 * amount multiplied by 100.
 */
package com.zendavo.app.user.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.FLActivity;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.RechargeActivity;
import com.brarario.android.vl.VLListView;

class RechargeSubmitClickListener implements View.OnClickListener {
    final RechargeCellFactory owner;
    final RechargeCellFactory.RechargeViewHolder holder;
    final VLListView listView;

    RechargeSubmitClickListener(RechargeCellFactory owner, RechargeCellFactory.RechargeViewHolder holder, VLListView listView) {
        this.owner = owner;
        this.holder = holder;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v))
            return;
        // Empty input does nothing and shows no message.
        if (!TextUtils.isEmpty(holder.amountInput.getText())) {
            // Non-numeric input or a value beyond int range is rejected before the checks below.
            try {
                Integer.parseInt(holder.amountInput.getText().toString());
            } catch (NumberFormatException e) {
                ((FLActivity) listView.getContext()).showToast("请输入正确金额");
                return;
            }
            // Parsing now succeeds, because the try block above has already returned on bad input;
            // values of 0 or less get the error toast.
            if (Integer.parseInt(holder.amountInput.getText().toString()) <= 0) {
                ((FLActivity) listView.getContext()).showToast("请输入正确金额");
            }
            else if (Integer.parseInt(holder.amountInput.getText().toString()) > 50000) {
                ((FLActivity) listView.getContext()).showToast("每次充值上限为50000元人民币");
                // The field is reset instead of paying, so the user has to tap again to recharge
                // 50000.
                holder.amountInput.setText("50000");
            }
            else
            {
                if (RechargeActivity.payInProgress) {
                    ((FLActivity) listView.getContext()).showToast("正在支付...");
                }
                else {
                    RechargeActivity.payInProgress = true;
                    // For example, an input of 300 becomes 30000. The largest accepted value,
                    // 50000, becomes 5,000,000, well within int range, so the multiplication
                    // cannot overflow.
                    owner.payHelper.createRechargeOrder((Activity) listView.getContext(), "", Integer.parseInt(holder.amountInput.getText().toString()) * 100);
                }
            }
        }
    }
}

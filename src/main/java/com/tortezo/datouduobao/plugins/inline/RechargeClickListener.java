/*
 * Click handler on a NoBanlanceView: passes the view's context to AppGlobals.initializer.onAppInit
 * when an initializer is set, otherwise shows a short toast, and in both cases detaches the view
 * from its parent.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.view.View;
import android.view.ViewGroup;

import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.plugins.AppGlobals;

/**
 * Opens the host's recharge screen through AppGlobals.initializer, then closes the prompt.
 */
class RechargeClickListener implements View.OnClickListener {
    final NoBanlanceView balanceView;

    RechargeClickListener(NoBanlanceView view) {
        balanceView = view;
    }

    @Override
    public void onClick(View view) {
        if (AppGlobals.initializer != null) {
            AppGlobals.initializer.onAppInit(balanceView.getContext());
        } else {
            ToastHelper.makeShortToast(balanceView.getContext(), "请配置对应充值操作").show();
        }
        // Skipped when the view has no parent, e.g. after it was already removed.
        if (balanceView.getParent() != null) {
            ((ViewGroup) balanceView.getParent()).removeView(balanceView);
        }
    }
}

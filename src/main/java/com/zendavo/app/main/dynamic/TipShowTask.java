/*
 * Delayed runnable for DynamicTipsHelper that shows the tips only if, at run time, the activity
 * exists, is not finishing, is MainActivity and has tab 1 selected. Any of these can change during
 * the delay.
 */
package com.zendavo.app.main.dynamic;

import android.app.Activity;
import android.view.View;

import com.zendavo.app.mainnew.MainActivity;

class TipShowTask implements Runnable {
    final DynamicTipsHelper owner;
    final View view;

    TipShowTask(DynamicTipsHelper dynamicTipsHelper, View view2) {
        this.owner = dynamicTipsHelper;
        this.view = view2;
    }

    @Override
    public void run() {
        Activity activity = owner.activity;
        if (activity == null || activity.isFinishing()
                || !(activity instanceof MainActivity)
                || ((MainActivity) activity).getCurrentTab() != 1) {
            return;
        }
        owner.showTips(view);
    }
}

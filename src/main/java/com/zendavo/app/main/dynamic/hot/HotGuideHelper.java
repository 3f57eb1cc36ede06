/*
 * Shows one-time guides on the hot page: a tip above a tab of the main tab bar and a fullscreen
 * pull-to-refresh image. Each guide checks a persisted state flag and writes "1" before showing,
 * so it appears only while that stored flag is not yet "1".
 */
package com.zendavo.app.main.dynamic.hot;

import android.app.Activity;

import com.zendavo.app.R;
import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.mainnew.MainTabBar;
import com.zendavo.app.main.dynamic.DynamicUtils;
import com.zendavo.app.view.TipPopup;
import com.zendavo.app.view.dialog.GuideFullscreenDialog;

public class HotGuideHelper {
    private TipPopup toast;

    private GuideFullscreenDialog guideDialog;
    private Activity activity;

    public HotGuideHelper(Activity act) {
        this.activity = act;
    }

    public void showRefreshTip() {
        // Runs only inside MainActivity; the tip is anchored to the tab at index 1, and one popup
        // instance is reused across calls.
        if (activity instanceof MainActivity && !"1".equalsIgnoreCase(DynamicUtils.getGuideState("click_refrsuh_main_tab_bar"))) {
            MainTabBar bar = ((MainActivity) activity).getMainTabBar();
            DynamicUtils.setGuideState("click_refrsuh_main_tab_bar", "1");
            if (toast == null) {
                toast = new TipPopup(activity);
            }
            toast.showAbove(bar.getTabView(1), "点这里回到顶部", 0, 0);
        }
    }

    public void showPullGuide() {
        if ("1".equalsIgnoreCase(DynamicUtils.getGuideState("pull_refrush_hot"))) {
            return;
        }
        DynamicUtils.setGuideState("pull_refrush_hot", "1");

        if (guideDialog != null) {

        }
        // A new dialog is created on each call that passes the flag check; dismissGuide closes it
        // and drops the reference.
        guideDialog = new GuideFullscreenDialog(activity);
        guideDialog.setImageResource(R.mipmap.guide_pull_refrush);
        guideDialog.show();
    }


    public void dismissGuide() {
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        guideDialog = null;
    }
}

/*
 * Shows one-time guide popups for the tab bar. A shown tip stores "1" under its guide key, and
 * later calls skip it. Each popup is created on first use and reused afterwards.
 */
package com.zendavo.app.main.dynamic;

import android.app.Activity;
import android.view.View;

import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.mainnew.MainTabBar;
import com.zendavo.app.view.TipPopup;
import com.zendavo.basemodule.bitmap.DensityUtils;

public class DynamicTipsHelper {

    private TipPopup hotTipPopup;
    private TipPopup followTipPopup;

    Activity activity;

    public DynamicTipsHelper(Activity activity) {
        this.activity = activity;
    }

    public void showTips(final View tabView) {
        if (!"1".equalsIgnoreCase(DynamicUtils.getGuideState("hot_tab_bar"))) {
            if (hotTipPopup == null) {
                hotTipPopup = new TipPopup(activity);
            }

            // The tab width is converted to dp before the offset is computed: a 200dp-wide tab
            // gives -200/2+30 = -70.
            int tabWidth = DensityUtils.pxToDp(activity, tabView.getWidth());
            hotTipPopup.showRightBottom(tabView, "最新视频在这里，有福利哦", -tabWidth / 2 + 30, 0);

            DynamicUtils.setGuideState("hot_tab_bar", "1");
        }

        // Needs MainActivity to reach its tab bar; the tip anchors to tab view 3.
        if (!"1".equalsIgnoreCase(DynamicUtils.getGuideState("follow_main_tab_bar"))
                && activity instanceof MainActivity) {

            MainTabBar mainTabBar = ((MainActivity) activity).getMainTabBar();

            if (followTipPopup == null) {
                followTipPopup = new TipPopup(activity);
            }

            followTipPopup.showLeftTop(mainTabBar.getTabView(3),
                    "好友动态搬到这里啦！", -5, 0);
            DynamicUtils.setGuideState("follow_main_tab_bar", "1");
        }
    }

    public void showTipsDelayed(final View view, int delay) {
        // Runs TipShowTask on the view's queue one second later; the task checks the activity
        // again before showing.
        view.postDelayed(new TipShowTask(this, view), 1000L);
    }

}

/*
 * Click handler for one title bar tab. Unless MiscUtils reports a fast repeat click, it switches
 * the ViewPager to this tab's index and records an analytics event through the UmengSetup model.
 */
package com.zendavo.app.view;

import android.view.View;

import com.zendavo.app.FLApplication;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.MiscUtils;

class TitleBarTabClickListener implements View.OnClickListener{

    final YLHTitleBar titleBar;
    final int index;

    TitleBarTabClickListener(YLHTitleBar titleBar1, int i) {
        titleBar = titleBar1;
        index = i;
    }

    @Override
    public void onClick(View v) {
        if(!MiscUtils.isFastClick(v)){
            titleBar.viewPager.setCurrentItem(index);
            // Index 0 records list_hot_click; any other index records list_latest_click.
            if (index == 0) {
                FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(titleBar.getContext().getApplicationContext(),
                        "list_hot_click");
            } else {
                FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(titleBar.getContext().getApplicationContext(),
                        "list_latest_click");
            }
        }
    }
}

/*
 * Click handler for the empty header's go-hot button. It ignores fast repeat clicks. If the stored
 * activity is a MainActivity, it calls selectTabItem(0) and setHomeViewPager(1) on it; otherwise
 * it starts MainActivity with matching extras. Either way it then records a list_feed_empty_click
 * event.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendavo.app.FLApplication;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.mainnew.MainActivity;

class EmptyHeaderClickListener implements View.OnClickListener {

    /** The activity of the createView that made this header, not of a later one. */
    final Activity activity;

    EmptyHeaderClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectTabItem(0);
            ((MainActivity) activity).setHomeViewPager(1);
        } else {
            // The extras carry the same tab 0 and pager 1 that the direct calls use.
            Intent intent = new Intent(v.getContext(), MainActivity.class);
            intent.putExtra("tabnum", 0);
            intent.putExtra("firsttab_viewpager_num", 1);
            activity.startActivity(intent);
        }
        FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(
                FLApplication.getInstance().getApplicationContext(),
                "list_feed_empty_click");
    }
}

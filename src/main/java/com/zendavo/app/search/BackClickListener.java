/*
 * Click handler that drops clicks MiscUtils.isFastClick reports as fast and otherwise finishes the
 * given SearchActivity.
 */
package com.zendavo.app.search;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class BackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        activity.finish();
    }
}

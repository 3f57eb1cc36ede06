/*
 * Click handler that ignores clicks MiscUtils.isFastClick reports as fast and otherwise empties
 * the activity's search input field.
 */
package com.zendavo.app.search;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class ClearInputClickListener implements View.OnClickListener {
    private SearchActivity activity;

    ClearInputClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        activity.searchInput.setText("");
    }
}

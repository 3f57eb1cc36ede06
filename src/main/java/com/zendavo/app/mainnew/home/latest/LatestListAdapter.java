/*
 * Shows the latest tab's rows through the hot list adapter in two columns.
 */
package com.zendavo.app.mainnew.home.latest;

import android.app.Activity;

import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.mainnew.home.hot.HotListAdapter;

import java.util.List;

/** The latest tab's rows: the hot list's items in two columns. */
class LatestListAdapter extends HotListAdapter {
    LatestListAdapter(Activity activity, List<LatestLiveBean> items) {
        // Only the column count differs. Binding and reuse are the hot adapter's.
        super(activity, items, 2);
    }
}

/*
 * Page listener that passes each change in whether the page is actively displayed on to the
 * fragment's setVisibleToUser.
 */
package com.zendavo.app.main.dynamic.hot;

import com.zendavo.app.main.dynamic.PageStatsHelper;

class HotFragmentCallback extends PageStatsHelper.PageListener {
    final HotFragment fragment;

    HotFragmentCallback(HotFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onActiveChanged( boolean activeDisplay ) {
        fragment.setVisibleToUser(activeDisplay);
    }
}

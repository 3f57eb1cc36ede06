/*
 * Registered once by PageStatsHelper.create. On onRelease it empties the shared page-group map and
 * logs an error if any groups remained.
 */
package com.zendavo.app.main.dynamic;

import com.zendavo.app.ListenerRegistry;

class PageClearCallback implements ListenerRegistry.Listener {
    final PageStatsHelper manager;

    PageClearCallback(PageStatsHelper helper) {
        super();
        this.manager = helper;
    }

    @Override  // com.zendavo.app.ListenerRegistry$Listener
    public void onRelease() {
        PageStatsHelper.clearPages();
    }
}

/*
 * Maps tab bar taps to the main activity. The four content tabs switch the shown fragment by
 * index, and the live button opens a separate screen.
 */
package com.zendavo.app.mainnew;

import com.zendavo.app.live.LiveAuthorActivity;

/**
 * Shows the fragment of the tapped tab; the live button opens the host's live screen.
 */
class TabClickHandler implements MainTabBar.TabListener {

    final MainActivity activity;

    TabClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeTab() {
        // Index order is home 0, dynamics 1, message 2, mine 3, which showTab must match.
        activity.showTab(0);
    }

    @Override
    public void onDynamicsTab() {
        activity.showTab(1);
    }

    @Override
    public void onMessageTab() {
        activity.showTab(2);
    }

    @Override
    public void onMineTab() {
        activity.showTab(3);
    }

    @Override
    public void onLiveTab() {
        // Opens the host live screen with an empty string as its second argument.
        LiveAuthorActivity.start(activity, "");
    }
}

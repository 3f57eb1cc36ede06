/*
 * Fires the live-tab callback after a delay, but only if the tab bar still wants it.
 */
package com.zendavo.app.mainnew;

/**
 * Tells the tab listener about the live button once its animation has played.
 */
class LiveTabRunnable implements Runnable {

    final MainTabBar bar;

    LiveTabRunnable(MainTabBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        // Nothing happens when the bar is flagged detached or has no listener.
        if (!bar.detached && bar.tabListener != null) {
            bar.tabListener.onLiveTab();
        }
    }
}

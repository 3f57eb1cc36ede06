/*
 * Points the indicator at the first tab; does nothing when the tab layout has no tabs.
 */
package com.zendavo.app.view;

class SelectTabRunnable implements Runnable {
    final ShapeIndicatorView view;

    SelectTabRunnable(ShapeIndicatorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.tabLayout.getTabCount() > 0) {
            view.updateIndicator(view.tabLayout.getTabAt(0));
        }
    }
}

/*
 * Base for the profile pager's pages, which supply a tab title and can report through isInactive
 * that they or their activity are gone.
 */
package com.zendavo.app.module.profile.view;

import com.zendavo.app.base.BaseFragment;

/**
 * A page of the profile pager: it names its own tab and knows whether it is still alive.
 */
public abstract class BaseTitleFragment extends BaseFragment {

    public boolean destroyed;

    public abstract String getTitle();

    /** True once the page is destroyed or its activity is gone or closing. */
    public boolean isInactive() {
        return destroyed || isActivityFinishing();
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so code that runs during teardown already sees the page as
        // inactive.
        destroyed = true;
        super.onDestroy();
    }
}

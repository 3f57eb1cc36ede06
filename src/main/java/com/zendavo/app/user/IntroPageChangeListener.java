/*
 * Listens for page changes on the intro image pager and takes no action when a page is selected.
 */
package com.zendavo.app.user;

import com.brarario.android.vl.VLPagerView;

class IntroPageChangeListener implements VLPagerView.OnPageChangeListener {
    private final IntroImageActivity activity;

    IntroPageChangeListener(IntroImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
    }
}

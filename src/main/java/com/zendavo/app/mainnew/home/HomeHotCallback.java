/*
 * Keeps HomeFragment's title bar in step with the hot list. isLight says whether the bar may go
 * transparent, and underBanner says whether it is still over the banner. Colour and tab style
 * change only while page 0 is current.
 */
package com.zendavo.app.mainnew.home;

import com.zendavo.app.mainnew.home.hot.HotFragment;

class HomeHotCallback implements HotFragment.TopBarCallback {
    final HomeFragment fragment;

    HomeHotCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopBarHidden() {
        // Hiding the top bar allows the transparent style. The bar starts clear, with light tabs
        // if the hot page is showing.
        fragment.isLight = true;
        fragment.titleLayout.setBackgroundColor(0);
        if (fragment.currentPage == 0) {
            fragment.updateTabs(0, true);
        }
    }

    @Override
    public void onScrolled(int position) {
        if (!fragment.isLight) {
            return;
        }
        // the bar turns white once the banner has scrolled up under it
        boolean underBanner = position > fragment.topBarHeight - fragment.bannerHeight;
        // Stored so that PageChangeListener can restore the right style on returning to page 0.
        fragment.underBanner = underBanner;
        if (fragment.currentPage == 0) {
            // With topBarHeight 150 and bannerHeight 400 the threshold is -250. A position of -100
            // stays transparent, while -300 turns white.
            fragment.titleLayout.setBackgroundColor(underBanner ? 0 : 0xffffffff);
            fragment.updateTabs(0, underBanner);
        }
    }

    @Override
    public void onTopBarShown() {
        fragment.isLight = false;
        fragment.titleLayout.setBackgroundColor(0xffffffff);
        // The bar is opaque on every page now, so the current page's tabs take the dark style.
        fragment.updateTabs(fragment.currentPage, false);
    }
}

/*
 * Passes a tap on a title in the indicator to the ViewPager as the index of the page to show.
 */
package com.zendavo.app.live.music.musiclist;

import com.zendavo.app.view.ViewPagerTitleIndicator;

class PagerTitleSelectListener implements ViewPagerTitleIndicator.OnTitleSelectListener {
    final MusicListContainerFragment fragment;

    PagerTitleSelectListener(MusicListContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTitleSelected(int index) {
        fragment.pager.setCurrentItem(index);
    }
}

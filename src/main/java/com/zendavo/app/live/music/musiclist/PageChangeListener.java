/*
 * Keeps the title indicator in step with swipes on the ViewPager. Landing on page 1, the
 * downloaded list, clears the new-song flag and hides the red dot.
 */
package com.zendavo.app.live.music.musiclist;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MusicListContainerFragment fragment;

    PageChangeListener(MusicListContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        fragment.titleIndicator.setTitleSelected(position);
        if (position == 1) {
            MusicListContainerFragment.setHasNewSong(false);
            fragment.updateRedDot();
        }
    }
}

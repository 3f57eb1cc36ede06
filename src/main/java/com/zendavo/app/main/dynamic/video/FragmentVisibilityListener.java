/*
 * Bridges page-statistics activity changes to the fragment: whenever PageStatsHelper reports the
 * page active or inactive, VideoFragment.setVisibleToUser receives the same flag.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.main.dynamic.PageStatsHelper;

class FragmentVisibilityListener extends PageStatsHelper.PageListener {
    final VideoFragment fragment;

    FragmentVisibilityListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActiveChanged(boolean active) {
        this.fragment.setVisibleToUser(active);
    }
}

/*
 * Page listener that passes each active/inactive change to
 * MultiColmnVideoFragment.setVisibleToUser.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.main.dynamic.PageStatsHelper;

class SlideAnimationListener extends PageStatsHelper.PageListener {
    final MultiColmnVideoFragment fragment;

    SlideAnimationListener(MultiColmnVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActiveChanged(boolean active) {
        fragment.setVisibleToUser(active);
    }
}

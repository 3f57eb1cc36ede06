/*
 * Steps VideoBarrageActivity's videoIndex back or forward by one on pager swipes and calls
 * updatePager(true). No bounds are checked here, and idle does nothing.
 */
package com.zendavo.app.videodetail.fullscreen;

import com.zendavo.app.view.ReversePagerView;

class PagerChangeListener implements ReversePagerView.PagerChangeListener {

    final VideoBarrageActivity activity;

    PagerChangeListener(VideoBarrageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPre() {
        --activity.videoIndex;
        activity.updatePager(true);
    }

    @Override
    public void onNext() {
        ++activity.videoIndex;
        activity.updatePager(true);
    }

    public void onPageIdle() {

    }

}

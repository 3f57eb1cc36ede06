package com.zendavo.app.videodetail.fullscreen;

import com.zendavo.app.view.ReversePagerView;

class PagerChangeListener implements ReversePagerView.OnPageSwitchListener {

    final VideoBarrageActivity activity;

    PagerChangeListener(VideoBarrageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrevPage() {
        // pagerIndex changes before updatePager(true) reads it; no bounds check is made here.
        --activity.pagerIndex;
        activity.updatePager(true);
    }

    @Override
    public void onNextPage() {
        ++activity.pagerIndex;
        activity.updatePager(true);
    }

    @Override
    public void onPageIdle() {

    }

}

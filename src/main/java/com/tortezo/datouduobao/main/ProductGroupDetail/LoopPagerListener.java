/*
 * Keeps the page indicator in step with a looping image pager whose views array holds a
 * wrap-around copy at each end.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.view.View;

import com.tortezo.datouduobao.core.OnPageSelectedListener;

class LoopPagerListener implements OnPageSelectedListener {
    final ProductGroupDetailView host;
    final View[] views;

    LoopPagerListener(ProductGroupDetailView productGroupDetailView, View[] views) {
        this.host = productGroupDetailView;
        this.views = views;
    }

    // The first and last pages are copies used for wrap-around; jump to the real page without animation.
    @Override
    public void onPageSelected(int i) {
        // Example with five views, where pages 1 to 3 are real: reaching 0 jumps to 3, reaching 4
        // jumps to 1, and page 2 selects indicator dot 1.
        if (i == 0) {
            this.host.pageIndicator.setCurrentItem(this.host.pageIndicator.getCount() - 1);
            this.host.imagePager.setCurrentItem(this.views.length - 2, false);
        } else if (i == this.views.length - 1) {
            this.host.pageIndicator.setCurrentItem(0);
            this.host.imagePager.setCurrentItem(1, false);
        } else {
            this.host.pageIndicator.setCurrentItem(this.host.imagePager.getCurrentItem() - 1);
        }
    }
}

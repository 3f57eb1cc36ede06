/*
 * Moves the pager one page forward, wrapping to the first page, and asks the pager to schedule the
 * next step, or marks auto scrolling as stopped.
 */
package com.brarario.android.vl;

class AutoScrollTask extends ActivityTask {

    final VLPagerView pager;

    AutoScrollTask(VLPagerView pager) {
        this.pager = pager;
    }

    @Override
    protected void execute(boolean canceled) {

        int count = this.pager.viewPager.getAdapter().getCount();

        // A canceled task, an auto scroll delay of zero or an empty adapter ends the chain here
        // instead of posting another step.
        if (!canceled && this.pager.autoScrollDelay != 0 && count != 0) {

            int index = this.pager.viewPager.getCurrentItem() + 1;
            // Wraps past the last page, for example with count 3 and current item 2 the next index
            // is 3, which becomes 0.
            index = index < count ? index : 0;

            this.pager.viewPager.setCurrentItem(index, true);

            // 继续派发自动滚动Task
            this.pager.startAutoScroll();

        } else {

            // The flag is cleared so a later start request can begin a new chain.
            this.pager.autoScrollStarted = false;
        }
    }
}

/*
 * Moves a DTPagerView forward one page each time this deferred call runs, then schedules the next
 * run, until auto-scroll is cancelled or disabled.
 */
package com.tortezo.datouduobao.core;

class AutoScrollTask extends DeferredCall {
    final DTPagerView pager;

    AutoScrollTask(DTPagerView pager) {
        this.pager = pager;
    }

    @Override
    protected void onResult(boolean cancel) {
        // With no adapter yet, it reschedules and tries again later instead of stopping.
        if (pager.viewPager.getAdapter() == null) {
            pager.scheduleAutoScroll();
            return;
        }

        int count = pager.viewPager.getAdapter().getCount();
        // A cancel, an autoScrollInterval of 0 or an empty adapter clears autoScrolling and
        // schedules nothing.
        if (cancel || pager.autoScrollInterval == 0 || count == 0) {
            pager.autoScrolling = false;
        } else {
            // Wraps past the end: with 3 pages on index 2, cur becomes 3 and then 0.
            int cur = pager.viewPager.getCurrentItem() + 1;
            if (cur >= count) {
                cur = 0;
            }

            // 滚回第一页时不使用平滑滚动
            if (cur == 0) {
                pager.viewPager.setCurrentItem(cur, false);
            } else {
                pager.viewPager.setCurrentItem(cur, true);
            }
            pager.scheduleAutoScroll();
        }
    }
}

/*
 * Recharge pager scroll listener that keeps a reference to the activity but reacts to no scroll
 * event.
 */
package com.zendavo.app.user;

import com.brarario.android.vl.VLPagerView;

class RechargePageScrollListener implements VLPagerView.OnPageScrollListener
{
    final RechargeActivity activity;

    RechargePageScrollListener(RechargeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // scrolling between pages needs no handling here
    }
}

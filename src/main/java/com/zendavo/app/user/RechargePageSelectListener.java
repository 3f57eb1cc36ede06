/*
 * Keeps the recharge button bar in step with the pager: the selected page index checks the same
 * index in the bar, then the activity updates the pager height and clears edit focus.
 */
package com.zendavo.app.user;

import com.brarario.android.vl.VLPagerView;

class RechargePageSelectListener implements VLPagerView.OnPageChangeListener
{
    final RechargeActivity activity;

    RechargePageSelectListener(RechargeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position)
    {
        int selected = position;
        activity.buttonBar.setChecked(selected);
        activity.updatePagerHeight();
        activity.clearEditFocus();
    }
}

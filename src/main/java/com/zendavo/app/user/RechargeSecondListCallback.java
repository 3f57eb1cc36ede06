/*
 * Fills the first recharge page with the options returned by the server, plus one trailing cell
 * for typed input. It resizes the pager, reports the outcome to an optional outer listener, and
 * shows a retry toast on failure.
 */
package com.zendavo.app.user;

import com.zendavo.app.user.adapter2.RechargeListAdapter;
import com.zendavo.app.user.bean.ReChangeBean;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class RechargeSecondListCallback extends ShareListener<List<ReChangeBean>> {

    private final RechargeActivity activity;
    private final ShareListener callback;

    RechargeSecondListCallback(RechargeActivity activity, Object hCallback, int nId, ShareListener callback) {
        super(hCallback, nId);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean bSuccess) {
        if (bSuccess) {
            // The reply list is stored and appended to in place, so it must accept add; the input
            // cell marked with setIsInput(1) always ends up last.
            activity.pageOneItems = getData();
            // 添加 键盘输入item
            ReChangeBean inputBean = new ReChangeBean();
            inputBean.setIsInput(1);
            activity.pageOneItems.add(inputBean);
            // Here listView1 gets the items before updatePagerHeight runs, the reverse of the
            // order used for pageTwoItems.
            activity.listView1.addItems(RechargeListAdapter.class, activity.pageOneItems);
            activity.updatePagerHeight();
            activity.listView1.notifyDataChanged(2);
            if (callback != null) {
                callback.notifySuccess();
            }
        } else {
            activity.showToast("网络开小差了，请重试");
            if (callback != null) {
                callback.notifyFailure(getResultCode(), getMessage());
            }
        }
    }
}

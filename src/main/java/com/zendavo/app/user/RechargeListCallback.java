/*
 * Fills the second recharge page with the options returned by the server, plus one trailing cell
 * for typed input. It resizes the pager, reports the outcome to an optional outer listener, and
 * shows a retry toast on failure.
 */
package com.zendavo.app.user;

import com.zendavo.app.user.adapter2.RechargeCellFactory;
import com.zendavo.app.user.bean.ReChangeBean;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class RechargeListCallback extends ShareListener<List<ReChangeBean>> {
    private final RechargeActivity activity;
    private final ShareListener callback;

    RechargeListCallback(RechargeActivity activity, Object hCallback, int nId, ShareListener callback) {
        super(hCallback, nId);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean bSuccess) {
        if (bSuccess) {
            // The reply list is stored and then appended to in place, so it must accept add; the
            // input cell always ends up last.
            activity.pageTwoItems = getData();
            // 添加 键盘输入item
            ReChangeBean inputBean = new ReChangeBean();
            inputBean.setIsInput(1);
            activity.pageTwoItems.add(inputBean);
            // Pager height is recomputed after the input cell is added and before listView2
            // receives the items.
            activity.updatePagerHeight();
            activity.listView2.addItems(RechargeCellFactory.class, activity.pageTwoItems);
            activity.listView2.notifyDataChanged(2);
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

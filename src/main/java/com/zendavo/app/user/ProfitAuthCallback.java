/*
 * Records on ProfitActivity the outcome of the real-name check, and whether a profit password is
 * set according to the reply.
 */
package com.zendavo.app.user;

import com.zendavo.app.user.bean.ProfitResultBean;
import com.brarario.android.vl.ShareListener;

class ProfitAuthCallback extends ShareListener<ProfitResultBean.BaseResult> {

    private final ProfitActivity activity;

    ProfitAuthCallback(ProfitActivity activity, Object hCallback, int nId) {
        super(hCallback, nId);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean bSuccess) {
        if (bSuccess && getData() != null) {
            // passwordSet is updated only on success; a failure clears realNameChecked and keeps
            // whatever passwordSet held before.
            activity.realNameChecked = true;
            activity.passwordSet = (getData().success == 1);
        } else {
            activity.realNameChecked = false;
        }
    }
}

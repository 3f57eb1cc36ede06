/*
 * Last stage of the buy-record ticker: hides the participation bar and removes the record it
 * showed from the shared list.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import com.tortezo.datouduobao.core.DeferredCall;
import com.tortezo.datouduobao.core.Logger;

class BuyRecordHideCallback extends DeferredCall {
    final BuyRecordFadeCallback parent;

    BuyRecordHideCallback(BuyRecordFadeCallback buyRecordFadeCallback) {
        this.parent = buyRecordFadeCallback;
    }

    @Override
    protected void onResult(boolean success) {
        // 4 is View.INVISIBLE; clearing the animation drops the held 0.1 alpha before the bar is
        // next shown.
        this.parent.ticker.host.participateBar.setVisibility(4);
        this.parent.ticker.host.participateBar.setAnimation(null);
        if (this.parent.records.size() > 0) {
            this.parent.records.remove(0);
        }
        Logger.error("end---------");
    }
}

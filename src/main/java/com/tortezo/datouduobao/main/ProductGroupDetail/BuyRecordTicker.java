/*
 * Each run shows the first buy record in the host's participation bar, posts the fade stage with
 * the record list, and then asks the host to schedule the next refresh. An empty list skips only
 * the display and fade. When host.attachState is -1 the whole run is skipped, including the
 * refresh; any other value is incremented on every run.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import com.tortezo.datouduobao.core.DeferredCall;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.core.TaskScheduler;
import com.tortezo.datouduobao.main.account.UserInfoManager;
import com.tortezo.datouduobao.main.bean.DBBuyRecordBean;

import java.util.List;

class BuyRecordTicker extends DeferredCall {
    final ProductGroupDetailView host;

    BuyRecordTicker(ProductGroupDetailView productGroupDetailView) {
        this.host = productGroupDetailView;
    }

    @Override
    protected void onResult(boolean success) {
        if (this.host.attachState != -1) {
            this.host.attachState = this.host.attachState + 1;
            List buy_records = this.host.productService.getBuyRecords();
            if (buy_records.size() != 0) {
                this.host.participateBar.setVisibility(0);
                this.host.participateAvatar.setURL(((DBBuyRecordBean) buy_records.get(0)).avatar);
                // Elapsed seconds use integer division, so a buy_time 4500 ms before now reads as
                // 4 seconds.
                this.host.participateText.setText(((DBBuyRecordBean) buy_records.get(0)).nickname + " 参加了" + ((DBBuyRecordBean) buy_records.get(0)).buy_num + "人次," + ((UserInfoManager.currentTimeMillis() - ((DBBuyRecordBean) buy_records.get(0)).buy_time) / 1000L) + "秒前");
                Logger.error("开始show---------");
                // The fade stage gets this exact list, and its hide step removes index 0, the
                // record shown here.
                TaskScheduler.INSTANCE.postTask(2000, 0, new BuyRecordFadeCallback(this, buy_records));
            }
            this.host.scheduleAutoRefresh();
        }
    }
}

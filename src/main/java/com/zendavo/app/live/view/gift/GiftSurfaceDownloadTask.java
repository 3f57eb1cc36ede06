/*
 * ActivityTask that, when executed, starts DownloadUtils.downloadGift for the gift's down_url and
 * id using the owning GiftSurfaceView's context; the spare flag plays no part.
 */
package com.zendavo.app.live.view.gift;

import com.zendavo.app.download.DownloadUtils;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.ActivityTask;

/**
 * 下载颗粒文件
 */
class GiftSurfaceDownloadTask extends ActivityTask {

    final GiftSurfaceView surfaceView;
    final LiveGiftInfoBean giftBean;

    GiftSurfaceDownloadTask(GiftSurfaceView giftImageView, LiveGiftInfoBean bean) {
        super();
        this.surfaceView = giftImageView;
        this.giftBean = bean;
    }

    @Override
    protected void execute(boolean spare) {
        //下载
        DownloadUtils.downloadGift(this.surfaceView.context, this.giftBean.getDown_url(), this.giftBean.getId());
    }
}

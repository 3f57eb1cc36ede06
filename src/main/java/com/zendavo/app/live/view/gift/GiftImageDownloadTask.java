/*
 * ActivityTask that, when executed, asks DownloadUtils.downloadGift to fetch the gift's file from
 * its down_url under its id, using the owning GiftImageView's context; the spare flag is not used.
 */
package com.zendavo.app.live.view.gift;

import com.zendavo.app.download.DownloadUtils;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.ActivityTask;

/**
 * 下载颗粒文件
 */
class GiftImageDownloadTask extends ActivityTask {

    final GiftImageView imageView;
    final LiveGiftInfoBean giftBean;

    GiftImageDownloadTask(GiftImageView giftImageView, LiveGiftInfoBean bean) {
        super();
        this.imageView = giftImageView;
        this.giftBean = bean;
    }

    @Override
    protected void execute(boolean spare) {
        //下载
        DownloadUtils.downloadGift(this.imageView.context, this.giftBean.getDown_url(), this.giftBean.getId());
    }
}

/*
 * Wraps a gift download as an ActivityTask: execute passes the view's context, the gift's download
 * URL and its id to DownloadUtils.downloadGift, whatever isAborted says.
 */
package com.zendavo.app.live.view.gift;

import com.zendavo.app.download.DownloadUtils;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.ActivityTask;

class GiftDownloadTask extends ActivityTask {
    final GiftBigImageView view;
    final LiveGiftInfoBean gift;

    GiftDownloadTask(GiftBigImageView _view, LiveGiftInfoBean _gift) {
        super();
        view = _view;
        gift = _gift;
    }

    @Override
    protected void execute(boolean isAborted) {

        DownloadUtils.downloadGift(view.context, gift.getDown_url(), gift.getId());
    }
}

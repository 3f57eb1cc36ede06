/*
 * Shows the first, static frame of a gift: if the file at the view's firstFrame path exists, it is
 * decoded, scaled against targetHeight, kept as staticBitmap and posted to the view. Otherwise the
 * view is set to the transparent colour and the gift's download is started.
 */
package com.zendavo.app.live.view.gift;

import com.zendavo.app.R;
import com.zendavo.app.download.DownloadUtils;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Checks;

import java.io.File;

/**
 * 下载第一帧
 */
class GiftImageLoadTask extends ActivityTask {

    final GiftImageView imageView;
    final LiveGiftInfoBean giftBean;

    GiftImageLoadTask(GiftImageView giftImageView, LiveGiftInfoBean giftBean) {
        super();
        this.imageView = giftImageView;
        this.giftBean = giftBean;
    }

    @Override
    protected void execute(boolean spare) {
        File firstFrameFile = new File(this.imageView.firstFrame);
        if (firstFrameFile.exists()) {
            // targetHeight is passed for both the width and height bounds, so the frame is scaled
            // to fit a square of that size.
            this.imageView.staticBitmap = this.imageView.decodeScaledBitmap(this.imageView.firstFrame,
                    this.imageView.targetHeight, this.imageView.targetHeight);
            if (this.imageView.staticBitmap != null) {
                //显示图片
                this.imageView.postBitmap(this.imageView.staticBitmap);
            } else {
                // The file exists but did not decode: the view is cleared to transparent and the
                // id logged, but no download is started in this branch.
                this.imageView.postIndex(R.color.transparent);
                Checks.log("static转换成bitmap失败！需要下载ID:" + this.imageView.giftInfo.getId(), new Object[0]);
            }
        } else {
            // The view is cleared to transparent before the download is requested, so no stale
            // bitmap is shown while the file is missing.
            this.imageView.postIndex(R.color.transparent);
            //下载静态礼物
            DownloadUtils.downloadGift(this.imageView.context, this.giftBean.getDown_url(), giftBean.getId());
            Checks.log("static下文件不存在！需要下载ID:" + giftBean.getId(), new Object[0]);
        }
    }
}

/*
 * Re-applies the view's current giftInfo and type through setGift, then restores a selection that
 * was pending on the view.
 */
package com.zendavo.app.live.view.gift;

import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Checks;

/**
 * 上传发送后显示
 */
class GiftImageShowTask extends ActivityTask {

    final GiftImageView imageView;

    GiftImageShowTask(GiftImageView giftImageView) {
        super();
        this.imageView = giftImageView;
    }

    @Override
    protected void execute(boolean spare) {
        Checks.log("设置显示:"+this.imageView.giftInfo.getName(),new Object[0]);
        //显示文件
        this.imageView.setGift(this.imageView.giftInfo, this.imageView.type);
        //设置选中
        if (this.imageView.selected) {
            // The flag is cleared before setSelect(true) is called, so the pending selection is
            // consumed exactly once by this task.
            this.imageView.selected = false;
            this.imageView.setSelect(true);
        }
    }
}

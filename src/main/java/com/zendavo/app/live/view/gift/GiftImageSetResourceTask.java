/*
 * ActivityTask that, when executed, sets a resource id fixed at construction, such as a colour
 * resource, on a GiftImageView through setImageResource.
 */
package com.zendavo.app.live.view.gift;

import com.brarario.android.vl.ActivityTask;

/**
 * 显示颜色
 */
class GiftImageSetResourceTask extends ActivityTask {

    final GiftImageView imageView;
    final int resourceId;

    GiftImageSetResourceTask(GiftImageView giftImageView, int id) {
        super();
        this.imageView = giftImageView;
        this.resourceId = id;
    }

    @Override
    protected void execute(boolean spare) {
        this.imageView.setImageResource(this.resourceId);
    }
}

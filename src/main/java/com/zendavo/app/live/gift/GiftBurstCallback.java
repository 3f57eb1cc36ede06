/*
 * Handles the result of loading one gift's burst animation for a GiftItemView. A failure is
 * ignored. A ready AnimationDrawable replaces the static image and starts, but only if the host is
 * still alive and the cell is still selected.
 */
package com.zendavo.app.live.gift;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.live.gift.resource.GiftResourceCache;
import com.zendavo.app.live.gift.bean.GiftBean;

class GiftBurstCallback implements GiftResourceCache.DrawableResourceListener {
    final GiftItemView itemView;

    GiftBurstCallback(GiftItemView view) {
        itemView = view;
    }

    @Override
    public void onFailure(GiftBean bean) {

    }

    @Override
    public void onReady(GiftBean bean, AnimationDrawable d) {

        if (itemView.isContextFinishing()) {
            return;
        }
        if (itemView.selected && itemView.gift != null) {

            // Matching ids drops a late result for a gift this cell no longer shows.
            if (bean != null && TextUtils.equals(itemView.gift.getId(), bean.getId())) {
                itemView.giftImageView.setVisibility(View.INVISIBLE);
                itemView.giftGifView.setImageDrawable(d);
                itemView.giftGifView.setVisibility(View.VISIBLE);
                d.start();
            }
        }
    }
}

/*
 * Turns a click on a gift item into onGiftItemSelected(page, item). The page index comes from the
 * panel's tag and the item index from the clicked view's tag.
 */
package com.zendavo.app.live.gift;

import android.view.View;

/**
 * 礼物项点击事件处理
 */
class GiftPanelClickListener implements View.OnClickListener {

    final GiftPanelView panelView;

    GiftPanelClickListener(GiftPanelView view) {
        this.panelView = view;
    }

    @Override
    public void onClick(View v) {
        // Both tags must be set, must be Integers for the casts below, and must not be -1;
        // otherwise the click is dropped.
        if (panelView.getTag() == null || v.getTag() == null) {
            return;
        }
        Integer panelTag = (Integer) panelView.getTag();
        Integer itemTag = (Integer) v.getTag();
        if (panelTag != -1 && itemTag != -1) {
            if (panelView.itemSelectListener != null) {
                panelView.itemSelectListener.onGiftItemSelected(panelTag, itemTag);
            }
        }
    }

}

/*
 * Selection listener that keeps a single highlighted gift in the dialog. The previous item is
 * deselected, selectedItem is replaced and the new item is selected.
 */
package com.zendavo.app.live.view;

/**
 * Moves the highlight to the gift picked in the pager.
 */
class PagerSelectListener implements LiveGiftDialog.OnGiftSelectListener {

    final LiveGiftDialog dialog;

    PagerSelectListener(LiveGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGiftSelected(LiveGiftItem giftItem) {
        // Picking the same item again skips the deselect, and a null item clears selectedItem with
        // nothing highlighted.
        if (dialog.selectedItem != null && dialog.selectedItem != giftItem) {
            dialog.selectedItem.setSelect(false);
        }
        dialog.selectedItem = giftItem;
        if (giftItem != null) {
            giftItem.setSelect(true);
        }
    }
}

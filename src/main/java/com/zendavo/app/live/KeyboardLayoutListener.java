/*
 * Detects the soft keyboard from layout changes on the looker screen and switches the room between
 * its chat-input layout and its normal layout. Each global layout compares the root view's height
 * with the bottom of the visible window frame. chatHidden records which layout is current, so each
 * branch runs once per transition, not on every layout pass. On restore, the full, dream and red
 * packet controls depend on the current room and message state.
 */
package com.zendavo.app.live;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveLookerActivity activity;
    /**
     * The view whose window frame and root view are measured; any view in the same window gives
     * the same pair.
     */
    final View view;

    KeyboardLayoutListener(LiveLookerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // Example: a root height of 1920 and a visible bottom of 1100 give 820, which is over 200,
        // so the keyboard counts as shown. A visible bottom of 1920 gives 0 and counts as hidden.
        int heightDiff = view.getRootView().getHeight() - r.bottom;

        if (heightDiff > 200) { // if more than 200 pixels, its probably a keyboard...
            if (!activity.chatHidden) {
                activity.chatHidden = true;
                activity.giftButton.setVisibility(View.INVISIBLE);
                activity.bottomButtonLayout.setVisibility(View.INVISIBLE);
                activity.closeHolidayButton.setVisibility(View.INVISIBLE);
                activity.inputArea.setVisibility(View.VISIBLE);
                activity.switchButton.setVisibility(View.INVISIBLE);
                activity.topPersonView.setVisibility(View.INVISIBLE);
                // The animation is cleared so it stops running while the button is hidden.
                activity.redPacketButton.clearAnimation();
                activity.redPacketButton.setVisibility(View.INVISIBLE);
                activity.dreamLayout.setVisibility(View.INVISIBLE);
                activity.fullButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if (activity.chatHidden) {
                activity.chatHidden = false;
                // Closing the keyboard also turns danmu mode off and refreshes its controls, so
                // danmu mode never outlasts an input session.
                activity.danmuOpen = false;
                activity.updateDanmuUi();
                activity.inputArea.setVisibility(View.GONE);
                activity.contentEdit.setText("");
                activity.giftButton.setVisibility(View.VISIBLE);
                activity.bottomButtonLayout.setVisibility(View.VISIBLE);
                activity.closeHolidayButton.setVisibility(View.VISIBLE);
                // The full button shows only when room info exists and reports isFull(); otherwise
                // it stays invisible.
                if (activity.liveManager.getLiveInfo() != null && activity.liveManager.getLiveInfo().isFull()) {
                    activity.fullButton.setVisibility(View.VISIBLE);
                } else {
                    activity.fullButton.setVisibility(View.INVISIBLE);
                }
                // switchButton becomes GONE here but only INVISIBLE when the keyboard appears, so
                // in the normal layout it takes no space.
                activity.switchButton.setVisibility(View.GONE);
                activity.topPersonView.setVisibility(View.VISIBLE);
                activity.updateDreamView();
                // The red packet button and its animation return only when a V3 red packet message
                // exists with status 1. Any other status, or no message, keeps the button
                // invisible.
                if (activity.cloudManager.getMessages() != null && activity.cloudManager.getMessages().getRedPackageMessageV3() != null) {
                    if (activity.cloudManager.getMessages().getRedPackageMessageV3().getStatus() == 1) {
                        activity.redPacketButton.setVisibility(View.VISIBLE);
                        activity.startRedPacketAnim();
                    } else {
                        activity.redPacketButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    activity.redPacketButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}

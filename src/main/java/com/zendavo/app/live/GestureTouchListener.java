/*
 * Reads touches on the looker screen as horizontal swipes or as taps on the open chat input, then
 * passes each event it does not consume to the activity's gestureDetector. A move of more than 150
 * px from downX counts as a swipe. swiped records that a header toggle already happened in the
 * current gesture, and ACTION_UP resets it. While activity.animating is true, every touch is
 * swallowed.
 */
package com.zendavo.app.live;

import android.view.MotionEvent;
import android.view.View;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.live.view.dialog.LiveHotDialog;

class GestureTouchListener implements View.OnTouchListener {
    final LiveLookerActivity activity;
    /**
     * X of the last ACTION_DOWN. Every move compares against it, so a swipe is measured from the
     * start of the gesture, not from the previous move.
     */
    float downX;
    /**
     * Once set in a gesture, this blocks a later leftward move in the same gesture from opening
     * the hot dialog; it is cleared only on ACTION_UP.
     */
    boolean swiped;

    GestureTouchListener(LiveLookerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (activity.animating) {
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.logError("LiveLookerActivity", "ACTION_DOWN");
            // While chatHidden is true, any touch for which isTouchOutside(inputArea, event) is
            // false is consumed here and never reaches the gesture detector.
            if (activity.chatHidden && !activity.parentLayout.isTouchOutside(activity.inputArea, event)) {
                return true;
            }
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Logger.logError("LiveLookerActivity", "ACTION_MOVE");
            if (activity.chatHidden && !activity.parentLayout.isTouchOutside(activity.inputArea, event)) {
                return true;
            }
            if (!activity.chatCleared) {
                //向右滑动
                if (event.getX() - downX > 150) {
                    // Example: down at x=100 and a move to x=260 give 160 > 150, so the header is
                    // hidden and the event consumed. Every further move past the threshold repeats
                    // this.
                    swiped = true;
                    activity.hideHeader();
                    return true;
                } else if (downX - event.getX() > 150) {
                    //向左滑动
                    if (!swiped && activity.liveStarted && activity.fromWhere != 0) {
                        // The dialog opens only for a left swipe with no earlier right swipe in
                        // this gesture, when liveStarted is true, fromWhere is not 0 and the gift
                        // list is non-empty. It is built once and reused, so updateList runs only
                        // when it is first created here.
                        if (activity.giftList != null && activity.giftList.size() > 0) {
                            if (activity.hotDialog == null) {
                                activity.hotDialog = new LiveHotDialog(activity);
                                activity.hotDialog.updateList(activity.giftList, activity.fromWhere);
                            }
                            if (!activity.hotDialog.isShowing()) {
                                activity.hotDialog.show();
                            }
                        }
                    }
                }
            } else {
                // Once the chat is cleared, only a left swipe of more than 150 px acts, showing
                // the header. This move is not consumed and still reaches the gesture detector.
                if (downX - event.getX() > 150) {
                    swiped = true;
                    activity.showHeader();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Logger.logError("LiveLookerActivity", "ACTION_UP");
            // Cleared on every ACTION_UP so the next gesture may open the hot dialog again.
            swiped = false;
            // Lifting the finger where isTouchOutside is false, while the input is up, hides the
            // input, empties its text and hides the keyboard.
            if (activity.chatHidden && !activity.parentLayout.isTouchOutside(activity.inputArea, event)) {
                activity.inputArea.setVisibility(View.GONE);
                activity.contentEdit.setText("");
                activity.hideKeyboardByIMM(activity.parentLayout);
                return true;
            }
        }

        // Reached by every event not consumed above, including moves that only showed the header.
        return activity.gestureDetector.onTouchEvent(event);
    }
}

/*
 * Global layout listener that compares the window's visible frame with the root view height and
 * shows or hides the hint text to match.
 */
package com.zendavo.app.live.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Hides the start hint while the keyboard covers the lower part of the ready screen.
 */
class LiveReadyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LiveReadyView view;

    LiveReadyLayoutListener(LiveReadyView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int rootHeight = view.getRootView().getHeight();
        // The keyboard counts as open when more than a quarter of the root is hidden below the
        // visible frame. With a root of 1920 px and a bottom of 1100, 820 px are hidden, which is
        // more than 480, so the hint goes invisible.
        boolean keyboardShown = rootHeight > 0 && rootHeight - visible.bottom > rootHeight / 4;
        view.hintText.setVisibility(keyboardShown ? View.INVISIBLE : View.VISIBLE);
    }
}

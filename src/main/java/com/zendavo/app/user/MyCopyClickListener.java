/*
 * Click listener that puts the signed-in user's uid on the clipboard as plain text labelled "uid"
 * and confirms with a toast.
 */
package com.zendavo.app.user;

import android.view.View;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies the user id to the clipboard.
 */
class MyCopyClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyCopyClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Requires userManager to hold a user while MyActivity is shown; the "uid" label only
        // describes the clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("uid", activity.userManager.getUser().uid));
        activity.showToast("已复制");
    }
}

/*
 * Receives level progress callbacks and turns each one into a badge placement run on the UI
 * thread.
 */
package com.zendavo.app.user.fragment.mydetail;

import android.app.Activity;

import com.zendavo.app.view.LevelProgressView;

/**
 * 更新等级的监听
 */
class MyDetailLevelListener implements LevelProgressView.LevelProgressListener {
    final MyDetailContentMainFragment fragment;
    MyDetailLevelListener(MyDetailContentMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(double now, double total) {
        Activity activity = fragment.getActivity();
        // The fragment has no activity when it is detached, so the update is dropped.
        if (activity == null) {
            return;
        }
        // now and total become the runnable's offsetX and offsetY. runOnUiThread runs at once if
        // already on the UI thread and otherwise posts.
        activity.runOnUiThread(new LevelAnimationRunnable(this, now, total));
    }
}

/*
 * Does the same badge and sweep refresh as the refresh task, but takes the level from the user
 * manager's current user. It runs only while a user is logged in, and it skips finishing
 * activities.
 */
package com.zendavo.app.user.fragment.mydetail;

import android.app.Activity;

import com.zendavo.app.Utils.LevelBitmapCache;
import com.brarario.android.vl.ActivityTask;

class MainLevelUpdateTask extends ActivityTask {
    final MyDetailContentMainFragment fragment;
    MainLevelUpdateTask(MyDetailContentMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void execute(boolean success) {
        if (fragment.getContext() instanceof Activity) {
            if (((Activity)fragment.getContext()).isFinishing()) {
                return;
            }
        }
        // When logged out nothing changes, so the badge and circle keep what they last showed.
        if (!fragment.userManager.isLoggedOut()) {
            fragment.levelFlagImage.setImageBitmap(LevelBitmapCache.getInstance().getLevelBitmap(fragment.getActivity(), fragment.userManager.getUser().level));
            // Uses the same formula as the refresh task, so level 18 gives 18 / 45 × 300 + 60 =
            // 180.
            fragment.levelCircle.setSweepRadius(Double.valueOf(fragment.userManager.getUser().level) / 45 * 300 + 60);
            fragment.levelCircle.startSweep();
        }

    }
}

/*
 * When its activity task executes, this task sets the level badge bitmap from the fragment's
 * userInfo level and restarts the level circle's sweep. Nothing is done while the host activity is
 * finishing.
 */
package com.zendavo.app.user.fragment.mydetail;

import android.app.Activity;

import com.zendavo.app.Utils.LevelBitmapCache;
import com.brarario.android.vl.ActivityTask;

/**
 * 等级变更任务
 */
class MainLevelRefreshTask extends ActivityTask{
    final MyDetailContentMainFragment fragment;
    MainLevelRefreshTask(MyDetailContentMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void execute(boolean success) {
        if (fragment.getContext() instanceof Activity) {
            if (((Activity)fragment.getContext()).isFinishing()) {
                return;
            }
        }
        fragment.levelFlagImage.setImageBitmap(LevelBitmapCache.getInstance().getLevelBitmap(fragment.getActivity(), fragment.userInfo.getLevel()));
        // The radius is level / 45 × 300 + 60, computed in doubles. Level 0 gives 60, level 9
        // gives 120 and level 45 gives 360.
        fragment.levelCircle.setSweepRadius(Double.valueOf(fragment.userInfo.getLevel()) / 45 * 300 + 60);
        fragment.levelCircle.startSweep();

    }
}

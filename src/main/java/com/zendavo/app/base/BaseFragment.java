/*
 * Fragment base for newer screens; adds a check callers can make before touching the activity,
 * e.g. after an async reply.
 */
package com.zendavo.app.base;

import android.app.Activity;

import com.zendavo.app.FLFragment;

/**
 * 新页面的Fragment基类
 */
public class BaseFragment extends FLFragment {

    /**
     * 所属Activity不在或正在结束
     */
    public boolean isActivityFinishing() {
        Activity activity = this.getActivity();
        return activity == null || activity.isFinishing();
    }
}

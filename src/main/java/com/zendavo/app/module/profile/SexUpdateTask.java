/*
 * Reports the result of a sex change to the profile fragment. Success shows a completion toast
 * and, when user info is loaded, updates the sex label and the stored value. Failure only shows a
 * toast.
 */
package com.zendavo.app.module.profile;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.ToastUtils;
import com.brarario.android.vl.ShareListener;

class SexUpdateTask extends ShareListener {
    final ProfileUserFragment fragment;
    final String sex;

    SexUpdateTask(ProfileUserFragment fragment1, Object object, int code, String sex1) {
        super(object, code);
        fragment = fragment1;
        sex = sex1;
    }

    @Override
    protected void onResult(boolean result) {
        if (ActivityUtils.isActivityFinishing(fragment.getActivity())) {
            return;
        }
        if (result) {
            ToastUtils.showToast(FLApplication.getInstance(), "完成");
            if (fragment.userInfo != null) {
                // Only the string "1" maps to male and sex 1. Any other value, including null,
                // maps to female and sex 0.
                if (TextUtils.equals("1", sex)) {
                    fragment.sexText.setText("男");
                    fragment.userInfo.setSex(1);
                } else {
                    fragment.sexText.setText("女");
                    fragment.userInfo.setSex(0);
                }
            }
        } else {
            ToastUtils.showToast(FLApplication.getInstance(), "修改失败");
        }
    }
}

/*
 * Reports the outcome of a birthday change to the profile fragment. On success it shows a toast
 * and rewrites the age line from the new value, and when user info is loaded it also stores the
 * birthday and refreshes the constellation. On failure it only shows a toast.
 */
package com.zendavo.app.module.profile;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.ToastUtils;
import com.brarario.android.vl.ShareListener;

class BirthdayUpdateTask extends ShareListener {
    final ProfileUserFragment fragment;
    final int birthday;

    BirthdayUpdateTask(ProfileUserFragment fragment1, Object object, int code, int birthday1) {
        super(object, code);
        fragment = fragment1;
        birthday = birthday1;
    }

    @Override
    protected void onResult(boolean result) {
        // Returns before touching any view once the host activity is finishing.
        if (ActivityUtils.isActivityFinishing(fragment.getActivity())) {
            return;
        }
        if (result) {
            ToastUtils.showToast(FLApplication.getInstance(), "完成");
            fragment.ageText.setText(fragment.formatBirthday(birthday));
            if (fragment.userInfo != null) {
                fragment.userInfo.setBirthday(birthday);
                fragment.refreshConstellation();
            }
        } else {
            ToastUtils.showToast(FLApplication.getInstance(), "修改失败");
        }
    }
}

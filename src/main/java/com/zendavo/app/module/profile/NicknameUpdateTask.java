/*
 * Reports the result of a nickname change. Success writes the new nickname into the fragment's
 * cityText and shows a completion toast; failure shows a failure toast. It returns early, touching
 * nothing, once the host activity is finishing.
 */
package com.zendavo.app.module.profile;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.ToastUtils;
import com.brarario.android.vl.ShareListener;

class NicknameUpdateTask extends ShareListener {
    final ProfileUserFragment fragment;
    final String nickname;

    NicknameUpdateTask(ProfileUserFragment fragment1, Object object, int code, String nickname1) {
        super(object, code);
        fragment = fragment1;
        nickname = nickname1;
    }

    @Override
    protected void onResult(boolean result) {
        if (ActivityUtils.isActivityFinishing(fragment.getActivity())) {
            return;
        }
        if (result) {
            fragment.cityText.setText(nickname);
            if (fragment.userInfo != null) {
            }
            ToastUtils.showToast(FLApplication.getInstance(), "完成");
        } else {
            ToastUtils.showToast(FLApplication.getInstance(), "修改失败");
        }
    }
}

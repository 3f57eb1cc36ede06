/*
 * Reports the result of a signature change. Success writes the new signature into the fragment's
 * xingzuoText and shows a completion toast, and failure shows a failure toast. Nothing happens
 * once the host activity is finishing.
 */
package com.zendavo.app.module.profile;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.ToastUtils;
import com.brarario.android.vl.ShareListener;

class SignatureUpdateTask extends ShareListener {
    final ProfileUserFragment fragment;
    final String signature;

    SignatureUpdateTask(ProfileUserFragment fragment1, Object object, int code, String signature1) {
        super(object, code);
        fragment = fragment1;
        signature = signature1;
    }

    @Override
    protected void onResult(boolean result) {
        if (ActivityUtils.isActivityFinishing(fragment.getActivity())) {
            return;
        }
        if (result) {
            fragment.xingzuoText.setText(signature);
            ToastUtils.showToast(FLApplication.getInstance(), "完成");
        } else {
            ToastUtils.showToast(FLApplication.getInstance(), "修改失败");
        }
    }
}

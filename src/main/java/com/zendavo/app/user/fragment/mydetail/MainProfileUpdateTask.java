/*
 * Shows a toast once a profile change request finishes, with one text for success and another for
 * failure. Only the success flag is read, and the fragment just supplies the activity.
 */
package com.zendavo.app.user.fragment.mydetail;

import com.brarario.android.vl.VLToast;
import com.brarario.android.vl.ShareListener;

/**
 * 资料修改结果提示
 */
class MainProfileUpdateTask extends ShareListener {
    final MyDetailContentMainFragment fragment;
    MainProfileUpdateTask(MyDetailContentMainFragment fragment, Object obj, int requestID) {
        super(obj, requestID);
        this.fragment = fragment;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            VLToast.makeText(fragment.getActivity(), "完成").show();
        }else {
            VLToast.makeText(fragment.getActivity(), "修改失败").show();
        }
    }
}

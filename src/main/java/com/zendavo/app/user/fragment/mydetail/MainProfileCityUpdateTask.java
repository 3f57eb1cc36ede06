/*
 * Result handler for a city update on MyDetailContentMainFragment, whose object and request id go
 * straight to ShareListener. A toast reports the outcome either way.
 */
package com.zendavo.app.user.fragment.mydetail;

import com.brarario.android.vl.VLToast;
import com.brarario.android.vl.ShareListener;

/**
 * 资料修改结果提示
 */
class MainProfileCityUpdateTask extends ShareListener {
    final MyDetailContentMainFragment fragment;
    MainProfileCityUpdateTask(MyDetailContentMainFragment fragment, Object obj, int requestID) {
        super(obj, requestID);
        this.fragment = fragment;
    }

    @Override
    protected void onResult(boolean success) {
        // Only success is checked. A failure always shows the same fixed text and ignores the
        // error code.
        if (success) {
            // The toast takes fragment.getActivity() as its context at the moment the reply
            // arrives.
            VLToast.makeText(fragment.getActivity(), "完成").show();
        }else {
            VLToast.makeText(fragment.getActivity(), "修改失败").show();
        }
    }
}

package com.zendavo.app.user.fragment.mydetail;

import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.ValueCallback;

import java.util.List;

/**
 * Appends a loaded page, refreshes the list, then advances the page counter.
 */
class FansPageCallback extends ValueCallback<List<UserInfoBean>> {
    final MyDetailContentFansFragment fragment;
    final ValueCallback callback;

    FansPageCallback(MyDetailContentFansFragment fragment, Object caller, int code, ValueCallback callback) {
        super(caller, code);
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean isOk) {
        if (isOk) {
            fragment.users.addAll(getResult());
            fragment.updateList();
            // The page counter advances only on success, so a failed page is requested again next
            // time.
            fragment.page = fragment.page + 1;
            if (callback != null)
                callback.notifySuccess();
        } else if (callback != null) {
            callback.notifyFailure(getErrorCode(), getErrorMessage());
        }
    }
}

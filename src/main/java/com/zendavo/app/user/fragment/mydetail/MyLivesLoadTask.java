/*
 * Result handler for a live-record page request that copies no data itself. On success it only
 * redraws the fragment's list and reports success. On failure it forwards the result code and
 * message.
 */
package com.zendavo.app.user.fragment.mydetail;

import com.brarario.android.vl.ShareListener;

class MyLivesLoadTask extends ShareListener<Object> {
    final MyDetailContentLivesFragment fragment;
    final ShareListener callback;

    MyLivesLoadTask(MyDetailContentLivesFragment fragment, Object obj, int requestId, ShareListener callback) {
        super(obj, requestId);
        this.fragment = fragment;
        this.callback = callback;

    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            fragment.updateList();
            // The callback may be null, in which case only the redraw happens.
            if (callback != null) {
                callback.notifySuccess();
            }
        } else {
            if (callback != null) {
                callback.notifyFailure(getResultCode(), getMessage());
            }
        }
    }
}

/*
 * Handles the result of a forward request from a share dialog. Success closes the dialog and
 * notifies its listener; failure passes a message to the listener and leaves the dialog open.
 */
package com.zendavo.app.videodetail.dialog;

import android.text.TextUtils;

import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseBean;

class ShareCallback extends SimpleResponseListener<ResponseBean> {
    final VideoDetailShareDialog dialog;

    ShareCallback(VideoDetailShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        dialog.dismiss();
        // The listener is optional, so both callbacks check it for null before calling it.
        if(dialog.listener != null){
            dialog.listener.onForwardSucceeded();
        }
    }

    @Override
    public void onError(ApiException exception, int code, String message, ResponseBean response) {
        // A null or empty server message is replaced with a default failure text, so the listener
        // always gets something to show.
        if(TextUtils.isEmpty(message)) message = "转发失败";
        if(dialog.listener != null){
            dialog.listener.onShared(message);
        }
    }
}

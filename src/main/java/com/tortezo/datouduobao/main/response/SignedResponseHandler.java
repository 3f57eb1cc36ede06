/*
 * Receives the raw bytes of every request sent by UserApi.sendSignedRequest and turns them into
 * JSON text. It checks the top-level "status" before the per-command handler, passed in as
 * callback, sees anything. Status 0 forwards the whole decrypted text through complete, and other
 * codes go to failWithCode. Any exception while decoding, decrypting, parsing or completing is
 * caught and reported as a parse failure.
 */
package com.tortezo.datouduobao.main.response;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.core.ResultStatus;
import com.tortezo.datouduobao.main.CryptoUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

class SignedResponseHandler extends AsyncRequest<byte[]> {
    final UserApi owner;
    final AsyncRequest callback;
    /**
     * Kept only to label the log lines with the request that produced the reply.
     */
    final RequestParams request;

    SignedResponseHandler(UserApi owner, Object tag, int cacheType, AsyncRequest callback, RequestParams request) {
        super(tag, cacheType);
        this.owner = owner;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            try {
                // The bytes go through DensityUtil.decode with "utf-8" and then
                // CryptoUtil.aesDecrypt. The result must be a JSON object, or the constructor
                // below throws into the catch.
                String responseString = CryptoUtil.aesDecrypt(DensityUtil.decode(getResult(), "utf-8"));
                JSONObject root = new JSONObject(responseString);
                // Only status 0 is success; e.g. {"status":0,…} completes with the text, while
                // {"status":3,…} fails with code 3 and the request's message.
                if (root.has("status") && root.getInt("status") == 0) {
                    if (callback != null) {
                        callback.complete(responseString);
                    }
                } else if (callback != null && root.has("status")) {
                    callback.failWithCode(getStatus(), root.getInt("status"), getErrorMessage());
                } else if (callback != null) {
                    callback.failWithCode(getStatus(), root.getInt("status"), "state 字段丢失");
                }
                // Runs after the callback returns, and is skipped when anything above throws.
                Logger.error(request.toString() + "---------" + responseString);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.fail(getStatus(), "JSON 解析异常");
                }
            }
        } else {
            Logger.error(request.toString() + "---------" + "访问失败" + "--------"+getErrorCode()+"-------------"+getErrorMessage());
            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, getErrorMessage());
            }
        }
    }
}

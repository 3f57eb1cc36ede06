/*
 * Maps the "status" field of a user-API response to success or a coded failure on the wrapped
 * callback; ApiClient.sendUserRequest sets this up. Only status 1 succeeds, and it passes the raw
 * bytes on. Statuses 0, -1, -2, 2, 3, 4, 6, 7, 8 and 9 fail with a fixed message that names the
 * status. Status 10 and any other value fail with the full body. Statuses 6, 7 and 8 also log the
 * user out, but unlike JsonStatusHandler no toast is shown. Parse errors fail with -4 and
 * transport failures with -3.
 */
package com.zendavo.app;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLApplication;
import com.zendavo.app.user.account.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class StatusCodeHandler extends ShareListener<byte[]> {
    final ApiClient apiClient;
    /**
     * Read only for the log line.
     */
    final Map requestParams;
    final ShareListener callback;

    StatusCodeHandler(ApiClient apiClient, Object uiNotifier, int asyncFlags, Map requestParams, ShareListener callback) {
        super(uiNotifier, asyncFlags);
        this.apiClient = apiClient;
        this.requestParams = requestParams;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            String json = DensityUtils.bytesToString(getData(), "utf-8");
            try {
                // the session id stays out of the log
                Map<Object, Object> loggedParams = new HashMap<Object, Object>(requestParams);
                loggedParams.remove("sid");
                Checks.log(loggedParams.toString() + "---HttpResult:" + json);
                JSONObject rootObject = new JSONObject(json);
                // A missing or non-integer status becomes -2, so it is reported exactly like a -2
                // sent by the server.
                final int status = DensityUtils.optInt(rootObject, "status", -2);
                switch (status) {
                    // Each failure code equals the status, so callers can branch on the error
                    // code.
                    case 0:
                        if (callback != null) {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, 0, "失败 status:0");
                        }
                        break;
                    case -1:
                        if (callback != null) {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, -1, "异常 status:-1");
                        }
                        break;
                    case 1:
                        if (callback != null) {
                            callback.notifySuccess(getData());
                        }
                        break;
                    case -2:
                        if (callback != null) {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, -2, "接口返回类型错误 status:-2");
                        }
                        break;
                    case 2:
                        if (callback != null) {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, 2, "参数错误 status:2");
                        }
                        break;
                    case 3:
                        if (callback != null) {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, 3, "数据不存在 status:3");
                        }
                        break;
                    case 4:
                        if (callback != null) {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, 4, "数据已存在 status:4");
                        }
                        break;
                    case 6:
                        if (callback != null) {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, 6, "sid无效 status:6");
                        }
                        // The logout runs after the callback has been told.
                        apiClient.getModel(UserManager.class).logout();
                        break;
                    case 7:
                        if (callback != null) {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, 7, "登录状态无效 status:7");
                        }
                        apiClient.getModel(UserManager.class).logout();
                        // Status 7 also clears RoomLinkManager's credentials with 0L and null.
                        VLApplication.getInstance().getModelManager().getModel(RoomLinkManager.class).setUserCredentials(0L, null);

                        break;
                    case 8:
                        if (callback != null) {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, 8, "邀请码失败 status:8");
                        }
                        apiClient.getModel(UserManager.class).logout();
                        break;
                    case 9:
                        if (callback != null) {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, 9, "失效过期 status:9");
                        }
                        break;
                    // Status 10 behaves exactly like the default branch: the message is the body
                    // decoded again from getData.
                    case 10:
                        if (callback != null) {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, status, DensityUtils.bytesToString(getData(), "utf-8"));
                        }
                        break;

                    default:
                        if (callback != null) {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, status, DensityUtils.bytesToString(getData(), "utf-8"));

                        }
                        break;
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                if (callback != null) {
                    // Parse errors fail with code -4 and carry the exception text.
                    callback.notifyFailure(ResultCode.VLAsyncResFailed, -4, "解析错误:" + jsonException.toString());
                }
            }
        } else {
            // Any transport failure fails with -3.
            if (callback != null) callback.notifyFailure(ResultCode.VLAsyncResFailed, -3, "接口无法正常访问");
        }
    }
}

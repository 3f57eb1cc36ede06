/*
 * Judges a signed API response by its integer "status" field and reports success or failure to the
 * wrapped callback. Status 1 passes the raw bytes on. Statuses 10 and 12 fail with the whole body
 * as the message. Any other status fails with the body's "description", and 6, 7 and 8 also log
 * the user out and show a toast. The request map is logged beside the response with sid removed. A
 * body that cannot be parsed fails with -4, and a transport failure fails with -3.
 */
package com.zendavo.app;

import android.widget.Toast;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLToast;
import com.brarario.android.vl.VLApplication;
import com.zendavo.app.user.account.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class JsonStatusHandler extends ShareListener<byte[]>{
    final ApiClient apiClient;
    /**
     * The map as it was before signing; it is read only for the log line.
     */
    final Map requestParams;
    final ShareListener callback;

    JsonStatusHandler(ApiClient apiClient, Object uiNotifier, int asyncFlags, Map requestParams, ShareListener callback)
    {
        super(uiNotifier, asyncFlags);
        this.apiClient = apiClient;
        this.requestParams = requestParams;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success)
        {
            String json = DensityUtils.bytesToString(getData(), "utf-8");
            try
            {
                // the session id stays out of the log
                Map<Object, Object> loggedParams = new HashMap<Object, Object>(requestParams);
                loggedParams.remove("sid");
                Checks.log(loggedParams.toString() + "---HttpResult:" + json);
                JSONObject rootObject = new JSONObject(json);
                // A body with no integer status gets -2, which falls into the default branch.
                final int status = DensityUtils.optInt(rootObject, "status", -2);
                switch (status)
                {
                    case 1:
                        if (callback != null)
                        {
                            callback.notifySuccess(getData());
                        }
                        break;
                    // For these two statuses the caller gets the full JSON text so it can read
                    // whatever fields it needs.
                    case 10:
                    case 12:
                        if (callback != null)
                        {
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, status, json);
                        }
                        break;
                    default:
                        if (callback != null)
                        {
                            // A missing "description" makes getString throw JSONException before
                            // the callback is told anything, so the catch reports -4 instead.
                            callback.notifyFailure(ResultCode.VLAsyncResFailed, status, new JSONObject(json).getString("description"));
                        }
                        // These side effects run after the callback has already been notified.
                        switch (status)
                        {
                            case 6:
                                // Status 6: the toast is the server's description with a prompt to
                                // log in again added.
                                apiClient.getModel(UserManager.class).logout();
                                VLToast.makeText(apiClient.getApplication(), new JSONObject(json).getString("description")+"，请重新登录", Toast.LENGTH_LONG).show();
                                break;
                            case 7:
                                apiClient.getModel(UserManager.class).logout();
                                // Status 7 also clears RoomLinkManager's credentials with 0L and
                                // null, then warns about a login on another device.
                                VLApplication.getInstance().getModelManager().getModel(RoomLinkManager.class).setUserCredentials(0L, null);
                                VLToast.makeText(apiClient.getApplication(), "您的账号在别的设备登陆，\n 如非本人操作请更改密码", Toast.LENGTH_LONG).show();
                                break;
                            case 8:
                                // Status 8 logs out and shows the server's description unchanged.
                                apiClient.getModel(UserManager.class).logout();
                                VLToast.makeText(apiClient.getApplication(),new JSONObject(json).getString("description"), Toast.LENGTH_LONG).show();
                                break;
                        }
                        break;
                }
            }
            catch (JSONException jsonException)
            {
                jsonException.printStackTrace();
                if (callback != null)
                {
                    // Parse errors fail with code -4 and carry the exception text.
                    callback.notifyFailure(ResultCode.VLAsyncResFailed, -4, "解析错误:" + jsonException.toString());
                }
            }
        }
        else
        {
            if (callback != null)
            {
                // Every transport failure fails with -3 and a "network unavailable" message.
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, -3, "当前网络不可用!");
            }
        }
    }
}

/*
 * Builds a request from a parameter map: it picks the host, adds the current user's sid and uid,
 * signs the map and attaches the token cookie and a device header. parseBody records status and
 * description from the reply and returns its data field as JSON text, and handleResponse
 * dispatches on that text and on status. Depending on useAlternateHost, checkStatusCode or
 * checkLoginStatus turns any status other than 1 into handler callbacks, toasts and logouts; both
 * work through side effects, so calling them is what delivers the error. Handler callbacks go
 * through Runnables handed to postTask, except onFinish, which is called directly.
 */
package com.zendavo.app.network;

import android.os.Build;
import android.text.TextUtils;

import okhttp3.Response;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.RoomLinkManager;
import com.zendavo.app.security.ParamSigner;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.BaseRequest;
import com.zendavo.basemodule.bitmap.StatisticsReporter;
import com.brarario.android.vl.VLApplication;
import com.brarario.android.vl.Checks;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器接口请求
 */
public class StringRequest extends BaseRequest<String> {

    public final static int STATUS_NOT_FOUND = -404;
    /**
     * Receives all callbacks plus the raw body and description; when it is null, handleResponse
     * does nothing at all.
     */
    BaseResponseHandler handler;
    /**
     * Starts at -1 and changes only when the reply has a status field, so a reply without one, or
     * a body that fails to parse, leaves -1.
     */
    int status = -1;
    String description;
    boolean useAlternateHost = false;

    protected StringRequest(int method, String path, BaseResponseHandler handler) {
        super(method, path, null);
        this.handler = handler;
    }

    public StringRequest(int method, boolean useAlternateHost, Map<String, String> params, BaseResponseHandler handler) {
        this(method, (String) null, handler);
        // Must be set before prepareParams, which reads it to choose the host.
        this.useAlternateHost = useAlternateHost;
        prepareParams(params);
    }

    protected StringRequest(String path, BaseResponseHandler handler) {
        this(0, path, handler);
    }

    /**
     * Same token cookie as ApiRequest, plus hfua built as model;SDK;app version;channel, e.g.
     * M1;30;2.1;c1.
     */
    private void addHeaders() {
        String token = UserSession.getToken();
        Logger.logError("ytz" , "token=" + (TextUtils.isEmpty(token) ? "" : "***"));
        addHeader("Cookie","token=" + token);
        //设备信息
        addHeader("hfua", Build.MODEL+";" + Build.VERSION.SDK+";"+ VLApplication.getInstance().getAppVersion()+";"+FLApplication.getChannel());
    }

    private void prepareParams(Map<String, String> params) {

        // With a null map nothing is prepared: no URL, no sid or uid, no headers.
        if (params != null) {
            String apiUrl;
            // useAlternateHost selects apiServerUrl; otherwise secondaryHost is used, unless cmd
            // equals loginBySnsApi or loginByMobileApi, which switches to webApiUrl.
            if (this.useAlternateHost) {
                apiUrl = ApiConfig.apiServerUrl;
            } else {
                apiUrl = ApiConfig.secondaryHost;
                if (params != null && params.containsKey("cmd")){
                    if (params.get("cmd").equals(ApiConfig.loginBySnsApi)||params.get("cmd").equals(ApiConfig.loginByMobileApi)){
                        apiUrl = ApiConfig.webApiUrl;
                    }
                }
            }
            //uid 和 sid
            if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
                // sid and uid are written into the caller's own map, replacing any values it
                // holds, and only when a user is present.
                params.put("sid", VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid);
                params.put("uid", VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
            }
            setUrl(apiUrl);

            Map<String, String> signedParams = ParamSigner.signParams(params);
            for (Map.Entry<String, String> entry : signedParams.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
            addHeaders();

        }
    }

    @Override
    public void handleResponse(Response response) {
        if (this.handler != null) {
            if (response == null) {
                // A null response is reported twice: once here as response == null and again with
                // -99 inside postError.
                postError(new ApiException("", 1));
                StatisticsReporter.getInstance().report(StatisticsReporter.getInstance().createEvent(getUrl()+getParams().toString(),"",status,"response == null"));
                Logger.logError("hfStringRequest",this.getUrl()+getParams().toString()+ " "+status +" "+"response == null");
            } else {
                // parseBody sets status and description as a side effect, so they can only be read
                // after this call.
                String result = parseBody(response);
                Logger.logError("hfStringRequest", "repones："+result);
                if (result == null) {
                    // Null data with status 1 still counts as success: StringSuccessTask delivers
                    // the null result to onSuccess, and onFinish is called directly.
                    if(status==1){
                        this.postTask(new StringSuccessTask(this, result));
                        handler.onFinish(result);
                    }else if (status != -1 && (useAlternateHost ? !checkStatusCode() : !checkLoginStatus())) {
                        //服务端返回错误状态码
                        StatisticsReporter.getInstance().report(StatisticsReporter.getInstance().createEvent(getUrl()+getParams().toString(),"",status,"服务端返回错误码"));
                        // The status check runs only when status is not -1, and both checks return
                        // false for every status except 1, handled above, so every other status
                        // ends here after its error tasks are posted.
                        Logger.logError("hfStringRequest",this.getUrl()+getParams().toString()+ " "+status +" "+"服务端返回错误码");
                    }else {
                        //解析data错误
                        this.postTask(new ParseDataErrorTask(this));
                        // Reached only with status -1, where the short-circuit skips the status
                        // check; so with useAlternateHost no ExceptionStatusTask is posted, and
                        // ParseDataErrorTask reports instead.
                        StatisticsReporter.getInstance().report(StatisticsReporter.getInstance().createEvent(getUrl()+getParams().toString(),"",status,"解析错误"));
                        Logger.logError("hfStringRequest",this.getUrl()+getParams().toString()+ " "+status +" "+"解析错误");
                    }
                } else {
                    //检查服务器返回码
                    if (useAlternateHost ? !checkStatusCode() : !checkLoginStatus()) {
                        //服务端返回错误状态码
                        StatisticsReporter.getInstance().report(StatisticsReporter.getInstance().createEvent(getUrl()+getParams().toString(),"",status,"服务端返回错误码"));
                        // The check has already posted the matching error tasks, so only reporting
                        // and logging remain.
                        Logger.logError("hfStringRequest",this.getUrl()+getParams().toString()+ " "+status +" "+"服务端返回错误码");
                    } else {
                        handler.onFinish(result);
                        this.postTask(new MessageDispatchTask(this, result));
                    }
                }
            }
        }
    }

    @Override
    public void postError(ApiException exception) {
        // Reports -99 with the URL and parameters even when no handler is set.
        super.postError(exception);
        StatisticsReporter.getInstance().report(StatisticsReporter.getInstance().createEvent(getUrl()+getParams().toString(),"",-99,"连接服务器错误"));
        Logger.logError("hfStringRequest",this.getUrl()+getParams().toString()+ " "+-99 +" "+"连接服务器错误");
        if (this.handler != null) {
            this.postTask(new NotFoundDispatchTask(this, exception));
        }
    }

    /**
     * Returns true only for status 1. Status 10 and 12 post NotifyExceptionTaskA. Every other
     * status posts NotifyExceptionTaskB, and 6, 7 and 8 also log out and post a toast, with 7 also
     * resetting the RoomLinkManager credentials.
     */
    private boolean checkLoginStatus() {
        boolean result = true;
        switch (status) {
            case 1:
                break;
            case 10:
            case 12:
                this.postTask(new NotifyExceptionTaskA(this));
                result = false;
                break;
            default:
                this.postTask(new NotifyExceptionTaskB(this));
                switch (status) {
                    case 6:
                        // The logout happens at once, while the error callback and the toast wait
                        // in postTask.
                        VLApplication.getInstance().getModelManager().getModel(UserManager.class).logout();
                        this.postTask(new ShowReloginToast(this));
                        result = false;
                        break;
                    case 7:
                        VLApplication.getInstance().getModelManager().getModel(UserManager.class).logout();
                        this.postTask(new ShowOtherDeviceLoginToast(this));
                        VLApplication.getInstance().getModelManager().getModel(RoomLinkManager.class).setUserCredentials(0L, null);
                        result = false;
                        break;
                    case 8:
                        VLApplication.getInstance().getModelManager().getModel(UserManager.class).logout();
                        this.postTask(new ShowBannedToast(this));
                        result = false;
                        break;
                    default:
                        result = false;
                        break;
                }
                break;
        }
        return result;
    }

    /**
     * Returns true only for status 1; every other value posts exactly one reporting task, its own
     * for each listed code and DefaultStatusTask for others such as 5 or 11.
     */
    private boolean checkStatusCode() {
        boolean result = true;
        switch (status) {
            case -2:
                this.postTask(new InvalidTypeStatusTask(this));
                result = false;
                break;
            case -1:
                this.postTask(new ExceptionStatusTask(this));
                result = false;
                break;
            case 0:
                this.postTask(new FailureStatusTask(this));
                result = false;
                break;
            case 1:
                break;
            case 2:
                this.postTask(new ParamErrorStatusTask(this));
                result = false;
                break;
            case 3:
                this.postTask(new DataNotFoundStatusTask(this));
                result = false;
                break;
            case 4:
                this.postTask(new DataExistsStatusTask(this));
                result = false;
                break;
            case 6:
                this.postTask(new InvalidSidStatusTask(this));
                // Statuses 6 and 8 log out here immediately, while 7 logs out inside
                // InvalidLoginStatusTask when that task runs.
                VLApplication.getInstance().getModelManager().getModel(UserManager.class).logout();
                result = false;
                break;
            case 7:
                this.postTask(new InvalidLoginStatusTask(this));
                result = false;
                break;
            case 8:
                this.postTask(new InvalidInviteCodeStatusTask(this));
                VLApplication.getInstance().getModelManager().getModel(UserManager.class).logout();
                result = false;
                break;
            case 9:
                this.postTask(new ExpiredStatusTask(this));
                result = false;
                break;
            case 10:
                this.postTask(new Utf8ErrorStatusTask(this));
                result = false;
                break;
            default:
                this.postTask(new DefaultStatusTask(this));
                result = false;
                break;
        }
        return result;
    }

    /**
     * 解析服务端返回数据
     */
    protected String parseBody(Response response) {
        // Stays null unless data holds an array or object: {"status":1,"data":[1]} returns [1],
        // while a string, null or missing data returns null with status still 1.
        String result = null;
        try {
            if (response != null) {
                String body = response.body().string();
                Checks.log(body, new Object[0]);
                // Parsing comes before the emptiness check, so an empty or non-JSON body throws,
                // is caught below and returns null with status unchanged.
                JSONObject jsonObject = new JSONObject(body);
                if(!TextUtils.isEmpty(body)){
                    Logger.logError("hfStringRequest", "response-all:" + body);
                }
                // The raw body reaches the handler before status handling, so later callbacks can
                // read it.
                handler.setRawResponse(body);


                if (jsonObject.has("status")) {
                    status = jsonObject.optInt("status");
                }
                if (jsonObject.has("description")) {
                    description = jsonObject.optString("description");
                    handler.setDescription(description);
                }
                if (jsonObject.has("data")) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    if (dataArray == null) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            result = dataObject.toString();
                        }
                    } else {
                        result = dataArray.toString();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

}

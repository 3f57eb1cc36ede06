/*
 * Sends a server request and turns its JSON reply into a ResponseBean subclass, chosen from the
 * listener's type argument, then routes the outcome to a SimpleResponseListener. Construction adds
 * the token cookie. setSessionAndUser signs the parameters and then locks them, after which
 * addParam throws. handleResponse reads the body, parses it with parseBean and picks success,
 * server error or local parse failure. Listener callbacks other than the direct onFinish call are
 * carried by Runnables handed to postTask, such as SuccessDispatchTask, ErrorDispatchTask,
 * ParseErrorTask or NetworkErrorTask, and most failure paths also report an event to
 * StatisticsReporter.
 */
package com.zendavo.app.network;

import android.text.TextUtils;

import okhttp3.Response;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.security.ParamSigner;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.BaseRequest;
import com.zendavo.basemodule.network.GenericTypes;
import com.zendavo.basemodule.network.ResponseBean;
import com.zendavo.basemodule.network.support.JsonParser;
import com.zendavo.basemodule.bitmap.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 服务器接口请求
 */
public class ApiRequest<T extends ResponseBean> extends BaseRequest {

    /**
     * Status that NetworkErrorTask hands to the listener when the connection fails.
     */
    public final static int STATUS_NOT_FOUND = -404;

    SimpleResponseListener listener;
    /**
     * Set by setSessionAndUser once the signed parameters are in; from then on addParam throws.
     */
    boolean paramsLocked = false;
    String sessionId;
    String userId;

    public ApiRequest(String path, SimpleResponseListener listener) {
        this(0, path, listener);
        addTokenHeader();
    }


    public ApiRequest(int method, String path, SimpleResponseListener listener) {
        super(method, path, null);
        this.listener = listener;
        addTokenHeader();
    }

    private void addTokenHeader() {
        String token = UserSession.getToken();
        Logger.logError("ytz" , "token=" + (TextUtils.isEmpty(token) ? "" : "***"));
        addHeader("Cookie","token=" + token);

    }

    /**
     * 为此次请求添加需要签名的参数
     */
    public void setSessionAndUser(String sid, String uid) {
        // These must be stored before addSignedParams runs, because it reads them to decide
        // whether the existing params, sid and uid go into the map.
        this.sessionId = sid;
        this.userId = uid;
        // 组织签名参数
        Map<String, String> tmpParams = new HashMap<String, String>();
        this.addSignedParams(tmpParams);
        // Locking must come after addSignedParams, whose own addParam calls would otherwise throw.
        paramsLocked = true;
    }

    private void addSignedParams(Map<String, String> tmpParams) {
        // Example: sid s1, uid u1 and existing params {a=1} give {a=1, sid=s1, uid=u1} to the
        // signer; if either value is empty, the empty map is signed on its own.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(userId)) {
            tmpParams.putAll(this.getParams());
            tmpParams.put("sid", sessionId);
            tmpParams.put("uid", userId);
        }
        // Every entry of the map the signer returns is added, not only the entries put in here.
        tmpParams = ParamSigner.signParams(tmpParams);
        for (Map.Entry<String, String> entry : tmpParams.entrySet()) {
            this.addParam(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void addParam(String k, String v) {
        if (paramsLocked) {
            throw new RuntimeException("不能添加参数");
        } else {
            super.addParam(k, v);
        }
    }

    @Override
    public void handleResponse(Response response) {
        super.handleResponse(response);

        if (this.listener != null) {
            if (response == null) {
                this.notifyResult(new ApiException("response为空-解析失败", 2),
                        2, "response为空-解析失败", null);
                StatisticsReporter.getInstance().report(StatisticsReporter.getInstance().createEvent(getUrl(),"",-1,"response null-解析失败"));
            } else {
                // The concrete type argument that the listener subclass gives
                // SimpleResponseListener decides the bean class; when it cannot be resolved the
                // request fails with code 2.
                Class clazz = GenericTypes.resolveTypeArgument(listener.getClass(), SimpleResponseListener.class);
                if (clazz == null) {
                    this.notifyResult(new ApiException("类型获取失败-解析失败", 2),
                            2, "类型获取失败-解析失败", null);
                    StatisticsReporter.getInstance().report(StatisticsReporter.getInstance().createEvent(getUrl(),"",-1,"类型获取失败-解析失败"));
                } else {
                    // On a read failure readBody has already posted ParseErrorTask and returns an
                    // empty string, so the empty-data branch below also fires and the listener
                    // gets onError twice.
                    String resultStr = this.readBody(response);
                    if (TextUtils.isEmpty(resultStr)) {
                        this.notifyResult(new ApiException("data为空-解析失败", 2),
                                2, "data为空-解析失败", null);
                        StatisticsReporter.getInstance().report(StatisticsReporter.getInstance().createEvent(getUrl(),"",-1,"data null-解析失败"));
                    } else {
                        Logger.logError(TAG, resultStr);
                        // A type argument that is not a ResponseBean subclass fails with code 2
                        // and, unlike the other failures, is not reported to StatisticsReporter.
                        if (ResponseBean.class.isAssignableFrom(clazz)) {
                            ResponseBean bean = parseBean(resultStr, clazz);
                            if (bean == null) {
                                this.notifyResult(
                                        new ApiException("bean==null解析失败", 2),
                                        2, "bean==null解析失败", null);
                                StatisticsReporter.getInstance().report(StatisticsReporter.getInstance().createEvent(getUrl(),"",-1,"bean==null解析失败"));
                            } else if (bean.code == 0) {
                                this.notifySuccess(bean);
                            } else {
                                // Any other code is passed on as the status, with the server's msg
                                // and the parsed bean, and the bean's data text goes into the
                                // report; code 106 also posts a LogoutTask.
                                this.notifyResult(new ApiException(bean.msg, 0),
                                        bean.code, bean.msg, bean);
                                if (bean.code == 106) {
                                    this.postTask(new LogoutTask(this));
                                }
                                StatisticsReporter.getInstance().report(StatisticsReporter.getInstance().createEvent(getUrl(),bean.data,bean.code,"服务端错误码"));
                            }
                        } else {
                            this.notifyResult(new ApiException("类型不正确-解析失败", 2),
                                    2, "类型不正确-解析失败", null);
                        }
                    }
                }
            }
        }
    }

    /**
     * 用于读取请求内容
     */
    protected String readBody(Response response) {
        // Starts empty so that a failed read returns an empty string, which handleResponse treats
        // as missing data.
        String result = "";
        try {
            result = response.body().string();
        } catch (Throwable e) {
            e.printStackTrace();
            this.postTask(new ParseErrorTask(this, e));
        }
        return result;
    }

    /**
     * 解析响应对象基类
     */
    public static <T extends ResponseBean> T parseBean(String resultJson, Class<T> clazz) {
        // Example: {"code":3,"msg":"m","data":{"x":1}} parses {"x":1} into clazz, keeps that text
        // in data, then sets code 3 and msg m. Without an object under data, a new no-arg instance
        // carries only the envelope fields.
        T result = null;
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                result = JsonParser.parse(dataObject.toString(), clazz);
                result.data = dataObject.toString();
            }
            if (result == null) {
                result = clazz.newInstance();
            }
            // Missing fields fall back to the opt defaults: 0 for code, time and consume, and an
            // empty string for msg.
            result.code = jsonObject.optInt("code");
            result.msg = jsonObject.optString("msg");
            result.time = jsonObject.optLong("time");
            result.consume = jsonObject.optInt("consume");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, whether from invalid JSON, a null from JsonParser or a failed
            // newInstance, makes the result null, which handleResponse reports as a parse failure.
            result = null;
        }
        return result;
    }

    @Override
    public void postError(ApiException exception) {
        // The -99 event is reported even when no listener is set.
        super.postError(exception);
        StatisticsReporter.getInstance().report(StatisticsReporter.getInstance().createEvent(getUrl(),"",-99,"连接服务器错误"));
        // The listener hears of the failure only when the base-class flag loggable is false.
        if (!loggable && listener != null) {
            this.postTask(new NetworkErrorTask(this, exception));
        }
    }

    private void notifyResult(ApiException exception, int code, String msg, ResponseBean bean) {
        if (this.listener != null) {
            this.postTask(new ErrorDispatchTask(this, exception, code, msg, bean));
        }
    }


    /**
     * onFinish is called directly, before the SuccessDispatchTask carrying onSuccess is handed to
     * postTask; the error paths never call onFinish.
     */
    private void notifySuccess(ResponseBean bean) {
        if (this.listener != null) {
            listener.onFinish(bean);
            this.postTask(new SuccessDispatchTask(this, bean));
        }
    }

}

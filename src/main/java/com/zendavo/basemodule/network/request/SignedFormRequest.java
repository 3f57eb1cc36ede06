/*
 * ApiJsonRequest whose body is the extras map turned into JSON, passed through SignUtil.sign with
 * a fixed key and sent as UTF-8 plain text. Replies follow ApiJsonRequest's errno handling. The
 * short constructor uses method 1.
 */
package com.zendavo.basemodule.network.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.zendavo.basemodule.network.support.JsonParser;
import com.zendavo.basemodule.network.support.SignUtil;

/**
 * 签名表单请求类
 * <p/>
 * 该请求将数据转换成 json 字符串, 并签名后作为 body
 */
public class SignedFormRequest<T> extends ApiJsonRequest {

    private static final String TAG = SignedFormRequest.class.getSimpleName();

    public SignedFormRequest(String url, ApiListener listener) {
        this(1, url, listener);
    }

    public SignedFormRequest(int method, String url, ApiListener listener) {
        super(method, url, listener);
    }

    @Override
    public RequestBody buildRequestBody() {
        String json = "";
        // A null or empty extras map signs the empty string.
        if (extras != null && extras.size() > 0) {
            json = JsonParser.toJson(extras);
        }
        String body = SignUtil.sign(json, "YOUR_API_KEY");
        return RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), body);
    }
}

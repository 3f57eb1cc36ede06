/*
 * Base for StringRequest handlers: implements StringResponseListener with an empty onFinish and
 * holds the raw body and description that StringRequest.parseBody stores while parsing, so
 * callbacks can read them.
 */
package com.zendavo.app.network;

public abstract class BaseResponseHandler implements StringResponseListener{

    /**
     * 服务端返回原始数据
     */
    String rawResponse;

    /**
     * 服务端返回的description
     */
    String description;

    @Override
    public void onFinish(String data) {
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }


}

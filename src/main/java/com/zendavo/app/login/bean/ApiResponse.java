/*
 * Carries one result in four public fields, set once by the constructor: a type code that tells
 * receivers whether the result is theirs, a success flag, the data and a message.
 */
package com.zendavo.app.login.bean;

/**
 * A result posted on the EventBus (EventBusManager), such as the WeChat sign-in result from
 * WXEntryActivity (type 32838): success with the data (the access token URL), or failure with a
 * message.
 */
public class ApiResponse {
    public int type;
    public boolean success;
    public String data;
    public String message;

    public ApiResponse(int type, boolean success, String data, String message) {
        this.type = type;
        this.success = success;
        this.data = data;
        this.message = message;
    }
}

package com.zendavo.app.login.bean;

import com.zendavo.app.BaseResponse;

/**
 * The response payload is kept as a raw string in data.
 */
public class LoginResponseBean extends BaseResponse {
    public String data;
}

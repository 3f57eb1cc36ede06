/*
 * API response whose payload is carried as a single string field, data.
 */
package com.zendavo.app.login.bean;

import com.zendavo.app.Utils.ApiResponse;

public class LoginResponseBean extends ApiResponse {
    public String data;
}

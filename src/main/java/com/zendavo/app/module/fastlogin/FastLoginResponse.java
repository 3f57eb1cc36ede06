/*
 * Reply body for fast login, holding the session token and sign fields.
 */
package com.zendavo.app.module.fastlogin;

import com.zendavo.basemodule.network.ResponseBean;

public class FastLoginResponse extends ResponseBean {

    public String token;
    public String sign;

}

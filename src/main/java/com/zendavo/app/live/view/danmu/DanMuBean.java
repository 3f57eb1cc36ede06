/*
 * Serializable data holder for one danmu entry: the sender's user info, the text content and a
 * priority flag, held in public fields with plain getters.
 */
package com.zendavo.app.live.view.danmu;

import com.zendavo.app.live.bean.UserInfoBean;

import java.io.Serializable;

public class DanMuBean implements Serializable {

    public boolean priority;
    public UserInfoBean userInfoBean;
    public String content;

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Extends Rong's user model with a verification flag that is fixed at construction. MessageStore
 * builds these with the flag read from each conversation's latest message extra, and the flag is 0
 * when that extra lacks it.
 */
package com.zendavo.app.message.bean;

import android.net.Uri;

/**
 * A chat user as the message screens keep it: Rong's user info plus whether the user is verified.
 */
public class UserInfo extends io.rong.imlib.model.UserInfo {
    private final int isAuth;

    public UserInfo(String userId, String name, Uri portraitUri, int isAuth) {
        super(userId, name, portraitUri);
        this.isAuth = isAuth;
    }

    public int getIsAuth() {
        return isAuth;
    }
}

/*
 * Reads fields of the signed-in user from the UserManager model, and stores token and sign strings
 * through PrefsProvider. Every user getter goes through getCurrentUser and falls back to "", false
 * or level 1 when there is no application, manager or user. uploadAvatar starts an upload whose
 * success updates the user through AvatarUploadCallback.
 */
package com.zendavo.app.Utils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.module.upload.UploadManager;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.brarario.android.vl.PrefsProvider;

public class UserSession {
    public static String getUid() {
        UserBean user = getCurrentUser();
        return user != null ? user.uid : "";
    }

    public static String getNickname() {
        UserBean user = getCurrentUser();
        return user != null ? user.nickname : "";
    }

    public static String getSignature() {
        UserBean user = getCurrentUser();
        return user != null ? user.individualsign : "";
    }

    public static boolean isVerified() {
        UserBean user = getCurrentUser();
        return user != null && user.isVerified();
    }

    public static String getMobile() {
        UserBean user = getCurrentUser();
        return user != null ? user.mobile : "";
    }

    public static String getSid() {
        UserBean user = getCurrentUser();
        return user != null ? user.sid : "";
    }

    public static String getAvatar() {
        UserBean user = getCurrentUser();
        return user != null ? user.avatar : "";
    }

    public static String getAvatarThumb() {
        UserBean user = getCurrentUser();
        return user != null ? user.avatarthumb : "";
    }

    public static int getLevel() {
        UserBean user = getCurrentUser();
        return user != null ? user.level : 1;
    }

    /**
     * Returns null when the application instance, the UserManager model or its user is missing.
     */
    public static UserBean getCurrentUser() {
        FLApplication app = FLApplication.getInstance();
        if (null != app) {
            UserManager manager = app.getModelManager().getModel(UserManager.class);
            if (null != manager) {
                return manager.getUser();
            }
        }
        return null;
    }

    public static void saveToken(String token){
        // Stored under "user_token"; getToken reads it back, with "" when absent.
        PrefsProvider.putString(FLApplication.getInstance(), "user_token", token);
    }

    public static String getToken() {
        return PrefsProvider.getString(FLApplication.getInstance(), "user_token", "");
    }


    public static void saveSign(String sign){
        // Kept under a separate "user_sign" key, with "" as the default on read.
        PrefsProvider.putString(FLApplication.getInstance(), "user_sign", sign);
    }

    public static String getSign() {
        return PrefsProvider.getString(FLApplication.getInstance(), "user_sign", "");
    }


    public static void uploadAvatar(String path) {
        // Each upload gets a new callback, whose success handler sends the returned URL to
        // UserManager.updateUserInfo; the upload is typed "image".
        AvatarUploadCallback uploader = new AvatarUploadCallback();
        UploadManager.getInstance().upload(path, uploader, "image");
    }

}

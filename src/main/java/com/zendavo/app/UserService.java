/*
 * Fetches user records and images through its own ApiClient. getUser and getUserInfo share
 * fetchUserInfo and differ only in which bean class the text is parsed into. A response passes
 * through JsonStatusHandler, RawDataHandler, UserInfoRawHandler and the bean handler, in that
 * order, before it reaches the listener. apiClient is set in onCreate, so every method here needs
 * onCreate to have run first.
 */
package com.zendavo.app;

import android.graphics.Bitmap;

import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.user.bean.UserBean;
import com.brarario.android.vl.Model;
import com.brarario.android.vl.ShareListener;

import java.util.Map;

public class UserService extends Model {

    protected ApiClient apiClient;

    @Override
    protected void onCreate() {
        super.onCreate();
        // apiClient stays null until this line runs.
        apiClient = new ApiClient();
    }

    public void getUser(Map<String, String> getUserParams, final ShareListener<UserBean> getUserListener) {
        fetchUserInfo(getUserParams, new UserBeanHandler(this, null, 0, getUserListener));
    }

    public void getUserInfo(Map<String, String> getUserInfoParams, final ShareListener<UserInfoBean> getUserInfoListener) {
        fetchUserInfo(getUserInfoParams, new UserInfoBeanHandler(this, null, 0, getUserInfoListener));
    }

    private void fetchUserInfo(Map<String, String> params, final ShareListener<String> getUserListener) {
        // sendDataRequest adds the status check and the "data" extraction ahead of
        // UserInfoRawHandler.
        this.apiClient.sendDataRequest(params, new UserInfoRawHandler(this, null, 0, getUserListener));
    }

    public void loadImage(String imageUrl, ShareListener<Bitmap> imageListener) {
        // Image loading goes straight to ApiClient.loadBitmap without any status check.
        this.apiClient.loadBitmap(imageUrl, imageListener);
    }
}

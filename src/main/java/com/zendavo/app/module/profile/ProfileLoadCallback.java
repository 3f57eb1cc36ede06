/*
 * Handles the profile user info response. A non-empty body is parsed into a UserInfoBean. The bean
 * sets the title text and is passed to the header view, the user fragment and the data fragment
 * before the content is shown. Parse errors are printed and leave the state view unchanged. A
 * failed request shows the error state unless the activity is finishing.
 */
package com.zendavo.app.module.profile;

import android.text.TextUtils;

import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.support.JsonParser;

class ProfileLoadCallback extends BaseResponseHandler {
    final ProfileActivity profileActivity;

    ProfileLoadCallback(ProfileActivity profileActivity1) {
        profileActivity = profileActivity1;
    }

    @Override
    public void onSuccess(String userInfoString) {
        if (profileActivity.isFinishing()) {
            return;
        }
        // An empty body returns without changing the state view.
        if (TextUtils.isEmpty(userInfoString)) {
            return;
        }
        try {
            UserInfoBean userInfoResult = JsonParser.parse(userInfoString,
                    UserInfoBean.class);
            if (userInfoResult != null) {
                profileActivity.titleText.setText(userInfoResult.getNickname());
                profileActivity.headerView.bind(userInfoResult);
                profileActivity.userFragment.bindUserInfo(userInfoResult);
                profileActivity.dataFragment.bindUser(userInfoResult);
                profileActivity.stateView.showContent();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(ApiException errorException, int errCode,
                        String errMessage, String userInfoString) {
        if (profileActivity.isFinishing()) {
            return;
        }
        profileActivity.stateView.showError();
    }
}

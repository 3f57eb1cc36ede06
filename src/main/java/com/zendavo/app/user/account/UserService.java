/*
 * Builds parameter maps for account requests (user info, relation lists, mobile verification,
 * defriend and undefriend, friend status and real-name certification). Each map goes to the
 * inherited apiClient together with a callback that turns the raw byte response into the
 * listener's result type. The info and list methods write a cmd entry into the caller's own map,
 * while the others build a fresh HashMap.
 */
package com.zendavo.app.user.account;

import android.text.TextUtils;

import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class UserService extends com.zendavo.app.UserService {

    private static final String SEND_VERIFY_CODE_CMD = "a_SendVerifyCode";

    public void fetchUserInfo(Map<String, String> params, ShareListener<String> listener) {
        if (params != null) {
            // This overwrites any cmd the caller set and changes the caller's map. A null map
            // skips the put and is passed to apiClient as it is.
            params.put("cmd", ApiConfig.updateUserInfoApi);
        }
        apiClient.sendDataRequest(params, new StringCallback(this, null, 0, listener));
    }

    /**
     * Each list method pairs its own command constant with its own callback. This one sends
     * followListApi through sendJsonArrayRequest, while the other two use sendDataRequest.
     */
    public void postUserList(Map<String, String> params, ShareListener<List<UserInfoBean>> listener) {
        if (params != null) {
            params.put("cmd", ApiConfig.followListApi);
        }
        apiClient.sendJsonArrayRequest(params, new UserListCallback(this, null, 0, listener));
    }

    /**
     * Sends fansListApi and parses the reply with FollowListCallback.
     */
    public void postFollowList(Map<String, String> params, ShareListener<List<UserInfoBean>> listener) {
        if (params != null) {
            params.put("cmd", ApiConfig.fansListApi);
        }
        apiClient.sendDataRequest(params, new FollowListCallback(this, null, 0, listener));
    }

    /**
     * Sends defriendListApi and parses the reply with FansListCallback.
     */
    public void postFansList(Map<String, String> params, ShareListener<List<UserInfoBean>> listener) {
        if (params != null) {
            params.put("cmd", ApiConfig.defriendListApi);
        }
        apiClient.sendDataRequest(params, new FansListCallback(this, null, 0, listener));
    }

    public void sendVerifyCode(String phoneNum, ShareListener<String> shareListener) {
        Map<String, String> param = new HashMap<>();
        param.put(ApiConfig.KEY_CMD, SEND_VERIFY_CODE_CMD);
        param.put("mobile", phoneNum);
        // The start and end markers bracket the send call, and SendAuthCodeCallback logs its own
        // marker when the result arrives, so the log shows where a request stopped.
        Checks.log("sendauthcode_start");
        // Passes 1 as the callback's int argument, where every other request here passes 0.
        apiClient.sendUserRequest(param, new SendAuthCodeCallback(this, null, 1, shareListener));
        Checks.log("sendauthcode_end");
    }

    public void checkVerifyCode(String phoneNum, String code, ShareListener shareListener) {
        Map<String, String> param = new HashMap<>();
        param.put(ApiConfig.KEY_CMD, ApiConfig.bindMobileApi);
        param.put("mobile", phoneNum);
        param.put("verifycode", code);
        apiClient.sendUserRequest(param, new VerifyCodeCallback(this, null, 0, shareListener));
    }

    public void deleteFriend(String changeid, String liveid, ShareListener<String> shareListener) {
        Map<String, String> param = new HashMap<>();
        param.put(ApiConfig.KEY_CMD, ApiConfig.defriendToUserApi);
        param.put("defriendid", changeid);
        // TextUtils.isEmpty treats null and "" alike, so liveid is sent only when it has
        // characters; addFriend follows the same rule.
        if (!TextUtils.isEmpty(liveid)) {
            param.put("liveid", liveid);
        }
        // changeid is also given to the callback itself, unlike in addFriend, whose callback gets
        // only the listener.
        apiClient.sendUserRequest(param, new DefriendCallback(this, null, 0, changeid, shareListener));
    }

    public void addFriend(String changeid, String liveid, ShareListener<String> shareListener) {
        Map<String, String> param = new HashMap<>();
        param.put(ApiConfig.KEY_CMD, ApiConfig.undefriendToUserApi);
        param.put("defriendid", changeid);
        if (!TextUtils.isEmpty(liveid)) {
            param.put("liveid", liveid);
        }
        apiClient.sendUserRequest(param, new SimpleResultCallback(this, null, 0, shareListener));
    }

    public void queryFriendStatus(String changeid, ShareListener<Integer> shareListener) {
        Map<String, String> param = new HashMap<>();
        param.put(ApiConfig.KEY_CMD, ApiConfig.isDefriendApi);
        param.put("defriendid", changeid);
        apiClient.sendUserRequest(param, new IntResultCallback(this, null, 0, shareListener));
    }

    public void certifyRealname(String name, String mobile, String cardNo, ShareListener<String> shareListener) {
        Map<String, String> param = new HashMap<>();
        param.put(ApiConfig.KEY_CMD, "u_RealnameCertification");
        param.put("name", name);
        param.put("mobile", mobile);
        param.put("cart_no", cardNo);
        // Unlike the other requests, this one goes through sendCommandRequest to
        // ApiConfig.secondaryHost, and its cmd is a literal rather than an ApiConfig constant.
        apiClient.sendCommandRequest(ApiConfig.secondaryHost, param, new RealnameCertCallback(this, null, 0, shareListener));
    }

}

/*
 * Holds the logged-in user in memory, restores it from preferences at startup and writes it back
 * whenever setUser receives one. Requests about the user go out through inherited request helpers,
 * each paired with a small callback class; successful callbacks often call back into
 * fetchUserInfo, whose result lands in setUser. setUser carries the session fields over from the
 * old user, persists the new one and posts the 32771 event. logout wipes the preferences, opens
 * the login screen and queues a task that clears the user.
 */
package com.zendavo.app.user.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.AppBuildConfig;
import com.zendavo.app.FLApplication;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.music.MusicCache;
import com.zendavo.app.login.LoginActivity;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.module.im.ImController;
import com.zendavo.app.module.upload.UploadManager;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.user.RechargeActivity;
import com.zendavo.app.user.bean.UserBean;
import com.tortezo.datouduobao.main.bean.DBUserBean;
import com.tortezo.datouduobao.plugins.AppGlobals;
import com.tortezo.datouduobao.plugins.AppInitializer;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.media.MediaSdk;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.PrefsProvider;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLApplication;

import java.util.HashMap;
import java.util.Map;

public class UserManager extends UserService {

    private static final String ANONYMOUS = "anonymous";

    /**
     * The logged-in user, or null when there is none; it is package-visible so the token callback
     * can write its usertoken directly.
     */
    UserBean currentUser;

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onBeforeAfterCreate() {
        super.onBeforeAfterCreate();
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // The cached user is read back only when the login flag is set; a missing or unparsable
        // entry leaves currentUser null.
        if (PrefsProvider.getBoolean(getApplication(), ApiConfig.KEY_IS_LOGIN)) {
            String userMsg = PrefsProvider.getString(getApplication(), ApiConfig.KEY_USER_MSG, null);
            if (userMsg != null) {
                Checks.log("usermsg");
                try {
                    currentUser = JSON.parseObject(userMsg, UserBean.class);
                } catch (Throwable ignore) {
                    currentUser = null;
                }
            }
        }
    }

    @Override
    protected void onAfterAfterCreate() {
        super.onAfterAfterCreate();
        // Runs after onAfterCreate has restored the user, so a restored login with a uid sets up
        // the media cloud config and the shop at startup; setUser does the same for a first login
        // later.
        if (currentUser != null && currentUser.uid != null) {
            MediaSdk.cloudConfigPropsUpdate(DensityUtils.parseNumber(currentUser.uid, 0), AppBuildConfig.VERSION_CODE, DensityUtils.getDeviceId(VLApplication.getInstance()));
            initShop(currentUser);
        }
    }

    /**
     * The shop's globals take the user as the splash's boot frame hands them over, so that every
     * shop entry finds them; the shop's recharge opens the app's.
     */
    private void initShop(UserBean user) {
        AppGlobals.init(getApplication(), ApiConfig.environmentType, ApiConfig.appName, ApiConfig.deviceKey,
                new DBUserBean(DensityUtils.parseNumber(user.uid, 0), user.sid), new AppInitializer() {
                    @Override
                    public void onAppInit(Context context) {
                        context.startActivity(new Intent(context, RechargeActivity.class));
                    }
                });
    }

    private void persistUser() {
        // Writes the user's toString form under the key that onAfterCreate parses as JSON with
        // fastjson; text that does not parse restores no user on the next start. currentUser must
        // be non-null here.
        PrefsProvider.putString(getVLApplication(), ApiConfig.KEY_USER_MSG, currentUser.toString());
    }

    public static void saveUser(UserBean userBean) {
        // Static variant for callers without the manager: it writes preferences only and leaves
        // currentUser as it was.
        PrefsProvider.putString(FLApplication.getInstance(), ApiConfig.KEY_USER_MSG, userBean.toString());

    }

    public void setUser(UserBean user) {
        setUser(user, true);
    }

    /** As setUser; with post false the change is kept without the 32771 event. */
    void setUser(UserBean user, boolean post) {
        // Media config and shop setup happen only on the step from no user to a user with a uid;
        // replacing one logged-in user by another skips them.
        if (currentUser == null && user != null && user.uid != null) {
            MediaSdk.cloudConfigPropsUpdate(DensityUtils.parseNumber(user.uid, 0), AppBuildConfig.VERSION_CODE, DensityUtils.getDeviceId(VLApplication.getInstance()));
            initShop(user);
        }
        // the session data stays with the current login
        if (currentUser != null && user != null) {
            // The incoming bean is changed in place, so the caller's object ends up carrying the
            // old session fields.
            user.sid = currentUser.sid;
            user.atype = currentUser.atype;
            user.accesstoken = currentUser.accesstoken;
            user.usertoken = currentUser.usertoken;
            user.isnewuser = currentUser.isnewuser;
            user.mobile = currentUser.mobile;

        }
        // A null user is neither persisted nor posted, and the stored copy in preferences is left
        // untouched.
        currentUser = user;
        if (currentUser != null) {
            persistUser();
        }
        if (currentUser != null && post) {
            // The change goes out twice, through the model's own postEvent and through the event
            // bus, so listeners on either path see it.
            postEvent(32771, null, null);
            EventBusManager.getInstance().post(new EventMessage(32771));
        }
    }

    public UserBean getUser() {
        // A missing user triggers logout as a side effect and null is still returned; isLoggedOut
        // checks without that.
        if (currentUser == null) {
            logout();

        }
        return currentUser;
    }

    public boolean isLoggedOut() {
        return currentUser == null;
    }


    public void fetchUserInfo(ShareListener<Object> cb) {
        fetchUserInfo(cb, true);
    }

    /**
     * Fetches and keeps the current user's info for a page that shows it, posting no user change, so
     * a page that reloads on one (32771) does not ask again.
     */
    public void requestMyInfo(ShareListener<Object> cb) {
        fetchUserInfo(cb, false);
    }

    private void fetchUserInfo(ShareListener<Object> cb, boolean post) {
        // Without a user there is no uid to ask for, so the listener fails at once and no request
        // is sent.
        if (currentUser == null) {
            if (cb != null) {
                cb.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "用户未登录");
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("cmd", "u_GetNewUserInfo");
        params.put("getuid", currentUser.uid);
        // UserBeanCallback stores the result through setUser(user, post), so the post flag decides
        // whether 32771 goes out.
        getUser(params, new UserBeanCallback(this, null, 0, cb, post));
    }

    /**
     * Hands the current user's info to cb without storing it, so no user change is posted.
     */
    public void requestUserInfo(ShareListener cb) {
        // Needs a logged-in user, since currentUser.uid is read directly.
        fetchUserInfoById(currentUser.uid, cb);
    }

    public void fetchUserInfoById(String id, ShareListener<UserInfoBean> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "u_GetNewUserInfo");
        params.put("getuid", id);
        // Works for any uid, not only the current user's, and never touches currentUser.
        getUserInfo(params, new UserInfoCallback(this, null, 0, cb));
    }

    public void updateUserInfo(String name, String avatar, String sex, String signature, String birth,
                               String addr, String constellation, ShareListener cb) {

        Map<String, String> params = new HashMap();
        // Only non-empty fields are put into the request, so an empty string or null leaves that
        // field out; uploadAvatar relies on this by passing only the avatar.
        if (!TextUtils.isEmpty(name)) {
            params.put("nickname", name);
        }
        if (!TextUtils.isEmpty(avatar)) {
            params.put("qiniukey", avatar);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex + "");
        }
        if (!TextUtils.isEmpty(signature)) {
            params.put("individualsign", signature);
        }
        if (!TextUtils.isEmpty(birth)) {
            params.put("birthday", birth);
        }
        if (!TextUtils.isEmpty(addr)) {
            params.put("city", addr);
        }
        if (!TextUtils.isEmpty(constellation)) {
            params.put("constellation", constellation);
        }


        // Goes through the inherited map-taking fetchUserInfo overload; on success
        // RefreshUserCallback refetches the user, whose bean then replaces currentUser through
        // setUser and posts 32771.
        fetchUserInfo(params, new RefreshUserCallback(UserManager.this, null, 0, cb));
    }

    public void updateAvatarKey(String key, ShareListener<String> cb){
        Map params =new HashMap();
        params.put("qiniukey",key);
        // MobileBindCallback reports success first and then queues the user refetch, and does so
        // only when cb is non-null.
        fetchUserInfo(params, new MobileBindCallback(UserManager.this, null, 0, cb));
    }

    public void fetchUploadToken(String key, ShareListener<String> cb) {
        Map params = new HashMap();
        params.put("qiniukey", key);
        params.put("cmd", ApiConfig.addPhotoWallApi);
        // apiClient is inherited; TokenResultCallback hands cb the raw response text and refetches
        // the user.
        apiClient.sendRequest(params, new TokenResultCallback(UserManager.this, null, 0, cb));
    }

    public void uploadAvatarUrl(String linkUrl, ShareListener<Object> cb) {
        Map params = new HashMap();
        params.put("url", linkUrl);
        params.put("cmd", ApiConfig.delPhotoWallApi);
        // UrlCallback refetches the user on success before telling cb.
        apiClient.sendRequest(params, new UrlCallback(UserManager.this, null, 0, cb));


    }

    public void deleteByIds(String ids, ShareListener<Object> cb) {
        Map params = new HashMap();
        params.put(ApiConfig.KEY_CMD, ApiConfig.delLiveByIdApi);
        params.put("ids", ids);
        // Needs a logged-in user for the uid; IdsCallback refetches the user on success only when
        // cb is non-null.
        params.put("uid", currentUser.uid);
        apiClient.sendRequest(params, new IdsCallback(UserManager.this, null, 0, cb));

    }

    public void reportVideo(String vid, ShareListener<Object> cb) {
        Map params = new HashMap();
        params.put(ApiConfig.KEY_CMD, ApiConfig.reportToVideoApi);
        params.put("vid", vid);
        // The description is sent empty; ReportCallback shows a toast for both outcomes.
        params.put("description", "");
        apiClient.sendRequest(params, new ReportCallback(UserManager.this, null, 0, cb));
    }

    public void logout() {
        MusicCache.getInstance().clear();
        // Apart from clearing the music cache, everything here runs only when the login flag is
        // set, so calling logout while logged out, as getUser does, changes nothing else.
        if (PrefsProvider.getBoolean(getApplication(), ApiConfig.KEY_IS_LOGIN)) {
            getApplication().getActivityStack().clear();
            FollowManager.getInstance().reset();
            getModel(ImController.class).logout();
            // cloud_cmd survives the wipe of the preferences
            String cloud_cmd = PrefsProvider.getString(getApplication(), "cloud_cmd", "");
            PrefsProvider.clear(getApplication());
            PrefsProvider.putString(getApplication(), "cloud_cmd", cloud_cmd);
            // These two flags are written after the wipe, so they are true rather than absent
            // afterwards.
            PrefsProvider.putBoolean(getApplication(), "isHideVideoGuide", true);
            PrefsProvider.putBoolean(getApplication(), "isNewGuide", true);
            getApplication().launchActivity(LoginActivity.class);
            EventBusManager.getInstance().post(new EventMessage(32834));
            ClearUserTask task = new ClearUserTask(UserManager.this);
            // currentUser is not cleared here but by the queued ClearUserTask through
            // setUser(null), which persists nothing and posts no event.
            Dispatcher.instance.post(1500, 0, task);
            EventBusManager.getInstance().post(new EventMessage(32837));
        }
    }

    public void bindMobile(String mobile) {
        // The number is taken only when the user has none yet. Because currentUser itself is
        // passed to setUser, the session carry-over copies the fields onto themselves, so the new
        // mobile survives and is then persisted and posted.
        if (TextUtils.isEmpty(currentUser.mobile)) {
            currentUser.mobile = mobile;
            setUser(currentUser);
        }

    }

    public void setAccumulatedWithdrawals(int price) {
        // Changes only the in-memory user; nothing is persisted or posted until the next setUser.
        currentUser.accumulatewithdrawalsamount = price;
    }

    public void fetchAuthState(ShareListener<String> cb) {
        Map params = new HashMap();
        params.put(ApiConfig.KEY_CMD, ApiConfig.inviteCodeApi);
        // StringResultCallback hands cb the response's data field as a string.
        apiClient.sendRequest(params, new StringResultCallback(UserManager.this, null, 0, cb));
    }

    public void loadFollowers(String uid, int page, BaseResponseHandler callback) {
        Map params = new HashMap();
        params.put("cmd", ApiConfig.sendOutListApi);
        params.put("pageindex", String.valueOf(page));
        params.put("auid", uid);
        // These requests go through RequestHelper rather than apiClient, and the
        // BaseResponseHandler gets the reply directly; the page number is sent as its decimal
        // string.
        StringRequest request = new StringRequest(1, false, params, callback);
        RequestHelper.newCall(request);
    }

    public void loadFans(String uid, int page, BaseResponseHandler callback) {
        Map params = new HashMap();
        params.put("cmd", ApiConfig.receiveListApi);
        params.put("pageindex", String.valueOf(page));
        params.put("auid", uid);
        // Same request shape as loadFollowers; only the cmd differs.
        StringRequest request = new StringRequest(1, false, params, callback);
        RequestHelper.newCall(request);

    }

    public void fetchWalletState(ShareListener<String> callback) {
        Map params = new HashMap();
        params.put(ApiConfig.KEY_CMD, ApiConfig.reGetRongcloudTokenApi);
        // UserTokenCallback also writes the returned data into currentUser.usertoken, in memory
        // only.
        apiClient.sendRequest(params, new UserTokenCallback(UserManager.this, null, 0, callback));
    }



    public void updateMobile(String mobile) {
        // Unlike bindMobile this overwrites any existing number; the self-copy in setUser keeps
        // the new value.
        currentUser.mobile = mobile;
        setUser(currentUser);
    }

    public void uploadAvatar(String path, final ShareListener cb) {
        UploadManager.getInstance().upload(path, new UploadManager.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                // Only the avatar URL is non-empty, so updateUserInfo sends just that field.
                updateUserInfo("", url, "", "", "", "", "", cb);
            }

            @Override
            public void onUploadFailure(String message) {
                // cb is called here without a null check, so it must not be null.
                cb.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, message);
            }
        }, "image");
    }

}

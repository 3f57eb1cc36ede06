/*
 * Runs third-party and phone login. A tap on a platform button starts UMShare authorization with
 * that platform's listener, and the phone button opens TelNumLoginActivity, whose OK result is
 * handled in onActivityResult. WeChat results also arrive over the EventBus in onWechatAuth. The
 * listeners and callbacks are handed this activity, and submitLogin, handleLoginResult,
 * saveUserInfo and clearAppData are the steps they drive. The destroyed flag, loginType and
 * tokenRequested are state kept across those calls.
 */
package com.zendavo.app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.RoomLinkManager;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.login.bean.ApiResponse;
import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.module.im.ImController;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.PrefsProvider;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.Map;

/**
 * 登录: 微信、QQ、微博授权后登录服务器; 手机号登录入口
 */
public class LoginActivity extends FLActivity implements View.OnClickListener {

    /**
     * Set in onDestroy; the login callbacks drop results that arrive later.
     */
    boolean destroyed = false;
    /**
     * onActivityResult checks this request code to tell the phone login's result apart from other
     * results.
     */
    private static final int REQUEST_PHONE_LOGIN = 1;
    /**
     * 登录类型 1微博 2微信 3QQ, taken from the last submitted login.
     */
    int loginType;
    /**
     * The user token is fetched once per screen, so a failed fetch saves without it instead of
     * asking again.
     */
    private boolean tokenRequested = false;

    private ImageView wechatButton;
    private ImageView qqButton;
    private ImageView weiboButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // All four login buttons use this activity as their click listener, and onClick tells them
        // apart by view id.
        wechatButton = findView(R.id.img_login_wechat);
        qqButton = findView(R.id.img_login_qq);
        weiboButton = findView(R.id.img_login_weibo);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        findView(R.id.img_login_phone).setOnClickListener(this);
        findView(R.id.tv_login_agreement).setOnClickListener(new WebLinkClickListener(this));
        // WXEntryActivity posts the WeChat sign-in result here.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onClick(View v) {
        // Returns early, before any flow starts, whenever MiscUtils.isFastClick reports the click.
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.img_login_wechat) {
            authorize(SHARE_MEDIA.WEIXIN, new WechatAuthListener(this));
        } else if (id == R.id.img_login_qq) {
            authorize(SHARE_MEDIA.QQ, new QqAuthListener(this));
        } else if (id == R.id.img_login_weibo) {
            authorize(SHARE_MEDIA.SINA, new WeiboAuthListener(this));
        } else if (id == R.id.img_login_phone) {
            startActivityForResult(new Intent(this, TelNumLoginActivity.class), REQUEST_PHONE_LOGIN);
        }
    }

    private void authorize(SHARE_MEDIA platform, UMAuthListener listener) {
        // UMShareAPI runs the platform's authorization and reports to the listener. The activity
        // result it needs reaches it through onActivityResult.
        UMShareAPI.get(this).doOauthVerify(this, platform, listener);
    }

    /**
     * WeChat sign-in result from WXEntryActivity: the access token URL on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatAuth(ApiResponse response) {
        // Events with another type are ignored, and so is any event that arrives once destroyed is
        // set.
        if (response.type != 32838 || destroyed) {
            return;
        }
        // On success, data becomes the URL of a plain string request answered through
        // WechatTokenCallback. On failure, the login ends at once with the event's message.
        if (response.success) {
            RequestHelper.newCall(new com.zendavo.basemodule.network.request.StringRequest(response.data, new WechatTokenCallback(this)));
        } else {
            handleLoginResult(false, response.message);
        }
    }

    /**
     * 第三方授权完成后登录服务器
     *
     * @param parameters openid, logintype, accesstoken
     */
    final void submitLogin(Map<String, String> parameters) {
        // loginType is remembered here so that saveUserInfo can later store it under
        // KEY_LOGIN_TYPE.
        loginType = DensityUtils.parseNumber(parameters.get("logintype"), 0);
        // The caller's map is filled in place with the command, mobile type and device number
        // before it is sent.
        parameters.put(ApiConfig.KEY_CMD, ApiConfig.loginBySnsApi);
        parameters.put(ApiConfig.KEY_MOBILE_TYPE, "android");
        parameters.put("device_number", DensityUtils.getDeviceId(FLApplication.getInstance().getApplicationContext()));
        // The waiting dialog is shown before the request so it covers the whole round trip;
        // handleLoginResult dismisses it.
        showLoginWaiting("登录中...");
        loadingDialog.show();
        RequestHelper.newCall(new StringRequest(1, false, parameters, new LoginCallback(this)));
    }

    /**
     * 登录结果: 提示 message, 成功时进入主页
     */
    final void handleLoginResult(boolean success, String message) {
        // Dismissed only if it is showing, so a call with no dialog up does nothing here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        // On success the main screen opens and this screen finishes, so pressing back does not
        // return to login.
        if (success) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * 登录完成后将用户信息保存在 PrefsProvider 和 UserManager 中
     *
     * @param bean UserBean
     */
    public void saveUserInfo(UserBean bean) {
        // With no user token it is fetched through TokenSaveCallback, which saves again with it.
        if (TextUtils.isEmpty(bean.usertoken) && !tokenRequested) {
            // Saving does not wait for the fetch: the rest of this method runs now, with the empty
            // token.
            tokenRequested = true;
            FLApplication.getInstance().getModelManager().getModel(UserManager.class).fetchWalletState(new TokenSaveCallback(this, null, 0, bean));
        }
        // The counts are copied before setUser and the prefs write, so both keep them.
        bean.followcount = bean.follow_count;
        bean.fanscount = bean.fans_count;
        bean.livecount = bean.live_count;
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(bean);
        // The stored user string is bean.toString(), so what is saved depends on UserBean's
        // toString.
        PrefsProvider.putString(this.getApplication(), ApiConfig.KEY_USER_MSG, bean.toString());
        PrefsProvider.putBoolean(this.getApplication(), ApiConfig.KEY_IS_LOGIN, true);
        PrefsProvider.putInt(this.getApplication(), ApiConfig.KEY_LOGIN_TYPE, loginType);
        // RoomLinkManager and ImController are told last, after the user and the prefs are in
        // place.
        FLApplication.getInstance().getModelManager().getModel(RoomLinkManager.class).connectWithUser();
        FLApplication.getInstance().getModelManager().getModel(ImController.class).syncToken();
    }

    /**
     * 清除应用缓存 (微信授权返回 errcode 时)
     */
    final void clearAppData(Context context) {
        // Only the contents of the two cache folders are deleted; the folders themselves stay, and
        // a null external cache is skipped.
        deleteFiles(context.getCacheDir());
        deleteFiles(context.getExternalCacheDir());
    }

    private static void deleteFiles(File dir) {
        // A null dir, a plain file or an unreadable folder gives null from listFiles, which ends
        // the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before delete, because File.delete fails on a non-empty folder.
            // For example, cache/a/b.txt goes first, then cache/a.
            deleteFiles(child);
            child.delete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI is given every result so its authorizations can finish; the phone-login check
        // follows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHONE_LOGIN && resultCode == TelNumLoginActivity.RESULT_LOGIN_OK) {
            handleLoginResult(true, "登录成功");
        }
    }

    @Override
    protected void onDestroy() {
        // Set before unregistering, so a late bus or network callback finds the flag and drops its
        // result.
        destroyed = true;
        EventBusManager.getInstance().unregister(this);
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}

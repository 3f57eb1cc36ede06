/*
 * Phone-number login screen. onCreate binds the views, disables both buttons and attaches this
 * package's listeners, which read and write the activity's package-private fields.
 * PhoneTextWatcher sets phoneValid and the get-code button state, AuthCodeClickListener requests a
 * code and starts countDownTimer, and LoginClickListener calls submitLogin. TelLoginCallback
 * either finishes an existing user's login or starts NewUserEditActivity. onActivityResult then
 * completes or rolls back that new-user login.
 */
package com.zendavo.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.RoomLinkManager;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.base.BaseFragmentActivity;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.login.dialog.WaitingDialogFactory;
import com.zendavo.app.module.im.ImController;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.app.view.NoTouchScrollView;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.PrefsProvider;
import com.brarario.android.vl.VLTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号登录
 */
public class TelNumLoginActivity extends BaseFragmentActivity {

    /**
     * Request code for the profile step, and the only request code onActivityResult acts on.
     */
    public static final int REQUEST_NEW_USER = 1;
    /**
     * Result code returned on a completed login, with extra login_result = 1. It differs from
     * Activity.RESULT_OK, which is -1.
     */
    public static final int RESULT_LOGIN_OK = 2;
    RelativeLayout rootLayout;
    NoTouchScrollView scrollView;
    private VLTitleBar titleBar;
    ImageView loginButton;
    EditText phoneInput; // 手机号输入框
    RelativeLayout clearPhoneLayout; // 清空手机号
    EditText authCodeInput; // 验证码输入框
    TextView authCodeButton; // 获取验证码按钮
    StandardDialog loadingDialog;
    /**
     * Set by PhoneTextWatcher from the phone pattern check.
     */
    boolean phoneValid;
    /**
     * Set in onDestroy; the login callback drops results that arrive later.
     */
    boolean destroyed;
    /**
     * The second flag updateLoginButton requires, alongside phoneValid.
     */
    boolean codeValid;
    /**
     * Created with the activity from 60000 ms and 1000 ms. AuthCodeClickListener starts it after a
     * code is requested.
     */
    CountDownTimer countDownTimer = new AuthCodeCountDownTimer(this, 60000L, 1000L);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before setupViews and bindListeners, which use the fields it fills.
        // The loading dialog is created last, and the callbacks null-check it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_telephone_num);
        bindViews();
        setupViews();
        bindListeners();
        loadingDialog = new WaitingDialogFactory().createWaitingDialog(this, "登录中...");
    }

    /**
     * 初始化View
     */
    private void bindViews() {
        rootLayout = (RelativeLayout) findView(R.id.relativeLay_root);
        scrollView = (NoTouchScrollView) findView(R.id.scrollView);
        titleBar = (VLTitleBar) findView(R.id.vl_title);
        loginButton = (ImageView) findView(R.id.img_login);
        phoneInput = (EditText) findView(R.id.et_phoneNum);
        authCodeInput = (EditText) findView(R.id.et_authCode_input);
        authCodeButton = (TextView) findView(R.id.tv_authCode_get);
        clearPhoneLayout = (RelativeLayout) findView(R.id.relativeLay_clear_phone);
    }

    /**
     * 设置View
     */
    private void setupViews() {
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new BackClickListener(this));
        TitleBarHelper.addCenterTitle(titleBar, "手机号登录");
        // Both buttons start disabled. PhoneTextWatcher enables the get-code button at 11
        // characters, and updateLoginButton enables login once both flags hold.
        loginButton.setEnabled(false);
        authCodeButton.setEnabled(false);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TelNumKeyboardLayoutListener(this));
    }

    /**
     * 和监听事件绑定
     */
    private void bindListeners() {
        clearPhoneLayout.setOnClickListener(new ClearPhoneClickListener(this));
        authCodeButton.setOnClickListener(new AuthCodeClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        authCodeInput.addTextChangedListener(new AuthCodeTextWatcher(this));
    }

    /**
     * 用户点击登录调用
     */
    final void submitLogin() {
        // Reads both fields trimmed and sends them without further checks, so the enabled state of
        // the login button is the gate before this call.
        String phoneStr = phoneInput.getText().toString().trim();
        String codeStr = authCodeInput.getText().toString().trim();
        loginWithPhone(phoneStr, codeStr);
    }

    /**
     * 执行手机号登录， 获取服务器数据
     * @param phone 手机号
     * @param code 验证码
     */
    private void loginWithPhone(String phone, String code) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(ApiConfig.KEY_CMD, ApiConfig.loginByMobileApi); // 命令
        parameters.put("logintype", "4"); // 登录类型 1微博 2微信 3QQ 4手机
        parameters.put(ApiConfig.KEY_MOBILE_TYPE, "android"); // 手机类型
        parameters.put("mobile", phone); // 手机号
        parameters.put("verifycode", code); // 验证码
        String deviceNum = DensityUtils.getDeviceId(FLApplication.getInstance().getApplicationContext());
        parameters.put("device_number", deviceNum); // 设备号

        TelLoginCallback callback = new TelLoginCallback(this);

        RequestHelper.newCall(new StringRequest(1, false, parameters, callback));
    }

    /**
     * 登录完成后将用户信息保存在 PrefsProvider 和 UserManager 中
     *
     * @param bean UserBean
     */
    public void saveUserInfo(UserBean bean) {
        // An empty usertoken triggers a wallet-state fetch through UserManager with a
        // LoginResponseHandler holding this bean. The rest of the method continues as soon as that
        // call returns.
        if (TextUtils.isEmpty(bean.usertoken)) {
            FLApplication.getInstance().getModelManager().getModel(UserManager.class).fetchWalletState(new LoginResponseHandler(this, null, 0, bean));
        }
        // Mirrors the underscore count fields into the plain-named ones, as LoginCallback does,
        // before the bean is stored.
        bean.followcount = bean.follow_count;
        bean.fanscount = bean.fans_count;
        bean.livecount = bean.live_count;
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(bean);
        // The user is persisted as bean.toString() under KEY_USER_MSG, with the login flag true
        // and login type 4, the value loginWithPhone sends as logintype.
        String strUser = bean.toString();
        PrefsProvider.putString(this.getApplication(), ApiConfig.KEY_USER_MSG, strUser);
        PrefsProvider.putBoolean(this.getApplication(), ApiConfig.KEY_IS_LOGIN, true);
        PrefsProvider.putInt(this.getApplication(), ApiConfig.KEY_LOGIN_TYPE, 4);
        FLApplication.getInstance().getModelManager().getModel(RoomLinkManager.class).connectWithUser();
        FLApplication.getInstance().getModelManager().getModel(ImController.class).syncToken();
    }

    /**
     * activity 请求返回时响应
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login button is restored and enabled for every returned result, before the request
        // code is checked.
        loginButton.setImageResource(R.mipmap.login_sussess_0);
        loginButton.setEnabled(true);
        loginButton.setVisibility(View.VISIBLE);

        if (requestCode == REQUEST_NEW_USER) {
            if (resultCode == RESULT_OK) {
                // Saves the user UserManager holds now, which TelLoginCallback stored before
                // starting the profile step.
                saveUserInfo(FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser());
                Intent intent = new Intent();
                intent.putExtra("login_result", 1);
                setResult(RESULT_LOGIN_OK, intent);
                finish();
            } else {
                // Any result other than RESULT_OK undoes the login. UserManager's user becomes
                // null, and the prefs get an empty user string, a false login flag and login type
                // -1.
                FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser((UserBean) null);
                PrefsProvider.putString(this.getApplication(), ApiConfig.KEY_USER_MSG, "");
                PrefsProvider.putBoolean(this.getApplication(), ApiConfig.KEY_IS_LOGIN, false);
                PrefsProvider.putInt(this.getApplication(), ApiConfig.KEY_LOGIN_TYPE, -1);
            }
        }
    }

    /**
     * 更新登录按钮的状态
     */
    final void updateLoginButton() {
        // For example, a valid phone with codeValid still false leaves the button disabled.
        if (codeValid && phoneValid) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // destroyed is set first. The dialog is dismissed and the field nulled only when it was
        // showing; otherwise the reference stays.
        destroyed = true;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}

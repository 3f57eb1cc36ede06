/*
 * Runs the withdrawal form: real name, payment account, phone, SMS code and amount. The intent's
 * limit and bound names are read in onCreate. Fields already bound are filled in and locked by
 * swapping their focus listener. The send button starts a 60-second resend countdown. The commit
 * button validates the fields in a fixed order, checks the code through the user model, and then
 * requestBind submits the withdrawal. The pause and resume hooks show a password dialog each time
 * the screen comes back.
 */
package com.zendavo.app.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.view.ProfitVerifyPasswordDialog;
import com.zendavo.app.user.view.ProfitWithMoneyDialog;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.VLTitleBar;

public class BindZFBActivity extends FLActivity implements View.OnClickListener {
    EditText nameEdit;
    EditText zfbNameEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText moneyEdit;
    TextView sendButton;
    View clearNameView;
    View clearZfbNameView;
    View clearPhoneView;
    View clearCodeView;
    View commitButton;
    /**
     * Withdrawal limit from the "canWithMoney" extra, in hundredths of the displayed unit; it is
     * divided by 100 for the hint and the check.
     */
    private double maxMoney;
    private WithdrawManager withdrawApi;
    private String trueName;
    private String zfbName;
    /**
     * Whole units parsed from the amount field; requestBind multiplies it by 100 to return to
     * maxMoney's scale.
     */
    private int withdrawAmount;
    /**
     * Set on every pause, so the next resume shows the password dialog; the first resume after
     * creation does not.
     */
    private boolean needVerify;
    ProfitWithMoneyDialog withMoneyDialog;
    private ProfitVerifyPasswordDialog verifyPasswordDialog;
    /**
     * Seconds left before a new code can be sent; 0 means idle and allows sending.
     */
    int countdown = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bind_zfb);
        this.withdrawApi = getModel(WithdrawManager.class);
        this.maxMoney = getIntent().getDoubleExtra("canWithMoney", 0.0d);
        this.zfbName = getIntent().getStringExtra("ZFBName");
        this.trueName = getIntent().getStringExtra("trueName");
        initTitleBar();
        initViews();
        // The phone is taken from the logged-in user unless it is empty or the literal text
        // "null". The same test is applied to the account and name extras below.
        if (!(TextUtils.isEmpty(getModel(UserManager.class).getUser().mobile)
                || "null".equals(getModel(UserManager.class).getUser().mobile))) {
            this.phoneEdit.setText(getModel(UserManager.class).getUser().mobile);
            // Input type 0 blocks typing. The focus listener set here replaces the one from
            // initViews, so initViews must run first.
            this.phoneEdit.setInputType(0);
            this.clearPhoneView.setVisibility(8);
            this.phoneEdit.setOnFocusChangeListener(new BindZFBPhoneFocusListener(this));
        }
        if (!(TextUtils.isEmpty(this.zfbName) || "null".equals(this.zfbName))) {
            this.zfbNameEdit.setText(this.zfbName);
            this.zfbNameEdit.setInputType(0);
            this.clearZfbNameView.setVisibility(8);
            this.zfbNameEdit.setOnFocusChangeListener(new BindZFBNameFocusListener(this));
        }
        if (!(TextUtils.isEmpty(this.trueName) || "null".equals(this.trueName))) {
            this.nameEdit.setText(this.trueName);
            this.nameEdit.setInputType(0);
            this.clearNameView.setVisibility(8);
            this.nameEdit.setOnFocusChangeListener(new BindZfbFocusListener(this));
        }
    }

    private void initTitleBar() {
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new BindZfbClickListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "提现", -16777216, -1);
    }

    private void initViews() {
        this.nameEdit = (EditText) findViewById(R.id.name);
        this.zfbNameEdit = (EditText) findViewById(R.id.zfb_name);
        this.phoneEdit = (EditText) findViewById(R.id.phone);
        this.codeEdit = (EditText) findViewById(R.id.code);
        this.moneyEdit = (EditText) findViewById(R.id.with_draw_money);
        // Integer division drops the fraction. For example, a limit of 12345 shows as 123.
        this.moneyEdit.setHint("您本次最多可以提现" + (((int) this.maxMoney) / 100) + "元");
        this.sendButton = (TextView) findViewById(R.id.send);
        this.sendButton.setOnClickListener(this);
        this.clearNameView = findViewById(R.id.clear_name);
        this.clearZfbNameView = findViewById(R.id.clear_zfb_name);
        this.clearPhoneView = findViewById(R.id.clear_phone);
        this.clearCodeView = findViewById(R.id.clear_code);
        this.commitButton = findViewById(R.id.commit_btn);
        this.clearNameView.setOnClickListener(this);
        this.clearPhoneView.setOnClickListener(this);
        this.clearCodeView.setOnClickListener(this);
        this.clearZfbNameView.setOnClickListener(this);
        this.commitButton.setOnClickListener(this);
        this.clearNameView.setVisibility(8);
        this.clearZfbNameView.setVisibility(8);
        this.clearCodeView.setVisibility(8);
        this.clearPhoneView.setVisibility(8);
        this.nameEdit.setOnFocusChangeListener(new BindZfbTrueNameFocusListener(this));
        this.zfbNameEdit.setOnFocusChangeListener(new BindZfbFirstFieldFocusListener(this));
        this.phoneEdit.setOnFocusChangeListener(new BindZfbThirdFieldFocusListener(this));
        this.codeEdit.setOnFocusChangeListener(new BindZfbFourthFieldFocusListener(this));
    }

    /**
     * Only a call while idle sets 60, restyles the button and sends the code to the typed phone.
     * Every call, including later ones, posts another ResendCodeCountdown tick one second later.
     */
    final void startCountdown() {
        if (this.countdown == 0) {
            this.countdown = 60;
            this.sendButton.setText("重新获取(" + this.countdown + ")");
            this.sendButton.setBackgroundResource(R.drawable.shape_exchange_white);
            this.sendButton.setTextColor(-5987164);
            getModel(UserManager.class).sendVerifyCode(this.phoneEdit.getText().toString(), null);
        }
        Dispatcher.instance.post(1000, 0, new ResendCodeCountdown(this));
    }

    private void showVerifyDialog() {
        if (this.verifyPasswordDialog == null) {
            this.verifyPasswordDialog = new ProfitVerifyPasswordDialog(this);
        }
        this.verifyPasswordDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Back while the password dialog is showing closes both the
        // dialog and the activity. Any other key goes to the default handling.
        if (keyCode != 4 || this.verifyPasswordDialog == null || !this.verifyPasswordDialog.isShowing()) {
            return super.onKeyDown(keyCode, event);
        }
        this.verifyPasswordDialog.dismiss();
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        if (this.needVerify) {
            showVerifyDialog();
        }
        this.needVerify = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        this.needVerify = true;
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Every tap passes through the fast-click guard first, so a quick repeat on any button
        // does nothing.
        if (!MiscUtils.isFastClick(view)) {
            switch (view.getId()) {
                case R.id.clear_name:
                    this.nameEdit.setText("");
                    break;
                case R.id.clear_zfb_name:
                    this.zfbNameEdit.setText("");
                    break;
                case R.id.clear_phone:
                    this.phoneEdit.setText("");
                    break;
                case R.id.send:
                    if (TextUtils.isEmpty(this.phoneEdit.getText().toString())) {
                        showToast("请输入您的手机号码");
                        return;
                    } else if (this.phoneEdit.getText().toString().matches("^[1][3,4,5,7,8][0-9]{9}$")) {
                        if (this.countdown == 0) {
                            startCountdown();
                            return;
                        }
                        return;
                    } else {
                        showToast("请输入正确的手机号");
                        return;
                    }
                case R.id.clear_code:
                    this.codeEdit.setText("");
                    break;
                case R.id.commit_btn:
                    // Checks stop at the first failure with its own toast, in this order: name,
                    // account, phone, code, amount.
                    if (TextUtils.isEmpty(this.nameEdit.getText().toString())) {
                        showToast("请输入真实姓名");
                        return;
                    } else if (!DensityUtils.isChinese(this.nameEdit.getText().toString())) {
                        showToast("请输入中文姓名");
                        return;
                    } else if (this.nameEdit.getText().length() < 2) {
                        showToast("姓名最少为两位");
                        return;
                    } else if (TextUtils.isEmpty(this.zfbNameEdit.getText().toString())) {
                        showToast("请输入支付宝账户");
                        return;
                    } else if (this.zfbNameEdit.getText().toString().matches("^[1][3,4,5,7,8][0-9]{9}$")
                            || this.zfbNameEdit.getText().toString().matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
                        if (TextUtils.isEmpty(this.phoneEdit.getText().toString())) {
                            showToast("请输入您的手机号码");
                            return;
                        } else if (this.phoneEdit.getText().toString().matches("^[1][3,4,5,7,8][0-9]{9}$")) {
                            if (TextUtils.isEmpty(this.codeEdit.getText().toString())) {
                                showToast("请输入手机验证码");
                                return;
                            } else if (this.codeEdit.getText().toString().length() <= 4) {
                                showToast("验证码输入错误");
                                return;
                            } else if (TextUtils.isEmpty(this.moneyEdit.getText().toString())) {
                                showToast("提取金额不能为空");
                                return;
                            } else if (Integer.parseInt(this.moneyEdit.getText().toString()) <= 0) {
                                showToast("提取金额必须大于0");
                                return;
                            } else if (Integer.parseInt(this.moneyEdit.getText().toString()) > this.maxMoney / 100.0d) {
                                showToast("提取金额大于可提现金额");
                                return;
                            } else {
                                // The accepted values are stored in fields so that requestBind can
                                // use them after the asynchronous code check.
                                this.trueName = this.nameEdit.getText().toString();
                                this.zfbName = this.zfbNameEdit.getText().toString();
                                this.withdrawAmount = Integer.parseInt(this.moneyEdit.getText().toString());
                                // The commit button is disabled before the asynchronous check, so
                                // a second tap cannot start another check while this one runs.
                                this.commitButton.setClickable(false);
                                this.commitButton.setEnabled(false);
                                bindAccount(this.phoneEdit.getText().toString(), this.codeEdit.getText().toString());
                                return;
                            }
                        } else {
                            showToast("请输入正确的手机号");
                            return;
                        }
                    } else {
                        showToast("请输入正确支付宝账户");
                        return;
                    }
                default:
                    return;
            }
        }
    }

    private void bindAccount(String str, String str2) {
        // The callback gets this activity, ZFBBindCodeActivity.class and 0; the code check's
        // result is handled there.
        getModel(UserManager.class).checkVerifyCode(str, str2, new BindZFBVerifyCallback(this, ZFBBindCodeActivity.class, 0));
    }

    public void requestBind() {
        // The amount is sent multiplied by 100. For example, 123 becomes 12300, on the same scale
        // as maxMoney.
        this.withdrawApi.withdraw(TextUtils.isEmpty(this.trueName) ? "" : this.trueName, TextUtils.isEmpty(this.zfbName) ? String.valueOf(this.maxMoney) : this.zfbName, this.withdrawAmount * 100, new BindZFBSubmitCallback(this, this, 0));
    }

    public void loadVerifyData() {
        // Registers a listener for results coming back from activities started by this one.
        setActivityResultListener(new BindZFBResultListener(this));
    }

    /** A field filled from the bound account can't be changed here. */
    void onEditFocused() {
        showToast("已绑定，不可修改");
    }
}

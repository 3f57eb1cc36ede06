/*
 * Runs the withdrawal-password screen as a small step machine: the intent's mode picks the
 * starting step, and the step field decides what the commit button does. Set mode takes a first
 * entry, keeps it in firstPassword and asks for it again before calling
 * WithdrawManager.setWithdrawPwd. Modify mode checks the current password with verifyWithdrawPwd,
 * and forget mode sends an ID number to findBackWithdrawPwd. Each show*Step method sets step and
 * toggles the keyboard, password field, ID row, hint and commit button together, so one layout
 * serves all modes. Server replies go to the callback object passed with each request.
 */
package com.zendavo.app.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.view.ProfitKeyboardView;
import com.zendavo.app.user.view.ProfitPasswordView;
import com.brarario.android.vl.VLTitleBar;

/**
 * 提现密码设置或修改Activity，共用一个界面，根据mode不同显示不同的布局
 */

public class ProfitPasswordChangeActivity extends FLActivity implements View.OnClickListener {
    /**
     * Mode values only need to be distinct; callers pass them through start and onCreate reads
     * them back under the same "mode" key.
     */
    public static final int MODE_SET_PASSWORD = 0x0100;      // 设置密码
    public static final int MODE_MODIFY_PASSWORD = 0x0200;   // 修改密码
    public static final int MODE_FORGET_PASSWORD = 0x0300;   // 忘记密码

    /**
     * The current step decides which action the commit button runs in onClick. STEP_INPUT has no
     * commit action because the button is hidden in that step.
     */
    private static final int STEP_INPUT = 1;
    private static final int STEP_CONFIRM = 2;
    private static final int STEP_VERIFY_ID = 3;
    private static final int STEP_MODIFY = 4;

    private VLTitleBar titleBar;
    private TextView descText, commitButton;
    private WithdrawManager userService;
    View parentView;
    TextView hintText;
    private RelativeLayout idCardLayout;
    private ProfitKeyboardView keyboardView;
    ProfitPasswordView passwordView;
    EditText userCodeInput;
    ImageView clearButton;
    /**
     * Holds the first entry between the input and confirm steps. It is reset to "" when that first
     * entry is incomplete.
     */
    private String firstPassword = "";
    int step;
    private int mode;
    private boolean unusedFlag;

    public static void start(Context _context, int _mode) {
        Intent intent = new Intent(_context, ProfitPasswordChangeActivity.class);
        intent.putExtra("mode", _mode);
        _context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_password_change);
        this.userService = getModel(WithdrawManager.class);
        // A missing extra means set mode. An unknown value leaves the title empty, shows no step
        // and keeps step at 0, so the commit button does nothing.
        this.mode = getIntent().getIntExtra("mode", MODE_SET_PASSWORD);
        // initViews must run before initTitleBar, because initTitleBar's mode switch calls the
        // show*Step methods, which use the views assigned here.
        initViews();
        initTitleBar();
    }

    private void initTitleBar() {
        this.titleBar = (VLTitleBar) this.findViewById(R.id.title_bar);
        TitleBarHelper.addLeftStyledTextOnly(this.titleBar, "取消", -8553091, 13, new PasswordChangeBackListener(this));
        String title = "";
        switch (mode) {
            case MODE_SET_PASSWORD:
                title = "设置提现密码";
                showSetPasswordStep();
                break;
            case MODE_MODIFY_PASSWORD:
                title = "修改提现密码";
                showModifyStep();
                break;
            case MODE_FORGET_PASSWORD:
                title = "忘记提现密码";
                showVerifyIdStep();
                break;
        }
        TitleBarHelper.setCenterTitleWithBackgroundColor(this.titleBar, title, -13289401, -1);
    }

    private void initViews() {
        this.parentView = this.findView(R.id.parent);
        this.keyboardView = (ProfitKeyboardView) this.findView(R.id.profit_keyboard);
        passwordView = (ProfitPasswordView) this.findView(R.id.passwordText);
        descText = (TextView) this.findView(R.id.tv_desc);
        commitButton = (TextView) this.findView(R.id.tv_conmit);
        commitButton.setOnClickListener(this);
        this.hintText = (TextView) this.findView(R.id.tv_hint);
        // The hint stays hidden until a validation message needs it, and every show*Step hides it
        // again.
        this.hintText.setVisibility(View.INVISIBLE);
        this.idCardLayout = (RelativeLayout) findView(R.id.rl_verfiy_usercard);
        this.userCodeInput = (EditText) findView(R.id.user_code);
        this.userCodeInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        this.clearButton = (ImageView) findView(R.id.clear_user_code);
        this.clearButton.setOnClickListener(new PasswordClearListener(this));
        // Links the on-screen keyboard to the password field it types into.
        this.keyboardView.setProfitPasswordView(passwordView);
        this.passwordView.setOnPutPasswordFinishListener(new PasswordInputFinishListener(this));
    }

    // --- 步骤处理方法 ---

    final void handlePasswordInput() {
        String password = passwordView.getPassword();
        // A complete first entry is stored and cleared from the field before the confirm step is
        // shown. showConfirmStep does not clear the field itself, so this clear is what empties
        // it.
        if (ProfitPasswordView.isPasswordComplete(password)) {
            firstPassword = password;
            passwordView.clear();
            showConfirmStep();
        } else {
            hintText.setText("密码输入有误,请重新输入");
            hintText.setVisibility(View.VISIBLE);
            passwordView.clear();
            firstPassword = "";
        }
    }

    private void submitPassword() {
        String password = passwordView.getPassword();
        if (ProfitPasswordView.isPasswordComplete(password)) {
            // On a mismatch, only the field is cleared and firstPassword is kept, so the user
            // re-enters just the confirmation and not the first entry.
            if (firstPassword.equals(password)) {
                hintText.setVisibility(View.INVISIBLE);
                userService.setWithdrawPwd(String.valueOf(password), new PasswordSetCallback(this, null, 0));
            } else {
                passwordView.clear();
                hintText.setText("两次密码不一致，请重新输入");
                hintText.setVisibility(View.VISIBLE);
            }
        } else {
            passwordView.clear();
            hintText.setText("密码输入有误，请重新输入");
            hintText.setVisibility(View.VISIBLE);
        }
    }

    final void resetPassword() {
        String password = passwordView.getPassword();
        if (ProfitPasswordView.isPasswordComplete(password)) {
            // Checks the entered current password with the server; what follows depends on
            // PasswordVerifyCallback.
            this.userService.verifyWithdrawPwd(String.valueOf(password), new PasswordVerifyCallback(this, null, 0));
        } else {
            passwordView.clear();
            hintText.setText("密码输入有误，请重新输入");
            hintText.setVisibility(View.VISIBLE);
        }
    }

    private void verifyIdCard() {
        String idCard = this.userCodeInput.getText().toString();
        if (TextUtils.isEmpty(this.userCodeInput.getText().toString())) {
            hintText.setText("请输入身份证号码");
            hintText.setVisibility(View.VISIBLE);
        } else if (!isIdCardValid()) {
            hintText.setText("请输入正确身份证号码");
            hintText.setVisibility(View.VISIBLE);
        } else {
            // The empty and format checks both pass before the ID number is sent to
            // findBackWithdrawPwd.
            this.userService.findBackWithdrawPwd(idCard, new IdentityVerifyCallback(this, null, 0));
        }
    }

    private boolean isIdCardValid() {
        // Requires a trimmed length of 15 or 18. Any uppercase X may appear only as the last
        // character, because the test compares the first X's index with the last index. For
        // example, a 17-digit string ending in X passes, since its X is at index 17 of 18, while
        // one with X at index 0 fails.
        return (this.userCodeInput.getText().toString().trim().length() == 15 || this.userCodeInput.getText().toString().trim().length() == 18) && (!this.userCodeInput.getText().toString().trim().contains("X") || this.userCodeInput.getText().toString().trim().indexOf("X") == this.userCodeInput.getText().toString().trim().length() - 1);
    }

    final void showSetPasswordStep() {
        step = STEP_INPUT;
        descText.setText("请输入要播提现密码，用于提现验证");
        hintText.setVisibility(View.INVISIBLE);
        commitButton.setVisibility(View.INVISIBLE);
        keyboardView.setVisibility(View.VISIBLE);
        // Clears the field so that entering this step always starts from an empty password.
        passwordView.clear();
        passwordView.setVisibility(View.VISIBLE);
        idCardLayout.setVisibility(View.GONE);
    }

    private void showConfirmStep() {
        step = STEP_CONFIRM;
        hintText.setVisibility(View.INVISIBLE);
        descText.setText("请再次填写以确认");
        keyboardView.setVisibility(View.VISIBLE);
        commitButton.setText("完 成");
        commitButton.setVisibility(View.VISIBLE);
        idCardLayout.setVisibility(View.GONE);
        passwordView.setVisibility(View.VISIBLE);
    }

    private void showModifyStep() {
        step = STEP_MODIFY;
        hintText.setVisibility(View.INVISIBLE);
        descText.setText("请输入提现密码，以验证身份");
        // The commit button is removed in this step, unlike in the other steps that use the
        // keyboard.
        commitButton.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        passwordView.setVisibility(View.VISIBLE);
        idCardLayout.setVisibility(View.GONE);
    }

    private void showVerifyIdStep() {
        step = STEP_VERIFY_ID;
        hintText.setVisibility(View.INVISIBLE);
        descText.setText("请输入身份账号，以验证身份");
        commitButton.setText("重新设置提现密码");
        commitButton.setVisibility(View.VISIBLE);
        // The password keyboard is hidden here because the ID number is typed into the EditText
        // instead.
        keyboardView.setVisibility(View.INVISIBLE);
        passwordView.setVisibility(View.GONE);
        idCardLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        switch (v.getId()) {
            case R.id.tv_conmit:
                // Dispatches the commit tap by step: ID check in forget mode, submission after
                // confirmation, and current-password check in modify mode.
                switch (step) {
                    case STEP_VERIFY_ID:
                        verifyIdCard();
                        break;
                    case STEP_CONFIRM:
                        submitPassword();
                        break;
                    case STEP_MODIFY:
                        resetPassword();
                        break;
                }
                break;
        }
    }
}

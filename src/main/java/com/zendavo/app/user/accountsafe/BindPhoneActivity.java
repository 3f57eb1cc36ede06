/*
 * Screen for binding a phone number: the user types a number, requests a verification code, then
 * submits the number and the code together. onClick routes the clear icon and the two buttons, and
 * checkPhone gates both the send path and the submit path. Sending starts a 60-second
 * BindPhoneCountDownTimer before UserManager.sendVerifyCode is called. Submitting passes the
 * number and the code to UserManager.checkVerifyCode, whose BindPhoneSuccessCallback also receives
 * the number.
 */
package com.zendavo.app.user.accountsafe;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.base.BaseActivity;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.VLTitleBar;

/**
 * 绑定手机号页面
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneEdit;
    EditText codeEdit;
    Button getCodeButton;
    Button nextButton;
    ImageView clearIcon;
    private TextView tipsView;
    private VLTitleBar titleBar;
    private TextWatcher codeWatcher = new GlobalLayoutListener(this);
    /**
     * Most recent countdown; stays null until the first successful phone check on the get-code
     * button.
     */
    private CountDownTimer timer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_phone);

        initViews();
    }

    private void initViews() {

        initTitleBar();

        tipsView = (TextView) findView(R.id.tv_number_tips);

        phoneEdit = (EditText) findView(R.id.edit_phone);
        codeEdit = (EditText) findView(R.id.edit_code);
        getCodeButton = (Button) findView(R.id.btn_get_code);
        nextButton = (Button) findView(R.id.btn_next_step);

        // Both buttons start disabled and nothing in this class turns them back on, so their later
        // state comes from the watchers and the timer that receive this activity.
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        getCodeButton.setEnabled(false);
        getCodeButton.setClickable(false);
        nextButton.setEnabled(false);

        clearIcon = (ImageView) findView(R.id.iv_phone_clear);
        clearIcon.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new BindPhoneTextWatcher(this));
        codeEdit.addTextChangedListener(codeWatcher);
    }

    private void initTitleBar() {
        titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar,
                "绑定手机号",
                Color.BLACK,
                Color.WHITE);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new BindPhoneBackListener(this));
    }

    @Override
    public void onClick(View v) {
        // The clear icon only empties the phone field. Both buttons first run checkPhone, and a
        // failed check has already shown its own toast.
        switch (v.getId()) {
            case R.id.iv_phone_clear:
                phoneEdit.setText("");
                break;
            case R.id.btn_get_code:
                // The countdown starts before the request is sent, so the button is locked at once
                // rather than after a reply.
                if (checkPhone()) {
                    startCountDown();
                    sendCode();
                }
                break;
            case R.id.btn_next_step:
                if (checkPhone()) {
                    // The code is trimmed, so a code made only of spaces counts as missing and
                    // stops here with a toast.
                    String code = codeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码");
                        return;
                    }

                    // The number is sent as typed, while checkPhone compared only its trimmed
                    // length.
                    String phone = phoneEdit.getText().toString();
                    bindPhone(phone, code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the text is non-empty, is 11 characters after trimming, and passes
     * DensityUtils.isPhoneNumber. Each failure shows a toast, and the two format failures share
     * one message. For example, 1234567 fails at the length step and an empty field fails at the
     * first step.
     */
    private boolean checkPhone() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return false;
        } else if (phone.trim().length() != 11) {
            showToast("请输入正确的手机号");
            return false;
        } else if (!DensityUtils.isPhoneNumber(phone)) {
            showToast("请输入正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    private void startCountDown() {
        // A previous timer is given its onFinish call before it is replaced by a new one that runs
        // 60 000 ms in 1 000 ms ticks.
        if (timer != null) {
            timer.onFinish();
        }
        timer = new BindPhoneCountDownTimer(this, 60 * 1000, 1 * 1000);
        timer.start();
    }

    private void sendCode() {
        String phone = phoneEdit.getText().toString();
        // The error-handling callback gets this activity, a null tag and 0 as its extra argument.
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).sendVerifyCode(phone,
                new BindPhoneErrorCallback(this, null, 0));
    }

    public void bindPhone(String phone, String code) {
        // Public, unlike the other helpers, and it does no validation of its own; the caller must
        // pass an already checked number and a non-empty code.
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).checkVerifyCode(phone, code,
                new BindPhoneSuccessCallback(this, null, 0, phone));
    }
}

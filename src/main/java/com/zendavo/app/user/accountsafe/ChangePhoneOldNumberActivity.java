/*
 * First screen of a phone change: the user proves they own the bound number by typing it in full
 * and entering a code sent to it. showMaskedPhone loads the bound number into boundMobile and
 * shows a masked hint, or closes the screen when there is no number. checkPhone then accepts only
 * input equal to boundMobile. OldNumberCountDownTimer and OldNumberSendCodeCallback read this
 * activity's fields directly, and a successful verification moves on to
 * ChangePhoneNewNumberActivity.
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
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.VLTitleBar;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneOldNumberActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneEdit;
    EditText codeEdit;
    Button getCodeButton;
    Button nextButton;
    ImageView clearIcon;
    /**
     * The bound number is read by checkPhone, by both requests and by
     * OldNumberCountDownTimer.onFinish to decide whether to re-enable the get-code button.
     */
    String boundMobile = "";
    private TextView tipsView;
    private VLTitleBar titleBar;
    private TextWatcher codeWatcher = new OldNumberCodeWatcher(this);
    /**
     * Package-private because OldNumberSendCodeCallback calls this timer's onFinish after a failed
     * send.
     */
    CountDownTimer timer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_phone_old_number);

        initViews();
        // Runs after initViews because it writes into tipsView.
        showMaskedPhone();
    }

    private void initViews() {

        initTitleBar();

        tipsView = (TextView) findView(R.id.tv_number_tips);

        phoneEdit = (EditText) findView(R.id.edit_phone);
        codeEdit = (EditText) findView(R.id.edit_code);
        getCodeButton = (Button) findView(R.id.btn_get_code);
        nextButton = (Button) findView(R.id.btn_next_step);

        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Both buttons start disabled; OldNumberCountDownTimer.onFinish is one place that turns
        // the get-code button back on, and only for matching input.
        getCodeButton.setEnabled(false);
        getCodeButton.setClickable(false);
        nextButton.setEnabled(false);

        clearIcon = (ImageView) findView(R.id.iv_phone_clear);
        clearIcon.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new OldNumberTextWatcher(this));
        codeEdit.addTextChangedListener(codeWatcher);
    }

    private void initTitleBar() {
        titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar,
                "验证手机号",
                Color.BLACK,
                Color.WHITE);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new OldNumberBackListener(this));
    }

    /**
     * Keeps the first three characters and everything from index 7 onward; for 12345678901 the
     * hint reads 请输入123****8901的完整手机号.
     */
    private void showMaskedPhone() {
        boundMobile = FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().mobile;
        // With no bound number there is nothing to verify, so the screen closes without a message.
        if (TextUtils.isEmpty(boundMobile)) {
            finish();
        } else {
            String masked = "请输入" + boundMobile.substring(0, 3)
                    + "****" + boundMobile.substring(7, boundMobile.length())
                    + "的完整手机号";
            tipsView.setText(masked);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_clear:
                phoneEdit.setText("");
                break;
            case R.id.btn_get_code:
                if (checkPhone()) {
                    startCountDown();
                    sendCode();
                }
                break;
            case R.id.btn_next_step:
                if (checkPhone()) {
                    String code = codeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码");
                        return;
                    }
                    verifyCode();
                }
                break;
            default:
                break;
        }
    }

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
        } else if (!TextUtils.equals(boundMobile, phone)) {
            showToast("手机号与绑定的手机号不符");
            return false;
        } else {
            return true;
        }
    }

    private void startCountDown() {
        // For this timer, onFinish resets the label and recomputes the button state from the
        // current input before the new timer replaces it.
        if (timer != null) {
            timer.onFinish();
        }
        timer = new OldNumberCountDownTimer(this, 60 * 1000, 1 * 1000);
        timer.start();
    }

    private void sendCode() {
        OldNumberSendCodeCallback callback = new OldNumberSendCodeCallback(this);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("cmd", "a_SendVerifyCode");
        // The code goes to boundMobile rather than to the field text, which checkPhone has already
        // required to be equal; type unbind.
        requestParams.put("mobile", boundMobile);
        requestParams.put("type", "unbind");
        StringRequest request = new StringRequest(1, false, requestParams, callback);
        RequestHelper.newCall(request);
    }

    private void verifyCode() {
        OldNumberVerifyCallback callback = new OldNumberVerifyCallback(this);
        Map<String, String> requestParams = new HashMap<>();
        // Verifies the trimmed code against boundMobile with the same unbind type used when the
        // code was requested.
        requestParams.put("cmd", "a_VerifyMobile");
        requestParams.put("mobile", boundMobile);
        requestParams.put("verifycode", codeEdit.getText().toString().trim());
        requestParams.put("type", "unbind");
        StringRequest request = new StringRequest(1, false, requestParams, callback);
        RequestHelper.newCall(request);
    }
}

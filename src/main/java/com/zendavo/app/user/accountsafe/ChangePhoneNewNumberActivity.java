/*
 * Second screen of a phone change: the user enters a new number, requests a code for it and
 * submits the change. onCreate builds the views and then reads the current number from UserManager
 * into oldPhone. checkPhone uses oldPhone to reject an unchanged number, and changeMobile sends it
 * as oldmobile. Both network calls are built as parameter maps with a cmd entry and queued through
 * RequestHelper.newCall, with SendCodeCallback and ChangePhoneCallback handling the replies.
 */
package com.zendavo.app.user.accountsafe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

/**
 *更换绑定新手机号
 */
public class ChangePhoneNewNumberActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneEdit;
    EditText codeEdit;
    Button getCodeButton;
    Button finishButton;
    ImageView clearIcon;
    private VLTitleBar titleBar;
    /**
     * Replaced in onCreate with the user's current mobile; both checkPhone and changeMobile read
     * it.
     */
    private String oldPhone = "";
    private TextWatcher codeWatcher = new NewNumberCodeWatcher(this);
    CountDownTimer timer = null;

    /**
     * Convenience launcher with no extras; this screen gets the old number from UserManager, not
     * from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePhoneNewNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_phone_new_number);

        initViews();
        // Read once, after the views are built; it is not refreshed while the screen stays open.
        loadOldPhone();
    }

    private void initViews() {

        initTitleBar();

        phoneEdit = (EditText) findView(R.id.edit_phone);
        codeEdit = (EditText) findView(R.id.edit_code);

        getCodeButton = (Button) findView(R.id.btn_get_code);
        finishButton = (Button) findView(R.id.btn_finish);
        getCodeButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        // Only the finish button starts disabled here; the get-code button keeps whatever state
        // the layout gives it.
        finishButton.setEnabled(false);

        clearIcon = (ImageView) findView(R.id.iv_phone_clear);
        clearIcon.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new NewNumberTextWatcher(this));
        codeEdit.addTextChangedListener(codeWatcher);
    }

    private void initTitleBar() {
        titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar,
                "更换手机号",
                Color.BLACK,
                Color.WHITE);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new NewNumberBackListener(this));
    }

    private void loadOldPhone() {
        oldPhone = FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().mobile;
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
            case R.id.btn_finish:
                // Validation here only guards the submit; changeMobile reads both fields again
                // itself and re-trims them.
                if (checkPhone()) {
                    String code = codeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码");
                        return;
                    }
                    changeMobile();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same format checks as the bind screen, plus a final rejection when the raw text equals
     * oldPhone. For example, with oldPhone 12345678901, typing 12345678901 gets the "must differ"
     * toast.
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
        } else if (TextUtils.equals(oldPhone, phone)) {
            showToast("新的手机号不能与原来手机号一致");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 60 000 ms in 1 000 ms ticks. Unlike the old-number screen, this does not touch an earlier
     * timer before replacing the field.
     */
    private void startCountDown() {
        timer = new NewNumberCountDownTimer(this, 60 * 1000, 1 * 1000);
        timer.start();
    }

    /**
     * Asks the server for a code of type bind, sent to the trimmed new number.
     */
    private void sendCode() {
        SendCodeCallback callback = new SendCodeCallback(this);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("cmd", "a_SendVerifyCode");
        requestParams.put("mobile", phoneEdit.getText().toString().trim());
        requestParams.put("type", "bind");
        StringRequest request = new StringRequest(1, false, requestParams, callback);
        RequestHelper.newCall(request);
    }

    /**
     * Sends the trimmed new number, the stored old number and the trimmed code.
     * ChangePhoneCallback also receives the new number.
     */
    private void changeMobile() {
        String code = codeEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        ChangePhoneCallback callback = new ChangePhoneCallback(this, phone);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("cmd", "u_ChangeMobile");
        requestParams.put("mobile", phone);
        requestParams.put("oldmobile", oldPhone);
        requestParams.put("verifycode", code);
        StringRequest request = new StringRequest(1, false, requestParams, callback);
        RequestHelper.newCall(request);
    }
}

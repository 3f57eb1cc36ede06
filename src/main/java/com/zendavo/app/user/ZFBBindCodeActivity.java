/*
 * Screen for entering an SMS verification code sent to the phone number passed in the intent.
 * onCreate sends a code and starts a 60-second countdown on the send button, and each
 * startCountdown call posts a ZFBBindCodeCountdownTask to Dispatcher with 1000. Resending from the
 * send button works only once countdown is back at 0. Submitting a code of at least four
 * characters calls checkVerifyCode, and ZFBBindCodeVerifyCallback handles the answer.
 */
package com.zendavo.app.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.VLTitleBar;

public class ZFBBindCodeActivity extends FLActivity implements View.OnClickListener {

    private UserManager bindService;
    private String phoneNum = "";
    private TextView phoneText;
    private TextView commitText;
    private View commitButton;
    private EditText codeInput;
    //验证码等待数
    int countdown = 0;

    TextView sendButton;

    int countdownStep = 1;


    /**
     * The caller receives this screen's outcome in onActivityResult under the requestCode it
     * passes.
     */
    public static void start(FLActivity activity, String phone, int requestCode) {
        Intent intent = new Intent(activity, ZFBBindCodeActivity.class);
        intent.putExtra("phoneNum", phone);
        activity.startActivityForResult(intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zfbbind_code);
        bindService = this.getModel(UserManager.class);

        // finish() does not stop onCreate. Without the extra, the views are still set up and
        // startCountdown still runs with the default phoneNum.
        if (getIntent().hasExtra("phoneNum")) {
            phoneNum = getIntent().getStringExtra("phoneNum");
        } else {
            showToast("参数无效");
            this.finish();
        }

        initTitleBar();
        initViews();
        startCountdown();
    }


    private void initTitleBar() {
        VLTitleBar toolBar = (VLTitleBar) this.findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(toolBar, R.mipmap.back, new ZFBBindCodeBackClickListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(toolBar, "提现", Color.BLACK, Color.WHITE);
    }

    private void initViews() {
        codeInput = (EditText) findViewById(R.id.code);
        sendButton = (TextView) findViewById(R.id.send);
        commitButton = findViewById(R.id.commit_btn);
        phoneText = (TextView) findViewById(R.id.phone);
        commitText = (TextView) findViewById(R.id.commit_text);
        // TextUtils.isEmpty treats both null and "" as empty, so either value selects the bind
        // label, and any stored mobile number selects the withdraw label.
        if (TextUtils.isEmpty(bindService.getUser().mobile)) {
            commitText.setText("绑定");
        } else {
            commitText.setText("提现");
        }

        String text = "我们已向您" + phoneNum + "的手机号码发送了验证码";
        // The prefix "我们已向您" is 5 characters, so substring(8, 12) picks the phone number's 4th to
        // 7th digits. For example, 13800001111 shows as 138****1111. replace changes every
        // occurrence of those four characters in the sentence.
        String result_phone = text.substring(8, 12);
        String placeholder = "****";
        phoneText.setText(text.replace(result_phone, placeholder));

        sendButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    //  重新获取60
    final void startCountdown() {

        // The send button is set to 85dp wide on every call, including the calls made while a
        // countdown is running.
        ViewGroup.LayoutParams params = sendButton.getLayoutParams();
        params.width = DensityUtils.dpToPx(85.0F);
        sendButton.setLayoutParams(params);

        // Only a finished countdown, at 0, restarts at 60 and sends a new code. Otherwise the call
        // only posts the next countdown task.
        if (countdown == 0) {
            countdown = 60;
            sendButton.setText("重新获取(" + countdown + ")");
            sendButton.setBackground(getResources().getDrawable(R.drawable.shape_exchange_white));
            sendButton.setTextColor(0xffa4a4a4);

            UserManager service = this.getModel(UserManager.class);
            // No listener is passed, so this screen learns nothing about whether the code was
            // sent.
            service.sendVerifyCode(phoneNum, null);
        }
        // This post runs whether or not a new code was just sent.
        Dispatcher.instance.post(1000, 0, new ZFBBindCodeCountdownTask(this));
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        int id = v.getId();
        switch (id) {
            case R.id.send:
                // This repeats the check in startCountdown, so taps during a running countdown do
                // nothing.
                if (countdown == 0) {
                    this.startCountdown();
                }
                break;
            case R.id.commit_btn:
                // Codes shorter than four characters are rejected with a toast, and
                // checkVerifyCode is not called.
                if (codeInput.getText().length() >= 4) {
                    UserManager service = this.getModel(UserManager.class);
                    service.checkVerifyCode(phoneNum, codeInput.getText().toString(), new ZFBBindCodeVerifyCallback(this, ZFBBindCodeActivity.class, 0));
                } else {
                    showToast("验证码输入错误");
                }
                break;
        }
    }
}

/*
 * Verifies a new phone number. It tells the user that a code was sent to a masked form of the
 * number from its arguments, lets them type the code, and offers re-send and bind buttons. A
 * 60-second countdown starts as soon as the activity exists, with the re-send button grayed and
 * disabled beforehand.
 */
package com.zendavo.app.user.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.app.FLFragment;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.brarario.android.vl.VLTitleBar;

/**
 * 验证新手机
 */
public class AccountSafeStep3Fragment extends FLFragment {

    private View contentView;
    private VLTitleBar titleBar;
    private TextView mobileDescText;
    EditText authCodeEdit;
    TextView regetCodeText;
    private TextView bindText;

    private FragmentCallback host;
    /**
     * 60000 ms in total with a tick every 1000 ms, so up to 60 ticks; the timer is built when the
     * fragment is constructed and is handed this fragment.
     */
    CountDownTimer countDownTimer = new AuthCodeCountDownTimer(this, 1000 * 60, 1000);

    public static AccountSafeStep3Fragment newInstance(String phone) {
        AccountSafeStep3Fragment fragment = new AccountSafeStep3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_account_safe_step3, null);
        titleBar = (VLTitleBar) findView(contentView, R.id.title_bar);

        mobileDescText = (TextView)findView(contentView,R.id.tv_desc_mobile);
        authCodeEdit = (EditText)findView(contentView,R.id.et_authCode);
        regetCodeText = (TextView)findView(contentView,R.id.tv_authCode_reget);
        bindText = (TextView)findView(contentView,R.id.tv_bind);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleBar();

        // 描述文字
        mobileDescText.setText("我们已经向您"+ getMaskedPhone()+"的手机号码发送了验证码\n请在下面输入您收到的验证码");
        // The re-send button is grayed and disabled before the countdown starts, so it cannot be
        // pressed while the timer is running.
        regetCodeText.setTextColor(getResources().getColor(R.color.color_a4a4a4));
        regetCodeText.setBackgroundResource(R.drawable.shape_bg_bind_mobile_gray);
        regetCodeText.setEnabled(false);
        countDownTimer.start();
        regetCodeText.setOnClickListener(new RegetCodeClickListener(this));
        bindText.setOnClickListener(new BindClickListener(this));
        host = (FragmentCallback) getActivity();
        host.onFragment(this);
    }

    @Override
    public void onStepSelected() {

    }

    private void initTitleBar() {
        TitleBarHelper.setLeftButton(titleBar, R.mipmap.back, new Step3BackListener(this));
        TitleBarHelper.setCenterTitle(titleBar, "");
    }

    /**
     * Keeps the first three and the last four of eleven characters, so 12345678901 becomes
     * 123****8901. It expects at least 11 characters, since substring(7, 11) throws
     * StringIndexOutOfBoundsException on a shorter string, and anything after the eleventh
     * character is dropped.
     */
    private String getMaskedPhone(){
        String phone = getArguments().getString("");
        return phone.substring(0,3)+ "****" + phone.substring(7,11);
    }


}

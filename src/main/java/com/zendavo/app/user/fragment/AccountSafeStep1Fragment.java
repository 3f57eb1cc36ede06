/*
 * Shows the account's bound phone number as the first step of an account-safety flow, reading the
 * number from the arguments that newInstance stores. Once the activity exists, it sets up the
 * title bar, decides whether a phone is bound, and then registers itself with the hosting activity
 * through FragmentCallback.
 */
package com.zendavo.app.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLFragment;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.brarario.android.vl.VLTitleBar;

/**
 * 账号安全第一步：显示已绑定的手机号
 */
public class AccountSafeStep1Fragment extends FLFragment {

    private View contentView;
    private VLTitleBar titleBar;
    private RelativeLayout numInfoLayout;
    private TextView telNumText;

    private FragmentCallback host;

    /**
     * Stores the phone under the same argument key that onActivityCreated reads. Creating the
     * fragment any other way leaves getArguments() null, and the reads there would throw.
     */
    public static AccountSafeStep1Fragment newInstance(String phone) {
        AccountSafeStep1Fragment fragment = new AccountSafeStep1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_account_safe_step1, null);
        titleBar = (VLTitleBar) findView(contentView, R.id.title_bar);
        numInfoLayout = (RelativeLayout) findView(contentView, R.id.relativeLay_numInfo);
        telNumText = (TextView) findView(contentView, R.id.tv_teleNum);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleBar();
        // An empty value, the text "null" and "0" all count as no bound phone. Only then is the
        // row made clickable, so a bound number cannot be changed from this screen.
        if (TextUtils.isEmpty(getArguments().getString("")) || "null".equals(getArguments().getString("")) || "0".equals(getArguments().getString(""))) {
            // 未绑定手机
            telNumText.setText("");
            numInfoLayout.setOnClickListener(new PhoneNumClickListener(this));
        } else {
            telNumText.setText(getArguments().getString(""));
            numInfoLayout.setEnabled(false);    // 已有手机号时不可点击
        }

        // The cast throws ClassCastException unless the hosting activity implements
        // FragmentCallback.
        host = (FragmentCallback) getActivity();
        host.onFragment(this);
    }

    @Override
    public void onStepSelected() {

    }

    private void initTitleBar() {
        TitleBarHelper.setLeftButton(titleBar, R.mipmap.back, new Step1BackListener(this));
        TitleBarHelper.setCenterTitle(titleBar, "");
    }


}

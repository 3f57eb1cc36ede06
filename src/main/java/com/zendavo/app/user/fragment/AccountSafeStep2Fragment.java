/*
 * Second step of the account-safety flow: a screen with a phone-number field and a get-code
 * button. Views are found in onCreateView, and the listener and host registration are attached in
 * onActivityCreated, after the views exist.
 */
package com.zendavo.app.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.app.FLFragment;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.brarario.android.vl.VLTitleBar;

public class AccountSafeStep2Fragment extends FLFragment {

    private View contentView;
    private VLTitleBar titleBar;
    /**
     * Package-private, unlike the other views, so classes in this package can read the entered
     * number from it.
     */
    EditText telNumEdit;
    private TextView getCodeText;

    private FragmentCallback host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_account_safe_step2, null);
        titleBar = (VLTitleBar) findView(contentView, R.id.title_bar);
        telNumEdit = (EditText) findView(contentView, R.id.et_telNum);
        getCodeText = (TextView)findView(contentView,R.id.tv_authCode_get);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleBar();
        // The listener is attached only after onCreateView has assigned getCodeText; before that
        // the field would still be null.
        getCodeText.setOnClickListener(new GetCodeClickListener(this));
        host = (FragmentCallback) getActivity();
        host.onFragment(this);
    }

    @Override
    public void onStepSelected() {

    }

    private void initTitleBar() {
        TitleBarHelper.setLeftButton(titleBar, R.mipmap.back, new Step2BackListener(this));
        TitleBarHelper.setCenterTitle(titleBar, "");
    }

}

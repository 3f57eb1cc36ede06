/*
 * Shows the phone-number entry screen with a get-code action. onCreateView finds the input, the
 * title bar and the get-code text. onActivityCreated adds a back button, attaches a step-advance
 * listener to the get-code text, then reports itself to the host. The host uses that report to
 * close the whole flow on back press while this step is showing.
 */
package com.zendavo.app.user.accountsafe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.app.FLFragment;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.user.fragment.FragmentCallback;
import com.brarario.android.vl.VLTitleBar;

public class AccountSafeStep2Fragment extends FLFragment{

	private View rootView;
	private VLTitleBar titleBar;

	/**
	 * Unlike the other views, this field is package-private, so classes in the same package can
	 * read the typed number.
	 */
	EditText phoneInput;
	private TextView getCodeText;

	private FragmentCallback host;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_account_safe_step2, null);

		titleBar = (VLTitleBar) findView(rootView, R.id.title_bar);
		phoneInput = (EditText) findView(rootView, R.id.et_telNum);
		getCodeText = (TextView) findView(rootView, R.id.tv_authCode_get);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initTitleBar();

		getCodeText.setOnClickListener(new Step2NextClickListener(this));

		host = (FragmentCallback) getActivity();
		// Reporting comes last, after the listeners are wired, and it makes the host treat this as
		// the current step.
		host.onFragment(this);
	}
	
	private void initTitleBar() {
		TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new Step2BackClickListener(this));
		TitleBarHelper.setCenterTitle(titleBar, "绑定手机号");
	}

	public void loadData() {
	}

	public void onPageSelected(int position) {

	}

}

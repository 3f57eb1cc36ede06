/*
 * Shows the account's bound phone, or a not-bound label when the phone argument is empty, "null"
 * or "0", and wires the phone row to the next action. With no phone bound, tapping the row goes
 * through a step-advance listener. Otherwise a change-phone listener is used, and it is told
 * whether the stored login type equals 4; that same check hides the exchange label. Views are
 * found in onCreateView and filled in onActivityCreated, which then reports the fragment to the
 * hosting activity.
 */
package com.zendavo.app.user.accountsafe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.FLFragment;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.user.fragment.FragmentCallback;
import com.brarario.android.vl.PrefsProvider;
import com.brarario.android.vl.VLTitleBar;

public class AccountSafeStep1Fragment extends FLFragment {

	private View rootView;
	private VLTitleBar titleBar;
	private RelativeLayout numberLayout;
	private TextView telText;
	private TextView exchangeText;

	private FragmentCallback host;

	/**
	 * The phone is stored under "tel" in the arguments bundle, so it survives fragment
	 * re-creation; onActivityCreated reads it back.
	 */
	public static AccountSafeStep1Fragment newInstance(String tel) {
		AccountSafeStep1Fragment fragment = new AccountSafeStep1Fragment();

		Bundle bundle = new Bundle();
		bundle.putString("tel", tel);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_account_safe_step1, null);

		titleBar = (VLTitleBar) findView(rootView, R.id.title_bar);
		numberLayout = (RelativeLayout) findView(rootView, R.id.relativeLay_numInfo);
		telText = (TextView) findView(rootView, R.id.tv_teleNum);
		exchangeText = (TextView) findView(rootView, R.id.tv_exchange);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initTitleBar();

		// Three forms count as unbound: an empty or null string, the literal text "null", and "0".
		// For example, a tel of "0" shows the not-bound label, hides the exchange text and routes
		// taps to the next step.
		if (TextUtils.isEmpty(getArguments().getString("tel")) || "null".equals(getArguments().getString("tel")) || "0".equals(getArguments().getString("tel"))) {
			telText.setText("未绑定");
			exchangeText.setVisibility(View.GONE);
			numberLayout.setOnClickListener(new Step1NextClickListener(this));

		} else {
			// When the key is absent the value defaults to 0, and only the value 4 counts as this
			// login type.
			boolean isCredentialLogin = PrefsProvider.getPreferences(FLApplication.getInstance()).getInt(ApiConfig.KEY_LOGIN_TYPE, 0) == 4;///判断登录方式
			telText.setText(getArguments().getString("tel"));
			// The exchange label shows only for login types other than 4, and the same flag is
			// passed to the click listener.
			if(isCredentialLogin) {
				exchangeText.setVisibility(View.GONE);
			} else {
				exchangeText.setVisibility(View.VISIBLE);
			}

			numberLayout.setOnClickListener(new ChangePhoneClickListener(this, isCredentialLogin));
		}

		// The host activity must implement FragmentCallback; otherwise this cast throws
		// ClassCastException.
		host = (FragmentCallback) getActivity();
		host.onFragment(this);
	}

	private void initTitleBar() {
		TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new Step1BackClickListener(this));
		TitleBarHelper.setCenterTitle(titleBar, "账号与安全");
	}

	public void loadData() {
	}

	public void onPageSelected(int position) {
	}

}

/*
 * Verification-code step. It shows a masked form of the phone passed as an argument, starts a
 * 60-second countdown that ticks every second, and wires resend and bind actions. The code input,
 * the resend text and the timer are package-private, so same-package classes can reach them.
 * isActivityFinishing returns true when the fragment has no activity or the activity is finishing.
 */
package com.zendavo.app.user.accountsafe;

import android.app.Activity;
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
import com.zendavo.app.user.fragment.FragmentCallback;
import com.brarario.android.vl.VLTitleBar;

public class AccountSafeStep3Fragment extends FLFragment{

	private View rootView;
	private VLTitleBar titleBar;

	private TextView descText;
	EditText codeInput;
	TextView regetText;
	private TextView bindText;
	
	/**
	 * The timer is built at field initialisation with a total of 60000 ms and a 1000 ms interval,
	 * giving about 60 ticks; it only runs once onActivityCreated starts it.
	 */
	CountDownTimer countdownTimer = new Step3CountDownTimer(this, 60000L, 1000L);
	
	private FragmentCallback host;

	/**
	 * A null activity, as after detaching, counts as finishing, so callers never get false without
	 * a live activity.
	 */
	final boolean isActivityFinishing() {
		Activity activity = getActivity();
		if (activity == null)
			return true;
		return activity.isFinishing();
	}
	
	public static AccountSafeStep3Fragment newInstance(String tel) {
		AccountSafeStep3Fragment fragment = new AccountSafeStep3Fragment();

		Bundle bundle = new Bundle();
		bundle.putString("tel", tel);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_account_safe_step3, null);

		titleBar = (VLTitleBar) findView(rootView, R.id.title_bar);
		descText = (TextView) findView(rootView, R.id.tv_desc_mobile);
		codeInput = (EditText) findView(rootView, R.id.et_authCode);
		regetText = (TextView) findView(rootView, R.id.tv_authCode_reget);
		bindText = (TextView) findView(rootView, R.id.tv_bind);

		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initTitleBar();

		// The description embeds the masked phone, so the tel argument must already hold a full
		// number here.
		descText.setText("我们已经向您" + maskedPhone() + "的手机号码发送了验证码\n请在下面输入您收到的验证码");
		
		// The countdown starts on every run of onActivityCreated.
		countdownTimer.start();
				
		regetText.setOnClickListener(new Step3ResendClickListener(this));
		bindText.setOnClickListener(new Step3ConfirmClickListener(this));
		
		host = (FragmentCallback) getActivity();
		host.onFragment(this);
	}
	
	private void initTitleBar() {
		TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new Step3BackClickListener(this));
		TitleBarHelper.setCenterTitle(titleBar, "绑定手机号");
	}
	
	/**
	 * Keeps the first three characters and characters 7 to 10, and puts four stars over characters
	 * 3 to 6; for example "13812345678" becomes "138****5678". The tel must have at least 11
	 * characters, or substring throws StringIndexOutOfBoundsException; a null tel throws
	 * NullPointerException, and characters past the eleventh are dropped.
	 */
	private String maskedPhone() {
		String phone = getArguments().getString("tel");
		
		StringBuilder sb = new StringBuilder();
		sb.append(phone.substring(0, 3));
		sb.append("****");
		sb.append(phone.substring(7, 11));
		
		return sb.toString();
	}
	
	
	public void loadData() {
	}
	
	public void onPageSelected(int position) {
	}

}

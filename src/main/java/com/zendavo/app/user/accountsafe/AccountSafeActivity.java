/*
 * Hosts the account-and-security flow as step fragments swapped into one container. onCreate opens
 * on the phone-binding step, and showStep replaces the container with the step that a tag names
 * and pushes each swap onto the back stack. Each step reports itself through onFragment, so the
 * activity knows which step is showing, and back-press handling depends on that. An event is
 * dispatched on the application event bus at creation and another at destruction.
 */
package com.zendavo.app.user.accountsafe;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.FLFragment;
import com.zendavo.app.R;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.fragment.FragmentCallback;

public class AccountSafeActivity extends FLActivity implements FragmentCallback{

	/**
	 * These tags also serve as fragment-manager tags in showStep; any tag other than the first two
	 * falls through to step 3.
	 */
	public static final String STEP1_TAG = "step1";
	public static final String STEP2_TAG = "step2";
	public static final String STEP3_TAG = "step3";

	private UserManager userModel;
	private FrameLayout rootLayout;
	private FLFragment currentFragment;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_account_safe);
	    
	    rootLayout = (FrameLayout) findView(R.id.root);
	    
	    userModel = getModel(UserManager.class);
	    
	    // The flow starts at step 2 with an empty phone, because step 2 reads no arguments.
	    showStep(STEP2_TAG, "");
	    
	    FLApplication.getInstance().getEventBus().dispatch(32809, null, null);
    }
	
	/**
	 * The tel value reaches only steps 1 and 3, through their factory arguments; an unknown tag
	 * builds step 3.
	 */
	public void showStep(String stepTag, String tel) {
		
		FLFragment fragment = null;
		
		if (STEP1_TAG.equals(stepTag)) {
			fragment = AccountSafeStep1Fragment.newInstance(tel);
		} else if (STEP2_TAG.equals(stepTag)) {
			fragment = new AccountSafeStep2Fragment();
		} else {
			fragment = AccountSafeStep3Fragment.newInstance(tel);
		}
		
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.root, fragment, stepTag);		
		// The back-stack entry makes back press pop to the previous step instead of leaving the
		// activity.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		
		// Dismisses any keyboard left open by the input of the step being replaced.
		hideKeyboard();
	}

	@Override
    public void onFragment(FLFragment fragment) {
	    // Each step calls this at the end of its onActivityCreated, so the field holds the step
	    // that reported last.
	    currentFragment = fragment;
    }
	
	@Override
	public void onBackPressed() {
	    hideKeyboard();
	    // While step 2 is the reported step, the activity is finished, so back leaves the whole
	    // flow rather than only popping the step.
	    if (currentFragment instanceof AccountSafeStep2Fragment) {
	    	finish();
	    }
	    super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
        FLApplication.getInstance().getEventBus().dispatch(32816, null, null);
		super.onDestroy();
	}
	
}

/*
 * Shows the account-safety steps one at a time in the root frame, starting with step1 for the
 * current user's mobile number. showStep builds the fragment for a step tag and swaps it into the
 * root container on the back stack. Each fragment reports itself through onFragment, and
 * onBackPressed reads that to tell whether the first step is showing.
 */
package com.zendavo.app.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLFragment;
import com.zendavo.app.R;
import com.zendavo.app.user.fragment.AccountSafeStep1Fragment;
import com.zendavo.app.user.fragment.AccountSafeStep2Fragment;
import com.zendavo.app.user.fragment.AccountSafeStep3Fragment;
import com.zendavo.app.user.fragment.FragmentCallback;
import com.zendavo.app.user.account.UserManager;

/**
 * Hosts the account-safety steps as fragments in the root frame. Each fragment reports itself
 * through onFragment, so back handling knows which step is showing.
 */
public class AccountSafeActivity extends FLActivity implements FragmentCallback {
    private FLFragment currentFragment;
    private FrameLayout rootLayout;
    private UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        rootLayout = (FrameLayout) findView(R.id.root);
        userManager = getModel(UserManager.class);
        // The user must already be cached here, because getUser() is dereferenced directly to get
        // the mobile for the first step.
        showStep("step1", userManager.getUser().mobile);
    }

    public void showStep(String step, String mobile) {
        FLFragment fragment;

        // Any tag other than "step1" or "step2", including null, falls through to step 3. Step 2
        // is the only step that takes no mobile.
        if ("step1".equals(step)) {
            fragment = AccountSafeStep1Fragment.newInstance(mobile);
        } else if ("step2".equals(step)) {
            fragment = new AccountSafeStep2Fragment();
        } else {
            fragment = AccountSafeStep3Fragment.newInstance(mobile);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.root, fragment, step);
        // Each step goes on the back stack, so Back pops to the previous step rather than leaving
        // the activity.
        transaction.addToBackStack(null);
        transaction.commit();

        hideKeyboard();
    }

    @Override
    public void onFragment(FLFragment fragment) {
        currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();

        // On step 1 the activity is asked to finish, and super.onBackPressed still runs afterwards
        // in both cases.
        if (currentFragment instanceof AccountSafeStep1Fragment) {
            finish();
        }

        super.onBackPressed();
    }
}

/*
 * Click handler for the phone entry on the first account-safety step. When fromCredential is true
 * it only shows a long toast saying the number is the login credential and cannot be rebound.
 * Otherwise it opens ChangePhoneOldNumberActivity from the fragment.
 */
package com.zendavo.app.user.accountsafe;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zendavo.app.FLApplication;

class ChangePhoneClickListener implements View.OnClickListener {

    final AccountSafeStep1Fragment fragment;
    final boolean fromCredential;

    ChangePhoneClickListener(AccountSafeStep1Fragment fragment, boolean fromCredential) {
        this.fragment = fragment;
        this.fromCredential = fromCredential;
    }

    @Override
    public void onClick(View v) {
        if (fromCredential) {
            Toast.makeText(FLApplication.getInstance(), "该手机号是您登陆凭证，暂不支持换绑", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(fragment.getActivity(), ChangePhoneOldNumberActivity.class);
            fragment.startActivity(intent);
        }
    }
}

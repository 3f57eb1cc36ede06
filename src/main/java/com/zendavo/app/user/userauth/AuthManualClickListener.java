/*
 * A click listener that moves from the automatic verification result to manual verification,
 * passing a flag that selects what the manual result screen shows.
 */
package com.zendavo.app.user.userauth;

import android.content.Intent;
import android.view.View;

/**
 * Switches to manual verification.
 */
class AuthManualClickListener implements View.OnClickListener {
    final AuthActivity activity;

    AuthManualClickListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ManualAuthResultActivity.class);
        // A value of true here makes ManualAuthResultActivity show its submitted-and-under-review
        // text; without the extra it would fall back to its failure text.
        intent.putExtra("succ_fail", true);
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * A dispatchable task that refetches the current user's info, without a listener, through the
 * manager its owning bind callback holds.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.ActivityTask;

class DelayedRefreshTask extends ActivityTask {
    final MobileBindCallback owner;

    DelayedRefreshTask(MobileBindCallback owner) {
        this.owner = owner;
    }

    @Override
    protected void execute(boolean cancelled) {
        owner.manager.fetchUserInfo(null);
    }
}

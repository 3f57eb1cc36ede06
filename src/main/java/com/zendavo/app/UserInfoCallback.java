/*
 * Runs after a user-info task: unless the activity is finishing, it copies the session's logged-in
 * state into the activity's loggedIn field and dispatches event 32788 only when the user is logged
 * in.
 */
package com.zendavo.app;

import com.brarario.android.vl.ActivityTask;

class UserInfoCallback extends ActivityTask {
    final FLActivity activity;
    UserInfoCallback(final FLActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean result) {
        if(!activity.isFinishing()){
            activity.loggedIn = activity.getUserSession().isLoggedIn();
            if(activity.loggedIn){
                FLApplication.getInstance().getEventBus().dispatch(32788,null,null);
            }
        }
    }
}

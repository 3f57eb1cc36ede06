/*
 * Deferred step posted by UserInfoManager.syncUser: when it runs, it ignores its boolean and asks
 * the owner's UserApi for user info, handing the reply to a UserSyncCallback that carries this
 * task's owner and listener.
 */
package com.tortezo.datouduobao.main.account;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DeferredCall;
import com.tortezo.datouduobao.main.response.UserApi;

class UserSyncTask extends DeferredCall {
    final UserInfoManager owner;
    final AsyncRequest listener;

    UserSyncTask(UserInfoManager userInfoManager, AsyncRequest listener) {
        this.owner = userInfoManager;
        this.listener = listener;
    }

    @Override
    protected void onResult(boolean z) {
        ((UserApi) this.owner.getService(UserApi.class)).getUserInfo(new UserSyncCallback(this, null, 2));
    }
}

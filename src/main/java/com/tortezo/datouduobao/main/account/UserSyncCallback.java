/*
 * Handles the result of one user-info fetch: on success it installs the fetched user and
 * recalibrates the server clock offset, and on failure it reposts the sync until three failures in
 * a row, then reports to the waiting listener.
 */
package com.tortezo.datouduobao.main.account;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBUserBean;

import java.util.Date;

class UserSyncCallback extends AsyncRequest<DBUserBean> {
    final UserSyncTask task;

    UserSyncCallback(UserSyncTask userSyncTask, Object obj, int kind) {
        super(obj, kind);
        this.task = userSyncTask;
    }

    @Override
    protected void onResult(boolean result) {
        if (result) {
            // The fetched bean takes the sid of the user held before it, so the sid carries over
            // from sync to sync.
            getResult().setSid(task.owner.user.Sid);
            task.owner.user = getResult();
            // Example: current_timestamp 1,000,500 against a local reading of 1,000,000 gives an
            // offset of 500, which currentTimeMillis adds back.
            UserInfoManager.serverTimeOffset = task.owner.user.current_timestamp - new Date().getTime();
            task.owner.retryCount = 0;
            if (task.listener != null) {
                task.listener.complete();
                return;
            }
            return;
        }
        UserInfoManager userInfoManager = task.owner;
        userInfoManager.retryCount++;
        // give up after three failed attempts, otherwise retry
        if (task.owner.retryCount == 3) {
            task.owner.retryCount = 0;
            if (task.listener != null) {
                task.listener.failWithCode(getStatus(), getErrorCode(), getErrorMessage());
                return;
            }
            return;
        }
        // Retries with the same listener; counts 1 and 2 land here, so a chain fetches at most
        // three times.
        task.owner.syncUser(task.listener);
    }
}

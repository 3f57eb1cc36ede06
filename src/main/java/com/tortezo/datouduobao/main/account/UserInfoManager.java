/*
 * Holds the signed-in user and channel token and keeps the user refreshed from the server.
 * onCreate copies both from AppGlobals and throws unless there is a user with a sid and a nonzero
 * uid. syncUser posts a UserSyncTask, whose callback replaces user, updates the shared clock
 * offset and retries on failure. currentTimeMillis applies that offset to the local clock.
 */
package com.tortezo.datouduobao.main.account;

import android.text.TextUtils;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.BaseComponent;
import com.tortezo.datouduobao.core.TaskScheduler;
import com.tortezo.datouduobao.main.bean.DBUserBean;
import com.tortezo.datouduobao.plugins.AppGlobals;

import java.util.Date;

public class UserInfoManager extends BaseComponent {
    /**
     * Server time minus local time, written on each successful sync; it stays 0 until then, so
     * currentTimeMillis returns plain device time.
     */
    static long serverTimeOffset;
    private String token;
    /**
     * Consecutive failed syncs, shared by every pending sync of this manager; UserSyncCallback
     * resets it to 0 on success or after the third failure.
     */
    int retryCount = 0;
    DBUserBean user;

    @Override
    protected void onCreate() {
        super.onCreate();
        token = AppGlobals.channel;
        user = AppGlobals.currentUser;
        if (user == null) {
            throw new RuntimeException("用户信息暂不支持为空");
        }
        if (TextUtils.isEmpty(user.getSid())) {
            throw new RuntimeException("SID暂不支持为空");
        }
        if (user.getUid() == 0) {
            throw new RuntimeException("UID暂不支持为空");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queues one last sync with no listener, so its outcome reaches nobody.
        syncUser((AsyncRequest) null);
    }

    public void setUser(DBUserBean user) {
        if (this.user == null) {
            throw new RuntimeException("用户信息暂不支持为空");
        } else if (TextUtils.isEmpty(this.user.getSid())) {
            throw new RuntimeException("SID暂不支持为空");
        } else if (this.user.getUid() == 0) {
            throw new RuntimeException("UID暂不支持为空");
        } else {
            // The sync that follows replaces this bean with the server copy, carrying over only
            // its sid.
            this.user = user;
            syncUser((AsyncRequest) null);
        }
    }

    public void syncUser(AsyncRequest listener) {
        // Runs asynchronously: the task fetches user info when the scheduler runs it, and
        // listener, which may be null, hears only the final outcome once retries end.
        TaskScheduler.INSTANCE.postTask(0, 0, new UserSyncTask(this, listener));
    }

    /**
     * Device time corrected by the latest server offset; static, so callers need no manager
     * instance.
     */
    public static long currentTimeMillis() {
        return new Date().getTime() + serverTimeOffset;
    }

    public String getToken() {
        return token;
    }

    public DBUserBean getUser() {
        return user;
    }
}

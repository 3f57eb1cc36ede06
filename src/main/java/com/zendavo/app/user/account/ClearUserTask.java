/*
 * A dispatchable task that clears the manager's user through setUser with null; nothing is then
 * persisted and no event is posted.
 */
package com.zendavo.app.user.account;

import com.zendavo.app.user.bean.UserBean;
import com.brarario.android.vl.ActivityTask;

class ClearUserTask extends ActivityTask {
    final UserManager manager;

    ClearUserTask(UserManager manager) {
        this.manager = manager;
    }

    @Override
    protected void execute(boolean cancelled) {
        manager.setUser((UserBean) null);
    }
}

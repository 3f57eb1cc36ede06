/*
 * Runs on a pool thread and reads every TableFocusBean row. It adds the stored user ids into
 * FollowManager.followedIds.
 */
package com.zendavo.app.module.follow;

import com.zendavo.app.db.XUtilsDbManager;
import com.zendavo.app.db.entity.TableFocusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 从数据库加载关注记录
 * 线程任务
 */
class LoadFollowsTask implements Runnable {

    final FollowManager manager;

    LoadFollowsTask(FollowManager mgr) {
        manager = mgr;
    }

    @Override
    public void run() {
        List<TableFocusBean> follows = XUtilsDbManager.getInstance().findAll(TableFocusBean.class);
        if (follows != null && follows.size() > 0) {
            List<String> followsID = new ArrayList<>(follows.size() + 1);
            for (TableFocusBean follow : follows) {
                followsID.add(follow.userId);
            }
            // Adds rather than replaces, so ids already placed in the set by other calls are kept.
            manager.followedIds.addAll(followsID);
        }
    }
}

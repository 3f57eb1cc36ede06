/*
 * Pool-thread task that calls FollowManager.removeFollow for one stored user id.
 */
package com.zendavo.app.module.follow;

/**
 * 异步移除本地的关注记录
 */
class RemoveFollowTask implements Runnable {

    final FollowManager manager;
    final String userId;

    RemoveFollowTask(FollowManager mgr, String id) {
        manager = mgr;
        userId = id;
    }

    @Override
    public void run() {
        manager.removeFollow(userId);
    }
}

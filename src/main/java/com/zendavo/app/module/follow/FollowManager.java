/*
 * Keeps the set of followed user ids in memory and mirrors it in the TableFocusBean table. It also
 * sends the follow, unfollow, batch-follow and full-list requests. Building the singleton starts a
 * pool-thread load of the table into followedIds. Request callbacks in this package then call
 * addFollow, removeFollow, storeFollows or replaceFollows, and each of these changes both the set
 * and the table. When a changed id belongs to a MessageStore user, EventMessage 32887 is posted.
 * isFollowing reads only the set, which LoadFollowsTask and RemoveFollowTask also modify from pool
 * threads.
 */
package com.zendavo.app.module.follow;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.db.XUtilsDbManager;
import com.zendavo.app.db.entity.TableFocusBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.message.MessageStore;
import io.rong.imlib.model.UserInfo;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.basemodule.EventBusManager;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 关注管理
 * 处理本地数据库和接口
 * 处理发送通知事件
 */
public class FollowManager {

    //关注回调
    public interface FollowCallback {
        void onSuccess(String userId);
        void onSuccess(String userId, String errorDesc);
    }

    //取关回调
    public interface UnfollowCallback {
        void onSuccess(String userId);
        void onSuccess(String userId, String errorDesc);
    }

    //全部关注回调（批量）
    public interface FollowListCallback {
        void onSuccess(List<String> userIds);
        void onSuccess(List<String> userIds, String errorDesc);
    }

    //唯一单例
    private static FollowManager instance = null;

    private FollowManager() {
        // The set must exist before the load task starts, because that task adds directly into it.
        followedIds = new HashSet<>();
        //从本地表加载关注id全集
        loadFollowsFromDb();
    }

    /**
     * Lazily builds the single instance; after reset the next call builds a fresh manager that
     * reloads from the table.
     */
    public static FollowManager getInstance() {
        if (instance == null) {
            synchronized (FollowManager.class) {
                if (instance == null) {
                    instance = new FollowManager();
                }
            }
        }
        return instance;
    }

    /**
     * In-memory copy of followed ids read by isFollowing; it is package-private so LoadFollowsTask
     * can fill it directly.
     */
    Set<String> followedIds = null;

    private void loadFollowsFromDb() {
        //在线程池中处理
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new LoadFollowsTask(this));
    }

    //从服务器获取全量的关注id
    public void fetchFollowList() {
        Map<String, String> params = new HashMap<>(1);
        params.put("cmd", ApiConfig.followIdsApi);
        // LoadFollowsCallback parses the reply and replaces both the set and the table with the
        // server list.
        BaseResponseHandler handler = new LoadFollowsCallback(this);

        RequestHelper.newCall(new StringRequest(1, false, params, handler));
    }

    public void follow(String followID, FollowCallback cb) {
        // An empty operType means no liveid parameter is sent.
        follow(followID, "", cb);
    }

    // operType 不为空时作为 liveid 参数上传
    public void follow(String followID, String operType, FollowCallback cb) {

        Map<String, String> params = new HashMap<>(2);
        params.put(ApiConfig.KEY_CMD, ApiConfig.followApi);
        params.put("followid", followID);
        if (!TextUtils.isEmpty(operType)) {
            params.put("liveid", operType);
        }
        FollowRequestCallback handler = new FollowRequestCallback(this, cb, followID);

        RequestHelper.newCall(new StringRequest(1, false, params, handler));
    }

    public void unfollow(String followID, UnfollowCallback cb) {
        unfollow(followID, "", cb);
    }

    // operType 在取关请求中不上传
    public void unfollow(String followID, String operType, UnfollowCallback cb) {

        Map<String, String> params = new HashMap<>(1);
        params.put(ApiConfig.KEY_CMD, ApiConfig.unfollowApi);
        params.put("followid", followID);

        UnfollowRequestCallback handler = new UnfollowRequestCallback(this, cb, followID);

        RequestHelper.newCall(new StringRequest(1, false, params, handler));
    }

    public void batchFollow(List<String> followIDs, FollowListCallback cb) {

        // An empty list returns at once, so the callback is never called for it.
        if (followIDs.size() == 0) return;
        StringBuilder sb = new StringBuilder();
        // Joins ids with commas and no trailing comma; for example, ids 12, 34 and 56 give
        // "12,34,56".
        for (int i = 0; i < followIDs.size(); i++) {
            sb.append(followIDs.get(i));
            if (i != followIDs.size() - 1) {
                sb.append(",");
            }
        }

        Map<String, String> params = new HashMap<>(2);
        params.put(ApiConfig.KEY_CMD, ApiConfig.followsApi);
        params.put("followids", sb.toString());

        BatchFollowRequestCallback handler = new BatchFollowRequestCallback(this, cb, followIDs);

        RequestHelper.newCall(new StringRequest(1, false, params, handler));
    }

    //判断某个用户是否已被关注（用本地的缓存数据判断）
    public boolean isFollowing(String followID) {
        // Answers from memory only, so until LoadFollowsTask has run, ids stored only in the table
        // report false.
        return followedIds.contains(followID);
    }

    //后台异步移除本地的关注记录
    public void unfollowInBackground(String followID) {
        // Only the local set and table change; no request is sent, and any message-list event is
        // posted from the pool thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new RemoveFollowTask(this, followID));
    }


    //检查如果是消息列表的用户，就发送一个事件通知消息列表页面
    private void notifyMessageUser(String followID) {
        // Posts at most one event, for the first matching message user; a null or empty user list
        // posts nothing.
        List<UserInfo> users = MessageStore.getMessageUsers();
        if (users != null && users.size() > 0) {
            for (UserInfo info : users) {
                if (TextUtils.equals(info.getUserId(), followID)) {
                    // 关注状态变化事件
                    EventBusManager.getInstance().post(new EventMessage(32887));
                    return;
                }
            }
        }
    }

    /**
     * Updates the set first, then writes the row, then checks whether a message user is affected.
     */
    final void addFollow(String userId) {
        followedIds.add(userId);

        final TableFocusBean bean = new TableFocusBean();
        bean.userId = userId;
        XUtilsDbManager.getInstance().saveOrUpdate(bean);

        notifyMessageUser(userId);
    }

    final void removeFollow(String userId) {
        followedIds.remove(userId);

        // Deletes every table row whose userId equals this id.
        XUtilsDbManager.getInstance().deleteWhere(TableFocusBean.class, WhereBuilder.b("userId", "=", userId));

        notifyMessageUser(userId);
    }

    void storeFollows(List<String> followIDs) {
        List<UserInfo> users = MessageStore.getMessageUsers();
        boolean saveNotify = false;

        followedIds.addAll(followIDs);
        List<TableFocusBean> ids = new ArrayList<>(followIDs.size());
        for (String id : followIDs) {
            TableFocusBean bean = new TableFocusBean();
            bean.userId = id;
            ids.add(bean);
            // After the first match the inner scan is skipped, so one event at most is posted for
            // the whole batch.
            if (!saveNotify) {
                for (UserInfo info : users) {
                    if (TextUtils.equals(info.getUserId(), id)) {
                        saveNotify = true;
                    }
                }
            }
        }

        // All rows are written in one call after the set has been updated.
        XUtilsDbManager.getInstance().updateAll(ids);

        // 关注状态变化事件
        if (saveNotify) EventBusManager.getInstance().post(new EventMessage(32887));
    }

    /**
     * Clearing both set and table first removes ids the server no longer reports.
     */
    public void replaceFollows(List<String> followIDs) {

        followedIds.clear();
        followedIds.addAll(followIDs);
        // The condition 1 = 1 matches every row, which empties the table.
        XUtilsDbManager.getInstance().deleteWhere(TableFocusBean.class, WhereBuilder.b("1", "=", 1));

        List<TableFocusBean> ids = new ArrayList<>(followIDs.size());
        for (String id : followIDs) {
            TableFocusBean bean = new TableFocusBean();
            bean.userId = id;
            ids.add(bean);
        }
        XUtilsDbManager.getInstance().updateAll(ids);
    }

    /**
     * Empties the set and drops the singleton; the table is left intact, so the next getInstance
     * reloads it.
     */
    public synchronized void reset() {

        followedIds.clear();
        instance = null;
    }
}

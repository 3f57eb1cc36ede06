/*
 * Keeps the hot and new recommended users and loads them with the u_GetNewUserRecommend command.
 * RecommendationStoreCallback replaces only the lists' contents, so adapters holding these list
 * objects keep seeing them. getUserRows pages the hot users for the pager, and setFollowState sets
 * one follow flag on every stored user.
 */
package com.zendavo.app.recommendation.model;

import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.recommendation.bean.RecommendUserBean;
import com.brarario.android.vl.ShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecommendationStore extends RecommendationApi {
    private static final String CMD_NEW_USERS = "u_GetNewUserRecommend";
    /**
     * Created in onCreate; after that only their contents change.
     */
    List<RecommendUserBean> hotUsers;
    List<RecommendUserBean> newUsers;

    @Override
    protected void onCreate() {
        super.onCreate();
        this.hotUsers = new ArrayList();
        this.newUsers = new ArrayList();
    }

    public void loadRecommendation(ShareListener<String> callback) {
        Map<String, String> params = new HashMap();
        params.put(ApiConfig.KEY_CMD, CMD_NEW_USERS);
        // The store callback fills the lists before it passes success on to the caller's listener.
        super.fetchUserInfo(params, new RecommendationStoreCallback(this, null, 0, callback));
    }

    public List<RecommendUserBean> getHotUsers() {
        return this.hotUsers;
    }

    public List<RecommendUserBean> getNewUsers() {
        return this.newUsers;
    }

    // Splits the hot users into pages of three
    public List<List<RecommendUserBean>> getUserRows() {
        List<List<RecommendUserBean>> rows = new ArrayList();
        List<RecommendUserBean> row = null;
        for (int i = 0; i < getHotUsers().size(); i++) {
            if (i % 3 == 0) {
                row = new ArrayList();
            }
            if (row != null) {
                row.add(getHotUsers().get(i));
            }
            // A row closes at every third user or at the last one. For example, 7 users give rows
            // of 3, 3 and 1, and an empty list gives no rows.
            if (i % 3 == 2 || i == getHotUsers().size() - 1) {
                // Each row is copied into a new list, so changing the result leaves the store's
                // list alone; the beans themselves are shared.
                List<RecommendUserBean> rowValues = new ArrayList();
                rowValues.addAll(row);
                rows.add(rowValues);
                row = null;
            }
        }
        return rows;
    }

    /**
     * FollowAllCallback calls this with 1. Each bean is changed in place, so the adapters show the
     * new state after a notify.
     */
    public void setFollowState(int state) {
        Iterator iterator = this.hotUsers.iterator();
        while (iterator.hasNext()) {
            ((RecommendUserBean) iterator.next()).isfollow = state;
        }
        iterator = this.newUsers.iterator();
        while (iterator.hasNext()) {
            ((RecommendUserBean) iterator.next()).isfollow = state;
        }
    }
}

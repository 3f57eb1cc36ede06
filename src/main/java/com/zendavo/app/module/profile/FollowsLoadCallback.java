/*
 * Handles one page of the follows list. A refresh ends the header spinner, clears the users and
 * reopens footer loading. A load-more ends the footer spinner and stops paging if the page is
 * empty or unparsable. Parsed users are appended, the adapter is notified, and the state view
 * shows the list or a follow-specific empty placeholder. On error the matching spinner ends and
 * the error state appears only if the list is still empty.
 */
package com.zendavo.app.module.profile;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.R;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

import java.util.List;

class FollowsLoadCallback extends BaseResponseHandler {
    final FollowsActivity followsActivity;
    final boolean isRefresh;

    FollowsLoadCallback(FollowsActivity activity, boolean refresh) {
        followsActivity = activity;
        isRefresh = refresh;
    }

    @Override
    public void onSuccess(String userInfoString) {
        // The page counter advances on each successful response, before the finishing check, so it
        // moves even while the activity is closing.
        followsActivity.page++;
        if (followsActivity.isFinishing()) {
            return;
        }

        if (isRefresh) {
            followsActivity.listView.setHeaderRefreshFinish(true);
            followsActivity.users.clear();
            followsActivity.listView.setFooterRefreshNoMore(false);
        } else {
            followsActivity.listView.finishFooterLoad();
        }
        List<UserInfoBean> result = null;
        try {
            // Parse errors are swallowed and leave result null.
            result = JSON.parseArray(userInfoString, UserInfoBean.class);
        } catch (Throwable ex) {
        }
        if (!isRefresh) {
            if (result != null && result.size() == 0) {
                followsActivity.listView.setFooterRefreshNoMore(true);
            }
        }
        // A null result means the body could not be parsed; on a load-more it ends paging in the
        // same way as an empty page.
        if (!isRefresh && result == null) {
            followsActivity.listView.setFooterRefreshNoMore(true);
        }

        if (result != null && result.size() > 0) {
            followsActivity.users.addAll(result);
        }
        followsActivity.adapter.notifyDataSetChanged();

        if (followsActivity.users.size() > 0) {
            followsActivity.stateView.setVisibility(View.GONE);
        } else {
            followsActivity.stateView.setVisibility(View.VISIBLE);
            followsActivity.emptyImage.setImageRes(R.mipmap.new_logo_detail_follow_empty);
            followsActivity.emptyImage.setText("此处应有关注，但现在还没有");
            followsActivity.emptyImage.setImageMarginTop(85);
            followsActivity.stateView.showEmpty();
        }
    }

    @Override
    public void onError(ApiException errorException, int errCode, String errMessage, String userInfoString) {
        if (followsActivity.isFinishing()) {
            return;
        }

        if (isRefresh) {
            followsActivity.listView.setHeaderRefreshFinish(true);
        } else {
            followsActivity.listView.finishFooterLoad();
            // After a failed load-more, further footer loading is disabled; a failed refresh keeps
            // the footer state.
            followsActivity.listView.setFooterRefreshNoMore(true);
        }

        if (followsActivity.users.size() == 0) {
            followsActivity.stateView.setVisibility(View.VISIBLE);
            followsActivity.stateView.showError();
        }
    }
}

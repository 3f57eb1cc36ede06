/*
 * Handles one page of the fans list. A refresh response ends the header spinner, clears the list
 * and reopens footer loading. A load-more response ends the footer spinner and stops paging when
 * the page parses empty or fails to parse. Parsed users are appended and the adapter is notified.
 * The state view then shows the list or an empty placeholder. Errors end the matching spinner and
 * show the error state only when no users are loaded.
 */
package com.zendavo.app.module.profile;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.R;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

import java.util.List;

class FansLoadCallback extends BaseResponseHandler {
    final FansActivity fansActivity;
    final boolean isRefresh;

    FansLoadCallback(FansActivity activity, boolean refresh) {
        fansActivity = activity;
        isRefresh = refresh;
    }

    @Override
    public void onSuccess(String userInfoString) {
        // The page counter advances on each successful response, before the finishing check, so it
        // moves even while the screen is closing.
        fansActivity.page++;
        if (fansActivity.isFinishing()) {
            return;
        }

        if (isRefresh) {
            fansActivity.listView.setHeaderRefreshFinish(true);
            fansActivity.users.clear();
            fansActivity.listView.setFooterRefreshNoMore(false);
        } else {
            fansActivity.listView.finishFooterLoad();
        }
        List<UserInfoBean> result = null;
        try {
            // A parse failure is swallowed and leaves result null; on a load-more this stops
            // paging just like an empty page.
            result = JSON.parseArray(userInfoString, UserInfoBean.class);
        } catch (Throwable ex) {
        }
        if (!isRefresh) {
            if (result != null && result.size() == 0) {
                fansActivity.listView.setFooterRefreshNoMore(true);
            }
        }
        if (!isRefresh && result == null) {
            fansActivity.listView.setFooterRefreshNoMore(true);
        }
        if (result != null && result.size() > 0) {
            fansActivity.users.addAll(result);
        }
        fansActivity.adapter.notifyDataSetChanged();

        if (fansActivity.users.size() > 0) {
            fansActivity.stateView.setVisibility(View.GONE);
        } else {
            fansActivity.stateView.setVisibility(View.VISIBLE);
            fansActivity.emptyImage.setImageRes(R.mipmap.new_logo_other_detail_fans_empty);
            fansActivity.emptyImage.setText("说好做彼此的粉丝呢");
            fansActivity.emptyImage.setImageMarginTop(85);
            fansActivity.stateView.showEmpty();
        }
    }

    @Override
    public void onError(ApiException errorException, int errCode, String errMessage, String userInfoString) {
        if (fansActivity.isFinishing()) {
            return;
        }

        if (isRefresh) {
            fansActivity.listView.setHeaderRefreshFinish(true);
        } else {
            fansActivity.listView.finishFooterLoad();
            // A failed load-more also stops further footer loading, while a failed refresh leaves
            // it as it was.
            fansActivity.listView.setFooterRefreshNoMore(true);
        }

        if (fansActivity.users.size() == 0) {
            fansActivity.stateView.setVisibility(View.VISIBLE);
            fansActivity.stateView.showError();
        }
    }
}

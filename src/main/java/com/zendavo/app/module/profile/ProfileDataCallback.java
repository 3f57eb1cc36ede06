/*
 * Loads a page of the profile data feed. The raw response is a JSON object: pagelastobj becomes
 * the next offset, hasnextpage equal to 1 means more pages follow, and data holds the
 * LatestLiveBean array. A non-empty page replaces the list on refresh and is appended on
 * load-more; an empty page changes nothing. The state view then shows empty or content by list
 * size. Errors end the footer spinner and show the error state only when the list is empty.
 */
package com.zendavo.app.module.profile;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

import java.util.List;

import org.json.JSONObject;

class ProfileDataCallback extends BaseResponseHandler {
    final ProfileDataFragment fragment;
    final boolean isRefresh;

    ProfileDataCallback(ProfileDataFragment fragment1, boolean isRefresh1) {
        fragment = fragment1;
        isRefresh = isRefresh1;
    }

    @Override
    public void onSuccess(String dataBody) {
        if (fragment.isInactive()) {
            return;
        }
        // Paging fields are read from the raw response object, which also carries the data array.
        String data = getRawResponse();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                fragment.offset = json.getString("pagelastobj");
                fragment.needRefresh = (1 == json.getInt("hasnextpage"));
                List<LatestLiveBean> result = JSON.parseArray(
                        json.getString("data"), LatestLiveBean.class);
                if (result != null && result.size() > 0) {
                    if (isRefresh) {
                        fragment.items.clear();
                        fragment.items.addAll(result);
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        fragment.items.addAll(result);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    // Runs only for a non-empty page: hasnextpage 0 marks the footer as having no
                    // more, and 1 keeps loading open.
                    fragment.listView.setFooterRefreshNoMore(!fragment.needRefresh);
                }
            } catch (Throwable ex) {
                // Malformed JSON or missing keys are only printed, and the state view below still
                // reflects the current list.
                ex.printStackTrace();
            }
        }
        if (fragment.items.size() == 0) {
            fragment.stateView.showEmpty();
        } else {
            fragment.stateView.showContent();
        }
    }

    @Override
    public void onError(ApiException errorException, int errCode,
                        String errMessage, String userInfoString) {
        if (fragment.isInactive()) {
            return;
        }
        fragment.listView.finishFooterLoad();
        if (fragment.items.size() == 0) {
            fragment.stateView.showError();
        } else {
            fragment.stateView.showContent();
        }
    }
}

/*
 * Loads the top-user list for the top-person view. The parsed response replaces the room manager's
 * user list, which is then given to the adapter, redrawn and used as the seen count.
 */
package com.zendavo.app.live.view;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

import java.util.List;

/**
 * 加载用户列表
 */
class UserListLoadCallback extends BaseResponseHandler {

    UserListLoadCallback(LiveTopPersonView view){
        this.view = view;
    }

    final LiveTopPersonView view;

    @Override
    public void onSuccess(String response) {
        try {
            List<UserInfoBean> uList = JSON.parseArray(response, UserInfoBean.class);
            // Parsing runs before the list is cleared, so a parse failure leaves the current users
            // and count untouched and is only logged.
            view.liveRoomManager.getTopUsers().clear();
            view.liveRoomManager.getTopUsers().addAll(uList);
            view.personAdapter.setUsers(view.liveRoomManager.getTopUsers());
            // The adapter is redrawn after the list is refilled, so it never shows a half-built
            // list.
            view.personAdapter.notifyDataSetChanged();
            view.setSeeCount(view.liveRoomManager.getTopUsers().size());
        } catch (Exception e) {
            Checks.log(e.getMessage());
        }
    }

    @Override
    public void onError(ApiException e, int errno, String msg, String response) {
        // On an HTTP error nothing changes, and the error is only logged.
        Checks.log("HttpError:" + e.getErrorType() + " errno:" + errno + "   msg:" + msg + "  response:" + response);
    }
}

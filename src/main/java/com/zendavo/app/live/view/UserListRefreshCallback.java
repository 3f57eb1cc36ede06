/*
 * Merges a refreshed top-user list into the top-person view. Users from the old list who are
 * missing from the response are kept at the front in their old order. The merged list replaces the
 * room manager's list and the view is refreshed. The seen count is updated only when viewCount
 * does not exceed the merged size.
 */
package com.zendavo.app.live.view;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

import java.util.List;

/**
 * 刷新用户列表，保留原列表中新列表没有的用户
 */
class UserListRefreshCallback extends BaseResponseHandler {

    UserListRefreshCallback(LiveTopPersonView view){
        this.view = view;
    }

    final LiveTopPersonView view;

    @Override
    public void onSuccess(String response) {
        try {
            List<UserInfoBean> uList = JSON.parseArray(response, UserInfoBean.class);

            // A null or empty response leaves the existing list and count unchanged.
            if(uList !=null && uList.size()>0){
                List<UserInfoBean> originList = view.liveRoomManager.getTopUsers();
                // Walking backwards while inserting at index 0 keeps the retained users in their
                // original order, with membership decided by UserInfoBean equality. For example,
                // old [A,B,C] and new [B,D] give [A,C,B,D].
                for (int i =originList.size()-1;i>=0;i--){
                    if(!uList.contains(originList.get(i))){
                        uList.add(0,originList.get(i));
                    }
                }
                view.liveRoomManager.getTopUsers().clear();
                view.liveRoomManager.getTopUsers().addAll(uList);
                view.refreshPersonList();
                if (view.viewCount<=view.liveRoomManager.getTopUsers().size()){
                    view.setSeeCount(view.liveRoomManager.getTopUsers().size());
                }
            }
        } catch (Exception e) {
            // A parse or merge failure is only logged, and the list stays in its state at the
            // point of failure.
            Checks.log(e.getMessage());
        }
    }

    @Override
    public void onError(ApiException e, int errno, String msg, String response) {
        Checks.log("HttpError:" + e.getErrorType() + " errno:" + errno + "   msg:" + msg + "  response:" + response);
    }
}

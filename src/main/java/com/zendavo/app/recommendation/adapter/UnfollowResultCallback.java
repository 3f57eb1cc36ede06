/*
 * Applies the outcome of a single unfollow. The one-argument onSuccess hides the follow overlay,
 * sets isfollow to 0, refreshes the grid and shows a toast. It then broadcasts a UserInfoBean with
 * isfollow 0 under code 32770. The overload with a message shows the overlay again and sets
 * isfollow back to 1.
 */
package com.zendavo.app.recommendation.adapter;

import android.view.View;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.basemodule.EventBusManager;

class UnfollowResultCallback implements FollowManager.UnfollowCallback {
    final AvatarFollowClickListener parent;

    UnfollowResultCallback(AvatarFollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String s) {
        parent.holder.followOverlay.setVisibility(View.GONE);
        parent.adapter.users.get(parent.position).isfollow = 0;
        parent.adapter.notifyDataSetChanged();
        ToastUtils.showToast(parent.adapter.context, "取消关注成功");
        UserInfoBean UserInfobean = new UserInfoBean();
        UserInfobean.setIsfollow(0);
        UserInfobean.setUid(parent.adapter.users.get(parent.position).uid);
        // As in FollowSuccessCallback, the event goes both to the application event bus and to
        // EventBusManager.
        FLApplication.getInstance().getEventBus().dispatch(32770, UserInfobean, null);
        EventMessage eventMessage = new EventMessage(32770);
        eventMessage.obj = UserInfobean;
        EventBusManager.getInstance().post(eventMessage);
    }

    @Override
    public void onSuccess(String s, String msg) {
        parent.holder.followOverlay.setVisibility(View.VISIBLE);
        parent.adapter.users.get(parent.position).isfollow = 1;
    }
}

/*
 * Applies the outcome of a single follow. The one-argument onSuccess shows the follow overlay,
 * sets isfollow to 1, attaches the heart animation and shows a toast. It then broadcasts a
 * UserInfoBean with code 32770 on both the application event bus and EventBusManager, for
 * listeners such as RecommendationActivity.onEvent. The overload with a message sets the overlay
 * and flag back to unfollowed.
 */
package com.zendavo.app.recommendation.adapter;

import android.view.View;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.basemodule.EventBusManager;

class FollowSuccessCallback implements FollowManager.FollowCallback {
    final AvatarFollowClickListener parent;

    FollowSuccessCallback(AvatarFollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String  s) {
        parent.holder.followOverlay.setVisibility(View.VISIBLE);
        parent.adapter.users.get(parent.position).isfollow = 1;
        // Attaches the adapter's shared 250 ms scale animation, which grows from 0 to 1.4 around
        // the view's centre.
        parent.holder.followHeart.setAnimation(parent.adapter.followAnimation);
        ToastUtils.showToast(parent.adapter.context, "关注成功");
        parent.adapter.notifyDataSetChanged();
        UserInfoBean UserInfobean = new UserInfoBean();
        UserInfobean.setIsfollow(1);
        UserInfobean.setUid(parent.adapter.users.get(parent.position).uid);
        FLApplication.getInstance().getEventBus().dispatch(32770, UserInfobean, null);
        EventMessage eventMessage = new EventMessage(32770);
        eventMessage.obj = UserInfobean;
        EventBusManager.getInstance().post(eventMessage);
    }

    @Override
    public void onSuccess(String  s, String msg) {
        parent.holder.followOverlay.setVisibility(View.GONE);
        parent.adapter.users.get(parent.position).isfollow = 0;
    }
}

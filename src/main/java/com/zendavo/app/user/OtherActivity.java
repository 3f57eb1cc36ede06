/*
 * Shows another user's profile: a header row, that user's replays or an empty placeholder, and
 * follow or unfollow buttons. open decides where the user goes. The user's own id opens
 * MyActivity, "10000" opens nothing, and any other id starts this screen with the bean and id as
 * extras. onCreate fetches fresh user info by id and reads the bean from the intent.
 * refreshFollowButtons then builds the list from the bean and the messages in the shared
 * NewMessageList model.
 */
package com.zendavo.app.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.app.FLActivity;
import com.zendavo.app.view.PullRefreshController;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.user.listitem.EmptyReplayItem;
import com.zendavo.app.user.listitem.OtherUserHeaderItem;
import com.zendavo.app.user.listitem.UserReplayItem;
import com.zendavo.app.user.account.NewMessageList;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLTitleBar;

public class OtherActivity extends FLActivity implements View.OnClickListener {

    private VLListView listView;
    private VLTitleBar titleBar;

    UserManager userManager;
    UserInfoBean otherBean;
    NewMessageList followManager;
    RelativeLayout followLayout;
    RelativeLayout unfollowLayout;
    int position;

    /**
     * The context is cast to FLActivity, so it must be one. The current user must be cached,
     * because getUser().uid is read directly.
     */
    public static void open(Context context, String uid, UserInfoBean userInfoBean) {
        Intent intent = new Intent(context, OtherActivity.class);
        UserManager userInfoManager = ((FLActivity) context).getModel(UserManager.class);
        // Matching the own uid opens MyActivity instead, and the intent built above is not
        // started.
        if (userInfoManager.getUser().uid.equals(uid)) {
            ((FLActivity) context).openActivity(MyActivity.class);
        } else if ("10000".equals(uid)) {
            // uid 10000 opens no page
        } else {
            // With no bean given, one is made that carries only the numeric uid. A non-numeric uid
            // makes Integer.valueOf throw NumberFormatException.
            if (userInfoBean == null) {
                userInfoBean = new UserInfoBean(null, 0, null,
                        Integer.valueOf(uid), null);
            }
            // A bean whose uid is 0 takes the uid from the parameter, so "52" gives 52.
            if (userInfoBean.getUid() == 0) {
                userInfoBean.setUid(Integer.valueOf(uid));
            }
            intent.putExtra("otherBean", userInfoBean);
            intent.putExtra("userId", uid);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        userManager = getModel(UserManager.class);
        followManager = getModel(NewMessageList.class);
        // The info request goes out before the views are bound. OtherUserInfoCallback handles the
        // reply.
        userManager.fetchUserInfoById(getIntent().getStringExtra("userId"), new OtherUserInfoCallback(this, null, 0));
        initViews();
        loadData();
        bindListeners();
    }

    private void initViews() {
        titleBar = (VLTitleBar) findView(R.id.vl_title);
        listView = (VLListView) findView(R.id.listView_content);
        followLayout = (RelativeLayout) findView(R.id.relativeLay_follow_btn);
        unfollowLayout = (RelativeLayout) findView(R.id.relativeLay_unfollow_btn);
    }

    private void loadData() {
        initTitleBar();
        // The bean comes from the intent extra set by open, and refreshFollowButtons depends on
        // it.
        otherBean = (UserInfoBean) getIntent().getSerializableExtra("otherBean");
        refreshFollowButtons();
        // The controller is not kept in a field; it is attached to the list with the flags true
        // and false.
        new PullRefreshController(listView, new OtherListLoadListener(this), true, false);
    }

    private void initTitleBar() {
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back_white, new OtherBackClickListener(this));
        TitleBarHelper.addRightIconButton(titleBar, R.mipmap.r_android_mine_nav, new OtherMenuClickListener(this));
    }

    public void requestFollow(boolean follow, ShareListener<Object> callback) {
        // Loads the viewed user's replays by that user's uid, not the signed-in user's.
        followManager.loadMessages(follow, "" + otherBean.getUid(), new OtherReplayListCallback(this, null, 0, callback));
    }

    /**
     * Does nothing while the bean is null. An isfollow of 0 shows the follow button; any other
     * value shows the unfollow button. The list always starts with the header row. It then has a
     * single EmptyReplayItem when there are no messages, or one UserReplayItem per message.
     */
    final void refreshFollowButtons() {
        if (otherBean != null) {
            if (otherBean.getIsfollow() == 0) {
                followLayout.setVisibility(View.VISIBLE);
                unfollowLayout.setVisibility(View.GONE);
            } else {
                followLayout.setVisibility(View.GONE);
                unfollowLayout.setVisibility(View.VISIBLE);
            }
            listView.clearItems();
            listView.addItem(OtherUserHeaderItem.class, otherBean);
            if (followManager.getMessages().size() == 0) {
                listView.addItem(EmptyReplayItem.class, (Object) null);
            } else {
                listView.addItems(UserReplayItem.class, followManager.getMessages());
            }
            listView.notifyDataChanged(3);
        }
    }


    private void bindListeners() {
        followLayout.setOnClickListener(this);
        unfollowLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLay_follow_btn:
                // Until the bean is present, a tap shows a loading toast instead of sending a
                // request.
                if (otherBean == null) {
                    showToast("正在加载，请稍候");
                } else {
                    // Follow and unfollow go through the FollowManager singleton with the uid as
                    // text.
                    FollowManager.getInstance().follow("" + otherBean.getUid(), new OtherFollowCallback(this, null, 0));
                }
                break;
            case R.id.relativeLay_unfollow_btn:
                if (otherBean == null) {
                    showToast("正在加载，请稍候");
                } else {
                    FollowManager.getInstance().unfollow("" + otherBean.getUid(), new OtherUnfollowCallback(this, null, 0));
                }
                break;
        }
    }

    @Override
    public void finish() {
        // NewMessageList is a shared model, so its messages are cleared here. The next screen that
        // reads getMessages then starts with an empty list instead of this user's replays.
        followManager.getMessages().clear();
        super.finish();
    }
}

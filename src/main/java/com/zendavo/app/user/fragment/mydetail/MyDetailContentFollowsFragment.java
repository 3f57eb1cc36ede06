/*
 * Shows a paged list of the users the current user follows, in a full-screen list view.
 * onCreateView builds the view, then onActivityCreated runs initData, which creates the follows
 * list and binds a PullRefreshController driven by MyDetailFollowsListener. loadPage posts a page
 * request through UserManager and passes the result to MyFollowsLoadTask, and updateList redraws
 * the rows from follows. Event 32770 copies the new follow flag onto matching entries.
 */
package com.zendavo.app.user.fragment.mydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendavo.app.FLApplication;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.adapter2.FollowListAdapter;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.ShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDetailContentFollowsFragment extends MyDetailBaseFragment {
    /**
     * Sent as the "page" parameter. It is set only on refresh (to 1), so a non-refresh load before
     * any refresh sends "0".
     */
    int page;
    List<UserInfoBean> follows;
    private VLListView listView;
    private UserManager userModel;
    private PullRefreshController refreshHelper;

    public static MyDetailContentFollowsFragment newInstance() {
        MyDetailContentFollowsFragment fragment = new MyDetailContentFollowsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout contentLayout = new FrameLayout(getActivity());
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        listView = new VLListView(getActivity());
        // Reset so that initData creates a controller for this new list view.
        refreshHelper = null;
        listView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        contentLayout.addView(listView);

        // The base class onDestroy unregisters this subscription.
        subscribeEvents(32770);
        return contentLayout;
    }

    public void initData() {
        // A new list each time, so entries from an earlier view are discarded.
        follows = new ArrayList<>();
        userModel = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        // listview
        if (refreshHelper == null) {
            // Built once per list view; cleared whenever the view is recreated.
            refreshHelper = new PullRefreshController(listView, new MyDetailFollowsListener(this), true, false);
        }
        // Only pull-down refresh is available until a caller enables pull-up.
        setPullUpEnabled(false);
    }

    //加载关注列表
    public void loadPage(boolean isRefresh, ShareListener valueCallback) {
        // With no current user, no request is sent and valueCallback is never called.
        if (userModel.getUser() != null) {
            // A refresh restarts at page 1 and empties follows before the request.
            if (isRefresh) {
                page = 1;
                follows.clear();
            }
            Map<String, String> params = new HashMap<>();
            params.put("getuid", String.valueOf(userModel.getUser().uid));
            params.put("page", page + "");
            userModel.postUserList(params, new MyFollowsLoadTask(this, null, 0, valueCallback));
        }
    }

    //更新关注列表数据
    public void updateList() {
        // Clears and re-adds all rows, so the view always shows the whole follows list.
        listView.clearItems();
        //listview填充数据
        listView.addItems(FollowListAdapter.class, follows);
        listView.notifyDataChanged(3);
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onEvent(int eventCode, Object param) {
        super.onEvent(eventCode, param);
        if (eventCode == 32770 && param != null) {
            // Assumes each 32770 payload is a UserInfoBean; any other type throws
            // ClassCastException.
            UserInfoBean eventMessage = (UserInfoBean) param;
            if (eventMessage == null) {
                return;
            }
            // Updates every entry with the matching uid; with no match, the list is only redrawn.
            for (UserInfoBean values : follows) {
                if (values.getUid() == eventMessage.getUid()) {
                    values.setIsfollow(eventMessage.getIsfollow());
                }
            }
            listView.notifyDataChanged(3);
        }
    }

    @Override
    public void setPullUpEnabled(boolean canPullUp) {
        // Does nothing until the list view and its refresh layout exist.
        if (listView != null && listView.getRefreshLayout() != null) {
            listView.getRefreshLayout().setCanPullUp(canPullUp);
        }
    }

}

/*
 * Shows a paged list of fans in a full-screen list view. onCreateView builds the view, then
 * onActivityCreated runs initData, which creates the fans list and binds a PullRefreshController
 * driven by FansListCallback. loadPage posts a page request through UserManager and passes the
 * result to FansPageCallback, and updateList redraws the rows from fans. Event 32770 updates the
 * follow flag of matching entries in place.
 */
package com.zendavo.app.user.fragment.mydetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.UserSession;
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

public class MyDetailContentFansFragment extends MyDetailBaseFragment {
    /**
     * Sent as the "page" parameter. Only the refresh path sets it (to 1), so a non-refresh load
     * before any refresh sends "0".
     */
    int page;
    List<UserInfoBean> fans;
    private VLListView listView;
    private UserManager userModel;
    private PullRefreshController refreshHelper;

    public static MyDetailContentFansFragment newInstance() {
        MyDetailContentFansFragment fragment = new MyDetailContentFansFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return createContentView(inflater, container, savedInstanceState);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FrameLayout contentLayout = new FrameLayout(getActivity());
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        listView = new VLListView(getActivity());
        // Reset so that initData builds a new controller bound to this new list view instead of
        // keeping one tied to an older view.
        refreshHelper = null;
        listView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        contentLayout.addView(listView);

        // Registered on every view creation; the base class onDestroy removes the registration.
        subscribeEvents(32770);
        return contentLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void initData() {
        fans = new ArrayList<>();
        userModel = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        // listview
        if (refreshHelper == null) {
            // Created once per list view; cleared whenever the view is recreated.
            refreshHelper = new PullRefreshController(listView, new FansListCallback(this), true, false);
        }
        setPullUpEnabled(false);
    }

    @Override
    public void onReload() {
    }

    //加载粉丝列表
    public void loadPage(boolean isRefresh, ShareListener valueCallback) {
        // A refresh restarts at page 1 and empties fans before the request goes out.
        if (isRefresh) {
            page = 1;
            fans.clear();
        }
        Map<String, String> params = new HashMap<>();
        // The uid comes from UserSession, so unlike the follows list, no user check guards this
        // request.
        params.put("getuid", String.valueOf(UserSession.getUid()));
        params.put("page", page + "");

        userModel.postFollowList(params, new FansPageCallback(this, null, 0, valueCallback));
    }

    //更新粉丝列表数据
    public void updateList() {
        // Rebuilds every row from fans rather than appending, so the view mirrors the whole list.
        listView.clearItems();
        //listview填充数据
        listView.addItems(FollowListAdapter.class, fans);
        listView.notifyDataChanged(3);
    }

    @Override
    public void onEvent(int eventCode, Object param) {
        super.onEvent(eventCode, param);
        if (eventCode == 32770 && param != null) {
            // The cast assumes each 32770 payload is a UserInfoBean; any other type throws
            // ClassCastException.
            UserInfoBean eventMessage = (UserInfoBean) param;
            if (eventMessage == null) {
                return;
            }
            // Every entry with the same uid is updated; when none matches, only a redraw happens.
            for (UserInfoBean values : fans) {
                if (values.getUid() == eventMessage.getUid()) {
                    values.setIsfollow(eventMessage.getIsfollow());
                }
            }
            listView.notifyDataChanged(3);
        }
    }

    @Override
    public void setPullUpEnabled(boolean canPullUp) {
        // Does nothing before createContentView has run or when the list has no refresh layout.
        if (listView != null && listView.getRefreshLayout() != null) {
            listView.getRefreshLayout().setCanPullUp(canPullUp);
        }
    }
}

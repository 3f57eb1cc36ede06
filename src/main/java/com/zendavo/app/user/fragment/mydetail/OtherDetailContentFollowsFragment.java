/*
 * Lists the users that another user follows, chosen by the uid argument, in a pull-refresh list
 * view built in code. The controller is created with an OtherFollowsEmptyListener for this
 * fragment. requestPage posts the uid and page through UserManager.postFollowList and passes the
 * reply to OtherFollowsLoadTask along with the caller's callback. showList redraws all rows from
 * users, and follow-state events patch matching entries.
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
import com.zendavo.app.user.adapter2.FollowCellFactory;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.ShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherDetailContentFollowsFragment extends MyDetailBaseFragment {

    private PullRefreshController listLoader;
    private VLListView listView;
    List<UserInfoBean> users;

    private UserManager userManager;
    private String uid;
    /**
     * The page posted by requestPage. A refresh sets it to 1, and nothing in this class increments
     * it.
     */
    int page;

    public static OtherDetailContentFollowsFragment newInstance(String uid) {
        OtherDetailContentFollowsFragment fragment = new OtherDetailContentFollowsFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return createContentView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView = new VLListView(getActivity());
        // Clearing the controller here forces initData to attach a new one to the list view just
        // created.
        listLoader = null;
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(listView);
        // Event 32770 is the one onEvent handles, by updating follow flags.
        subscribeEvents(new int[]{32770});
        return view;
    }

    public void initData() {
        // A fresh list replaces users on each initData, dropping any rows from an earlier view.
        users = new ArrayList<>();
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        uid = getArguments().getString("uid");
        // Created once per list view so the list keeps one controller.
        if (listLoader == null) {
            listLoader = new PullRefreshController(listView, new OtherFollowsEmptyListener(this), true, false);
        }
        // Pull-up loading is switched off at start.
        setPullUpEnabled(false);
    }

    public void requestPage(boolean refresh, ShareListener callback) {
        if (refresh) {
            page = 1;
            // The list is emptied before the request, so a failed refresh still loses the old
            // rows.
            users.clear();
        }
        Map params = new HashMap();
        params.put("getuid", "" + uid);
        params.put("page", "" + page);
        // Both the uid and the page number are sent as strings.
        userManager.postFollowList(params, new OtherFollowsLoadTask(this, null, 0, callback));
    }

    public void showList() {
        // All rows are removed and rebuilt from users on each call.
        listView.clearItems();
        listView.addItems(FollowCellFactory.class, users);
        listView.notifyDataChanged(3);
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onEvent(int eventType, Object event) {
        super.onEvent(eventType, event);
        // Each entry with a matching uid takes the event's follow flag, and the redraw happens
        // whether or not any matched.
        if (eventType == 32770 && event != null) {
            UserInfoBean info = (UserInfoBean) event;
            if (info != null) {
                for (UserInfoBean u : users) {
                    if (u.getUid() == info.getUid()) {
                        u.setIsfollow(info.getIsfollow());
                    }
                }
                listView.notifyDataChanged(3);
            }
        }
    }

    @Override
    public void setPullUpEnabled(boolean enabled) {
        // Does nothing when the list view or its refresh layout is null.
        if (listView == null || listView.getRefreshLayout() == null)
            return;
        listView.getRefreshLayout().setCanPullUp(enabled);
    }
}

/*
 * Lists another user's fans, chosen by the uid argument, in a pull-refresh list view built in
 * code. The controller is created with an OtherDetailFansEmptyListener for this fragment.
 * requestPage posts the uid and page through UserManager.postFansList and hands the reply to
 * OtherFansLoadTask together with the caller's callback. showList rebuilds the rows from users,
 * and follow-state events update matching entries in place.
 */
package com.zendavo.app.user.fragment.mydetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class OtherDetailContentFansFragment extends MyDetailBaseFragment {

    private PullRefreshController listLoader;
    private VLListView listView;
    List<UserInfoBean> users;

    private String uid;
    private UserManager userManager;

    /**
     * The page sent with the next request. A refresh resets it to 1, and requestPage itself never
     * advances it.
     */
    int page;

    public static OtherDetailContentFansFragment newInstance(String uid) {
        OtherDetailContentFansFragment fragment = new OtherDetailContentFansFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return createContentView(inflater, viewGroup, savedInstanceState);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView = new VLListView(getActivity());
        // Dropping the old controller makes initData bind a new one to this freshly built list
        // view.
        listLoader = null;
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(listView);
        // 32770 is the event type onEvent uses to update follow flags.
        subscribeEvents(new int[]{32770});
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void initData() {
        // users is replaced on every initData, so earlier rows are discarded before the first
        // load.
        users = new ArrayList<>();
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        uid = getArguments().getString("uid");
        if (listLoader == null) {
            // Created once for each new list view.
            listLoader = new PullRefreshController(listView, new OtherDetailFansEmptyListener(this), true, false);
        }
        // Pull-up loading starts disabled.
        setPullUpEnabled(false);
    }

    @Override
    public void onReload() {
    }

    public void requestPage(boolean refresh, ShareListener callback) {
        if (refresh) {
            page = 1;
            // A refresh empties users before the request goes out, so the old rows are gone even
            // if the request then fails.
            users.clear();
        }
        Map params = new HashMap();
        // The uid and page are both posted as strings.
        params.put("getuid", "" + uid);
        params.put("page", "" + page);
        userManager.postFansList(params, new OtherFansLoadTask(this, null, 0, callback));
    }

    public void showList() {
        listView.clearItems();
        // Each call clears and re-adds all users, so the rows always mirror the list.
        listView.addItems(FollowCellFactory.class, users);
        listView.notifyDataChanged(3);
    }

    @Override
    public void onEvent(int eventType, Object event) {
        super.onEvent(eventType, event);
        // Every user whose uid equals the event's gets its follow flag, and the list is redrawn
        // even if none matched.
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
        // Returns without effect when the list view or its refresh layout is null.
        if (listView == null || listView.getRefreshLayout() == null)
            return;
        listView.getRefreshLayout().setCanPullUp(enabled);
    }
}

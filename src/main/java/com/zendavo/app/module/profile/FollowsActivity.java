/*
 * Shows a paged list of users followed by the user whose uid arrives in the start intent, fetched
 * from the follow list API and shown through UserListAdapter over the users list. It reuses the
 * activity_fans layout. Every load goes through loadFollows. The first load, pull-down refresh and
 * the state view's reload pass true and restart at page 1, while footer loads pass false and keep
 * the current page. Each response goes to a FollowsLoadCallback created with that flag.
 */
package com.zendavo.app.module.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.base.BaseFragmentActivity;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.app.view.state.usages.StateEmptyCommonImage;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowsActivity extends BaseFragmentActivity implements RefreshAbsListView.OnRefreshListener, StateView.ReloadCallBack {

    private String uid;

    RefreshListView listView;
    StateView stateView;
    StateEmptyCommonImage emptyImage;
    UserListAdapter adapter;
    List<UserInfoBean> users = new ArrayList<>();
    /**
     * Page sent with each request; this class only ever resets it to 1, on refreshing loads.
     */
    int page = 1;
    private VLTitleBar titleBar;
    private String nickname;

    public static void start(Context context, String uid, String nickname) {
        Intent intent = new Intent(context, FollowsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        uid = getIntent().getStringExtra("uid");
        nickname = getIntent().getStringExtra("nickname");
        initViews();
        stateView.setVisibility(View.VISIBLE);
        stateView.showLoading();
        listView.setFooterRefreshEnable(true);
        loadFollows(true);
    }

    private void initViews() {
        listView = (RefreshListView) findView(R.id.list);
        titleBar = (VLTitleBar) findView(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new FollowsBackClickListener(this));
        // TextUtils.equals treats two nulls as equal and a single null as unequal. So a missing
        // uid extra shows the generic title unless the session uid is also missing.
        if (TextUtils.equals(uid, UserSession.getUid())) {
            TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "我的关注", 0xff666666, 0xffffffff);
        } else {
            TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "关注", 0xff666666, 0xffffffff);
        }
        stateView = (StateView) findViewById(R.id.stat_view);
        emptyImage = new StateEmptyCommonImage(this);
        stateView.setEmptyView(emptyImage);
        stateView.setReloadCallBack(this);
        listView.setOnRefreshListener(this);
        adapter = new UserListAdapter(this, users);
        listView.setAdapter(adapter);
    }

    @Override
    public void onHeaderRefresh() {
        loadFollows(true);
    }

    @Override
    public void onFooterLoad() {
        loadFollows(false);
    }

    @Override
    public void onReload() {
        loadFollows(true);
    }

    /**
     * The map carries the command key, the viewed uid as getuid and the page as a string. For
     * example, a footer load on page 2 sends "2", and a refresh after that sends "1".
     */
    private void loadFollows(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        FollowsLoadCallback fansLoadCallback = new FollowsLoadCallback(this, isRefresh);
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.KEY_CMD, ApiConfig.followListApi);
        params.put("getuid", uid);
        params.put("page", page + "");
        StringRequest request = new StringRequest(1, false, params, fansLoadCallback);
        RequestHelper.newCall(request);
    }

}

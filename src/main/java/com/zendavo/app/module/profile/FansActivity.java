/*
 * Shows a paged list of fans of the user whose uid arrives in the start intent, fetched from the
 * fans list API. Every load goes through loadFans. The first load in onCreate, pull-down refresh
 * and the state view's reload pass true, which restarts at page 1, while footer loads pass false
 * and keep the current page. Each response is handed to a FansLoadCallback built with that flag.
 * The users list is shared with UserListAdapter for display.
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

public class FansActivity extends BaseFragmentActivity implements RefreshAbsListView.OnRefreshListener, StateView.ReloadCallBack {

    private String uid;
    private String nickname;
    RefreshListView listView;
    StateView stateView;
    StateEmptyCommonImage emptyImage;
    UserListAdapter adapter;
    List<UserInfoBean> users = new ArrayList<>();
    /**
     * Page number sent with each request; within this class it is only ever reset to 1, by
     * refreshing loads.
     */
    int page = 1;
    private VLTitleBar titleBar;

    public static void start(Context context, String uid, String nickname) {
        Intent intent = new Intent(context, FansActivity.class);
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
        loadFans(true);
    }

    private void initViews() {
        listView = (RefreshListView) findView(R.id.list);
        titleBar = (VLTitleBar) findView(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new FansBackClickListener(this));
        // TextUtils.equals treats two nulls as equal and a single null as unequal. So a missing
        // uid extra picks the generic title unless the session uid is also null.
        if (TextUtils.equals(uid, UserSession.getUid())) {
            TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "我的粉丝", 0xff666666, 0xffffffff);
        } else {
            TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "粉丝", 0xff666666, 0xffffffff);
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
        loadFans(true);
    }

    @Override
    public void onFooterLoad() {
        loadFans(false);
    }

    @Override
    public void onReload() {
        loadFans(true);
    }

    /**
     * For example, a refresh while page holds 3 sends page "1", while a footer load sends whatever
     * page currently holds, converted to a string.
     */
    private void loadFans(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        FansLoadCallback fansLoadCallback = new FansLoadCallback(this, isRefresh);
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.KEY_CMD, ApiConfig.fansListApi);
        params.put("getuid", uid);
        params.put("page", page + "");
        StringRequest request = new StringRequest(1, false, params, fansLoadCallback);
        RequestHelper.newCall(request);
    }

}

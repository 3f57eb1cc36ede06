/*
 * Latest-tab fragment that owns the item list, adapter, paging values and state view.
 * LatestFeedCallback reads and writes these through package-visible fields. The list and adapter
 * are built in onCreate and the views are wired in onViewCreated. The first load starts in
 * onActivityCreated with the loading state shown. Pull-to-refresh and the state view's reload both
 * go to loadPage(true), which asks for offset "0"; load-more sends the stored offset.
 */
package com.zendavo.app.main.home.latest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.feed.FeedApi;
import com.zendavo.app.module.feed.FeedItem;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.app.view.state.usages.StateEmptyHomeLatest;
import com.zendavo.app.view.state.usages.StateErrorHomeLatest;
import com.zendavo.basemodule.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LatestFragment extends BaseFragment implements View.OnClickListener, RefreshAbsListView.OnRefreshListener,
        StateView.ReloadCallBack {


    RefreshListView listView = null;
    LatestFeedAdapter adapter = null;
    /**
     * This list is created once and shared with the adapter; callbacks change it in place, so it
     * must not be reassigned.
     */
    List<FeedItem> items = null;

    StateView stateView = null;
    /**
     * The offset for the next load-more, taken from each response, or set empty by the callback
     * when it forces more loading.
     */
    String offset = "";
    /**
     * Starts true and is updated by responses; loadPage does not check it.
     */
    boolean hasMore = true;


    public  static LatestFragment newInstance(Bundle data) {
        LatestFragment fragment = new LatestFragment();
        fragment.setArguments(data);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        adapter = new LatestFeedAdapter(getActivity(), items);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_lastest, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (RefreshListView) findView(view, R.id.listview_home_latest);
        stateView = (StateView) findView(view, R.id.state_view);
        stateView.setReloadCallBack(this);
        stateView.setEmptyView(new StateEmptyHomeLatest(getActivity()));
        stateView.setErrorView(new StateErrorHomeLatest(getActivity()));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading state is shown before the first request and stays until the callback
        // replaces it.
        stateView.showLoading();
        onRefresh();
        // Registered here and unregistered in onDestroy, so events arrive only between those two
        // calls.
        EventBusManager.getInstance().register(this);
        FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(getActivity(), "newPage");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage event) {
        if (event == null || isActivityFinishing() || event.n_message != 32823 || TextUtils.isEmpty(event.id)) {
        }
    }

    /**
     * 刷新命令入口
     */
    public void startRefresh() {
        // Does nothing if called before onViewCreated has set listView.
        if (listView != null)
            listView.startHeaderRefresh();
    }


    //----------------------------------------------------业务

    /**
     * 重新加载
     */
    @Override
    public void onReload() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Pull-down and the state view's reload both end up here.
        loadPage(true);
    }

    /**
     * 加载 下一页最新动态
     */
    @Override
    public void onLoadMore() {
        loadPage(false);
    }


    private void loadPage(boolean toStart) {
        // A refresh always asks for "0" and ignores the stored offset; load-more sends whatever
        // the last response left, which may be empty.
        String offset = toStart ? "0" : this.offset;
        // Each request gets its own callback carrying toStart, so the response is applied in the
        // mode it was requested with.
        new FeedApi().fetchNewList(offset, new LatestFeedCallback(this,toStart));
    }

}

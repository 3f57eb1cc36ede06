/*
 * Shows the focus feed as a refreshable list backed by FocusAdapter, with a StateView for the
 * loading, empty and error states. The first display, pull-to-refresh and reload all go through
 * loadPage(true), and load-more calls loadPage(false) only while hasMore is set. Each request gets
 * a FocusListCallback that writes results back into this fragment's items, pageIndex, hasMore and
 * recommendShown fields, so those fields are state shared between the two classes. items and
 * adapter are built in onCreate, before the view exists.
 */
package com.zendavo.app.main.home.focus;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.R;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.home.hot.ItemIdTracker;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.app.view.state.usages.StateEmptyHomeFocus;
import com.zendavo.app.view.state.usages.StateErrorHomeLatest;
import com.zendavo.basemodule.EventBusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusFragment extends BaseFragment implements View.OnClickListener, RefreshAbsListView.RefreshListener, StateView.EmptyCallBack, StateView.ReloadCallBack {

    RefreshListView listView = null;
    FocusAdapter adapter = null;
    List<FocusItem> items = null;
    StateView stateView = null;
    /**
     * Last page requested. Load-more increments it before sending, and the callback resets it to 1
     * after a refresh that returned rows.
     */
    int pageIndex = 1;
    /**
     * The callback clears this when a load-more returns nothing. onLoadMore then only closes the
     * footer, until a later refresh or non-empty page sets it again.
     */
    boolean hasMore = true;
    /**
     * The callback sets this when it accepts a recommendation row and resets it when a refresh
     * returns a non-empty body.
     */
    boolean recommendShown = false; // 第一页已展示推荐，下一页不要再展示

    /**
     * The callback clears this when a refresh returns no rows.
     */
    ItemIdTracker hotFeed = new ItemIdTracker();

    /**
     * Kept as a field so the callback can pass recommended users to the empty state.
     */
    StateEmptyHomeFocus emptyView = null;

    public static FocusFragment newInstance(Bundle args) {
        FocusFragment fragment = new FocusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        items = new ArrayList<FocusItem>();
        adapter = new FocusAdapter(getActivity(), items);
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
        emptyView = new StateEmptyHomeFocus(getActivity());
        stateView.setEmptyView(emptyView);
        stateView.setErrorView(new StateErrorHomeLatest(getActivity()));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading shows until the first response, which the callback replaces with the content,
        // empty or error state.
        stateView.showLoading();
        onRefresh();
        // Paired with unregister in onDestroy.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage eventMessage) {
        if (eventMessage != null && isActivityFinishing()) {

        }
    }


    public void finishRefreshing() {
        if (listView != null) {
            listView.startHeaderRefresh();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onReload() {
        onRefresh();
    }

    @Override
    public void onEmptyClick() {
        // Broadcasts an EventMessage with a fixed code and m_arg0 on the event bus, for other
        // subscribers to handle.
        final EventMessage eventMessage = new EventMessage(32901);
        eventMessage.m_arg0 = 1;
        EventBusManager.getInstance().post(eventMessage);
    }

    @Override
    public void onRefresh() {
        loadPage(true);
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            loadPage(false);
        } else {
            listView.finishFooterLoad();
        }
    }

    /**
     * Builds the header map (command, page index and a fixed "new" flag), then queues a
     * StringRequest whose result goes to a new FocusListCallback.
     */
    private void loadPage(boolean isRefresh) {
        final BaseResponseHandler responseHandler = new FocusListCallback(this, isRefresh);
        final Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("cmd", "l_DynamicList");

        if (isRefresh) {
            // A refresh always asks for page 1 without changing pageIndex. Load-more increments
            // first, so from pageIndex 1 the next load-more requests page 2.
            headerMap.put("pageindex", "1");
        } else {
            headerMap.put("pageindex", "" + (++pageIndex));
        }
        Logger.logVerbose("dev", "pageindex=" + headerMap.get("pageindex"));
        headerMap.put("new", "1");

        final StringRequest request = new StringRequest(1, false, headerMap, responseHandler);
        RequestHelper.newCall(request);
    }
}

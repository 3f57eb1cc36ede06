/*
 * Fragment showing one tab of a topic's works, for the type argument such as "hot" or "new", in a
 * refreshable list. The first view creation, pull-to-refresh and the state view's reload all call
 * refreshData, and the footer calls loadMore. Both go through a PageBuffer built in onCreate.
 * requestTopics sends the request for one offset. onDataLoaded copies the buffer into the
 * adapter's list and switches between content and empty states.
 */
package com.zendavo.app.topic;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.pagebuffer.PageBuffer;
import com.zendavo.app.topic.bean.TopicDetailBean;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.app.view.state.usages.StateEmptyCommonImage;
import com.brarario.android.vl.VLApplication;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailFragment extends BaseFragment implements View.OnClickListener,
        RefreshAbsListView.RefreshListener,StateView.ReloadCallBack {

    private RefreshListView listView = null;
    private Activity activity;

    private StateView stateView = null;
    private TopicDetailGridAdapter adapter;
    /**
     * Stays "hot" only when there is no arguments bundle; a bundle without the key turns it into
     * "".
     */
    private String topicType = "hot";
    private String topicId = "";
    String topicTitle = "";

    /**
     * Shared with the adapter; onDataLoaded refills it in place, so the adapter keeps the same
     * reference.
     */
    private List<TopicDetailBean> items = null;

    /**
     * These tags travel with each request, and onDataLoaded uses them to pick which list indicator
     * to stop.
     */
    private static final String ACTION_REFRESH = "refrush";
    private static final String ACTION_NEXT = "next";
    PageBuffer<TopicDetailBean> loader;
    AbsListView.OnScrollListener scrollListener;
    private static final String ARG_TYPE = "type";
    private static final String ARG_TID = "tid";
    private static final String ARG_TITLE = "title";

    public static TopicDetailFragment newInstance(String type, String tid, String title) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TID, tid);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();

        activity = this.getActivity();
        items = new ArrayList();
        adapter = new TopicDetailGridAdapter(activity, items);
        initLoader();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_hot, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        refreshData();
    }

    /**
     * Removes the activity's scroll listener from the list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listView != null) {
            listView.setOnMyScrollListener(null);
        }
    }

    /**
     * Takes effect only if called before onViewCreated; after that, the list keeps the listener it
     * got in initViews.
     */
    public void setScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Every missing value becomes "", so requests never carry null. Example: no bundle leaves type
     * "hot" and id ""; a bundle with only tid "7" gives id "7" and type "".
     */
    private void readArguments() {
        Bundle bundle = getArguments();

        if (bundle != null){
            topicId = bundle.getString(ARG_TID);
            topicType = bundle.getString(ARG_TYPE);
            topicTitle = bundle.getString(ARG_TITLE);
        }

        if (topicId == null){
            topicId = "";
        }
        if (topicType == null){
            topicType = "";
        }

        if (topicTitle == null){
            topicTitle = "";
        }
    }

    private void initViews(View view) {
        listView = (RefreshListView) view.findViewById(R.id.listview_home_latest);
        stateView = (StateView) view.findViewById(R.id.state_view);
        stateView.setReloadCallBack(this);
        StateEmptyCommonImage emptyView = new StateEmptyCommonImage(getActivity());
        // Only "hot" and "new" set an image and message; any other type keeps the empty view as
        // constructed.
        if (topicType.equals("hot")){
            emptyView.setImageRes(R.mipmap.newlogo_empty_latest);
            emptyView.setText("热门人选都不在，肿么办");
        }else if (topicType.equals("new")){
            emptyView.setImageRes(R.mipmap.newlogo_empty_latest);
            emptyView.setText("还木有人参与，你先来一发");
        }

        stateView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Loading stays on screen until onDataLoaded shows content or the empty view.
        stateView.showLoading();
        listView.setOnMyScrollListener(scrollListener);
    }

    @Override
    public void onReload() {
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    public void refreshData() {
        if (loader != null) {
            if (items.size() == 0) {
            }
            loader.reloadPage(ACTION_REFRESH);
        }
    }

    public void loadMore() {
        if (loader != null) {
            // Once the buffer reports no more pages, the footer is closed without sending a
            // request.
            if (loader.isComplete()) {
                listView.finishFooterLoad();
            } else {
                loader.loadNextPage(ACTION_NEXT);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    private void initLoader() {
        TopicDetailLoaderListener pageLoaderListener = new TopicDetailLoaderListener(this);
        loader = new PageBuffer(pageLoaderListener, "0");
    }

    /**
     * Asks topic/getWorks on the secondary host for this tab's type and topic id at the given
     * offset. Session and user ids are added only when a user is logged in. The action and offset
     * go to the response handler together with this fragment.
     */
    void requestTopics(String offset, final String action) {
        TopicDetailResponseHandler responseHandler = new TopicDetailResponseHandler(this, action, offset);
        String url = UrlUtils.joinUrl(ApiConfig.secondaryHost, "topic/getWorks");
        ApiRequest apiRequest = new ApiRequest<>(1,
                url, responseHandler);
        apiRequest.addParam("tag", topicType);
        apiRequest.addParam("tid", topicId);
        apiRequest.addParam("offset", offset);
        apiRequest.addParam("new", "1");
        if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
            apiRequest.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid, VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        }

        RequestHelper.newCall(apiRequest);
    }

    /**
     * First stops the indicator for the action, or both indicators for an unknown action. Only
     * when keepOn is true are items rebuilt from the buffer and the footer's no-more state
     * updated. Example: with keepOn false and 10 items already shown, the header spinner stops and
     * the 10 items stay visible as content.
     */
    void onDataLoaded(String action, boolean keepOn, Object errorObj) {
        boolean hasData = false;
        if (ACTION_REFRESH.equals(action)) {
            listView.setHeaderRefreshFinish(true);
        } else if (ACTION_NEXT.equals(action)) {
            listView.finishFooterLoad();
        } else {
            listView.setHeaderRefreshFinish(true);
            listView.finishFooterLoad();
        }
        if (keepOn) {
            boolean complete = false;
            if (loader != null) {
                hasData = true;

                items.clear();
                loader.copyItemsTo(items);
                complete = loader.isComplete();
            }
            listView.setFooterRefreshNoMore(complete);
        }

        if (items.size() == 0) {
            stateView.showEmpty();
        } else {
            stateView.showContent();
        }

        // hasData is set only in the keepOn branch, so the adapter is notified only after items is
        // rebuilt.
        if (hasData && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

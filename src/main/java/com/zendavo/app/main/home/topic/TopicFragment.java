/*
 * Home tab list of topics, paged through a PageBuffer. onCreate builds the topic list and the
 * adapter, onViewCreated wires up the list, the state view and a buffer that starts at key "0",
 * and onActivityCreated shows loading and starts a refresh. A refresh or load-more asks the buffer
 * for a page, and the buffer calls ListLoadCallback, which runs requestTopics.
 * TopicsRequestListener stores the returned page in the buffer, and onTopicsLoaded then copies
 * every buffered item into the adapter's list. The mode string travels with each request so the
 * matching header or footer indicator can be stopped.
 */
package com.zendavo.app.main.home.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.pagebuffer.PageBuffer;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.app.view.state.usages.StateEmptyCommonImage;
import com.brarario.android.vl.VLApplication;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment implements View.OnClickListener,
        RefreshAbsListView.RefreshListener, StateView.ReloadCallBack {

    private RefreshListView listView = null;
    private TopicAdapter adapter = null;
    private List<TopicItem> topics = null;

    private TextView reviewView;
    private static final String MODE_REFRESH = "refrush";
    private static final String MODE_NEXT = "next";
    private StateView stateView = null;

    public TopicFragment() {
    }

    public static TopicFragment newInstance(Bundle args) {
        TopicFragment fragment = new TopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter keeps this exact list, so later updates must change it in place.
        topics = new ArrayList<>();
        adapter = new TopicAdapter(getActivity(), topics);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_topic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (RefreshListView) findView(view, R.id.listview_home_latest);
        reviewView = (TextView) findView(view, R.id.tv_review);
        stateView = (StateView) findView(view, R.id.state_view);
        stateView.setReloadCallBack(this);
        StateEmptyCommonImage emptyview = new StateEmptyCommonImage(getActivity());
        emptyview.setText("大家今天都好安静哦");
        emptyview.setImageRes(R.mipmap.newlogo_empty_latest);
        stateView.setEmptyView(emptyview);
        stateView.setListView(listView);
        reviewView.setOnClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // The loader must exist before onActivityCreated, which runs after this method and calls
        // onRefresh; without a loader onRefresh does nothing.
        initLoader();
    }

    @Override
    public void onClick(View v) {

    }

    private void initLoader() {
        ListLoadCallback callBack = new ListLoadCallback(this);
        loader = new PageBuffer<TopicItem>(callBack, "0");
    }

    /**
     * Package-private so that TopicsRequestListener can add pages to it and finish loading on it.
     */
    PageBuffer loader;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stateView.showLoading();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    void requestTopics(String page, final String mode) {
        final TopicsRequestListener listener = new TopicsRequestListener(this, mode, page);
        String url = UrlUtils.joinUrl(ApiConfig.secondaryHost, "topic/getTopics");
        ApiRequest<TopicListResponse> request = new ApiRequest<TopicListResponse>(1, url, listener);
        // The PageBuffer page key is sent as the offset parameter.
        request.addParam("offset", page);
        // Signed-in users send their session and user ids, and otherwise the request goes out
        // without them.
        if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
            request.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid,
                    VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        }
        RequestHelper.newCall(request);
    }

    public void refreshList() {
        if (listView != null) {
            // listView is null until onViewCreated, so calls made before then are ignored.
            listView.startHeaderRefresh();
        }

    }

    final void onTopicsLoaded(final String mode, final boolean dataChanged, Object object) {
        // Returns early once the activity is finishing, so no views are touched after the screen
        // goes away.
        if (isActivityFinishing()) {
            return;
        }
        // The mode decides which indicator to stop, and any other mode stops both the header and
        // the footer.
        if (MODE_REFRESH.equals(mode)) {
            listView.setHeaderRefreshFinish(true);
        } else if (MODE_NEXT.equals(mode)) {
            listView.finishFooterLoad();
        } else {
            listView.setHeaderRefreshFinish(true);
            listView.finishFooterLoad();
        }
        boolean notify = false;
        // On success the list is rebuilt from every page the loader holds, not just the new page,
        // and the footer shows no-more once the loader is complete.
        if (dataChanged) {
            boolean noMore = false;
            if (loader != null) {
                topics.clear();
                loader.copyItemsTo(topics);
                noMore = loader.isComplete();
                notify = true;
            }
            listView.setFooterRefreshNoMore(noMore);
        }
        // This also runs on failure, so a first load that fails with nothing cached shows the
        // empty view.
        if (topics.size() == 0) {
            stateView.showEmpty();
        } else {
            stateView.showContent();
        }
        if (notify && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * A retry from the state view repeats a full refresh.
     */
    @Override
    public void onReload() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (loader != null) {
            loader.reloadPage(MODE_REFRESH);
        }
    }

    @Override
    public void onLoadMore() {
        if (loader != null) {
            // Once the loader is complete, only the footer loading state is stopped and no request
            // is sent.
            if (loader.isComplete()) {
                listView.finishFooterLoad();
            } else {
                loader.loadNextPage(MODE_NEXT);
            }
        }
    }
}

/*
 * Presents a full-screen dialog that lists recommended topics, with refresh and load-more driven
 * by a SelectTopicLoader. Refresh and load-more pass fixed keys to the loader. onLoadResult uses
 * the key that comes back to stop the matching list indicator, then copies the buffered rows into
 * the adapter's list. Tapping a topic goes through TopicSelectListener, which posts an event and
 * dismisses the dialog; tapping the transparent background also dismisses it.
 */
package com.zendavo.app.topic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.pagebuffer.PageLoader;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择话题界面
 */
public class TopicSelectDialog implements View.OnClickListener, SelectTopicLoader.LoadCallback,
        RefreshAbsListView.RefreshListener, StateView.ReloadCallBack {
    /**
     * Request keys echoed back in onLoadResult; any other key stops both the header and the footer
     * indicator.
     */
    private static final String KEY_REFRESH = "refrush";
    private static final String KEY_NEXT = "next";

    /**
     * Same values as SelectTopicLoader's constants; initViews maps them onto the loader's.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_DOUBLE = 2;

    private RefreshListView listView;

    private PageLoader loader;

    StandardDialog dialog;
    private Activity activity;
    private List<TopicSelectAdapter.TopicRow> topics;
    private TopicSelectAdapter adapter;
    private StateView stateView = null;
    /**
     * Passed unchanged into the selection event as its first string argument.
     */
    String keyword = "";

    @Override
    public void onClick(View v) {
        if (R.id.transpart_bg == v.getId()) {
            //关闭
            dialog.dismiss();
        }
    }

    @Override
    public void onLoadResult(String key, boolean result, Object errorObj) {
        boolean needNotify = false;
        if (KEY_REFRESH.equals(key)) {
            listView.setHeaderRefreshFinish(true);
        } else if (KEY_NEXT.equals(key)) {
            listView.finishFooterLoad();
        } else {
            listView.setHeaderRefreshFinish(true);
            listView.finishFooterLoad();
        }
        // On success the list is cleared and refilled with every buffered row, so it mirrors the
        // buffer after both refresh and load-more. A failed load leaves the list untouched.
        if (result) {
            boolean hasMore = false;
            if (loader != null) {
                // 刷新过还得清空列表
                topics.clear();
                loader.loadInto(topics);
                hasMore = loader.hasMore();
                needNotify = true;
            }
            // loader.hasMore() returns the buffer's completion flag, so true switches the footer
            // to its no-more state.
            listView.setFooterRefreshNoMore(hasMore);
        }
        // The state view shows empty whenever the list is empty after a result, including after a
        // failed first load.
        if (stateView != null) {
            if (topics.size() == 0) {
                stateView.showEmpty();
            } else {
                stateView.showContent();
            }
        }
        if (needNotify) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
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
            loader.loadKey(KEY_REFRESH);
        }
    }

    /**
     * hasMore() is the completion flag here: when the buffer is complete the footer is just
     * stopped; otherwise the next page is requested under KEY_NEXT.
     */
    public void loadMore() {
        if (loader != null) {
            if (loader.hasMore()) {
                listView.finishFooterLoad();
            } else {
                loader.discardKey(KEY_NEXT);
            }
        }
    }

    @Override
    public void onReload() {
        refreshData();
    }

    public TopicSelectDialog(Activity activity, int type, String keyword) {
        this.activity = activity;
        dialog = new StandardDialog(activity, R.layout.activity_prepare_add_topic,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.keyword = keyword;
        initViews(type);
    }

    private void initViews(int type) {
        View transpartView = dialog.findViewById(R.id.transpart_bg);
        if (transpartView != null) {
            transpartView.setOnClickListener(this);
        }
        stateView = (StateView) dialog.findViewById(R.id.state_view);

        listView = (RefreshListView) dialog.findViewById(R.id.listview_home_latest);
        listView.setOnRefreshListener(this);

        // The adapter shares this list, so what onLoadResult puts into it is what the list shows
        // after the adapter is notified.
        topics = new ArrayList<TopicSelectAdapter.TopicRow>();
        adapter = new TopicSelectAdapter(activity, topics, new TopicSelectListener(this));
        listView.setAdapter(adapter);

        if(stateView != null) {
            stateView.showLoading();
        }

        dialog.setOnDismissListener(new TopicDismissListener(this));

        // TYPE_DOUBLE and any unrecognised type both get the double-type loader.
        if(TYPE_SINGLE == type) {
            loader = new SelectTopicLoader(activity, TYPE_SINGLE, this);
        } else if(TYPE_DOUBLE == type) {
            loader = new SelectTopicLoader(activity, TYPE_DOUBLE, this);
        } else {
            loader = new SelectTopicLoader(activity, TYPE_DOUBLE, this);
        }
    }



    /**
     * Showing the dialog loads data only when the list is empty, so reopening keeps earlier rows;
     * hiding it dismisses without clearing them.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            if(!dialog.isShowing()) {
                dialog.show();
            }
            if(topics.size() == 0) {
                refreshData();
                if (stateView != null) {
                    stateView.showLoading();
                }
            }
        } else {
            dialog.dismiss();
        }
    }

}

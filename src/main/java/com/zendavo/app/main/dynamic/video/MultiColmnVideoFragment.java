/*
 * Shows a pull-to-refresh list of videos for one channel, backed by a page loader that is looked
 * up, or for the "latest" channel created and registered, when the view is built. onViewCreated
 * reads the arguments written by newInstance, gets the loader and fills the shared videos list
 * from its cached data. onActivityCreated then wires the list and state view and either asks for a
 * first refresh or restores the saved scroll position. Loads are requested by key through loadKey,
 * and results come back as event-bus messages matched on channel id, which refill the list in
 * onDataLoaded. A visibility flag set by setVisibleToUser gates the stay timer in onResume and
 * onPause.
 */
package com.zendavo.app.main.dynamic.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.DataLoaderFactory;
import com.zendavo.app.main.dynamic.DataLoaderRegistry;
import com.zendavo.app.main.dynamic.DynamicConstants;
import com.zendavo.app.main.dynamic.PageStatsHelper;
import com.zendavo.app.main.dynamic.StayTimer;
import com.zendavo.app.main.dynamic.videolist.VideoListPresenter;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.app.videodetail.VideoNetworkWarnManager;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.app.view.state.usages.StateEmptyCommonImage;
import com.zendavo.app.view.state.usages.StateErrorCommon;
import com.zendavo.basemodule.EventBusManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class MultiColmnVideoFragment extends BaseFragment implements RefreshAbsListView.OnRefreshListener, StateView.ReloadCallBack {


    /**
     * Both keys are sent to the loader with loadKey or discardKey and come back as the second
     * string argument of load events, where onDataLoaded uses them to decide which list indicator
     * to finish.
     */
    public static final String NEXT_ACTION = "next";           //load more
    public static final String REFRESH_ACTION = "refrush";
    private static final String ARG_PAGE = "page";
    private static final String ARG_CID = "cid";
    private static final String KEY_POSITION = "current_position";
    public static final String TAG = MultiColmnVideoFragment.class.getSimpleName();
    RefreshListView listView = null;
    PageLoaderBase dataSource;
    private StateView stateView = null;
    /**
     * "latest" is the only channel id for which obtainDataSource builds and registers its own
     * loader; the value is replaced by the argument in onViewCreated.
     */
    private String channelId = "latest";
    /**
     * The fragment owns this list and hands the same instance to the adapter, so it is always
     * cleared and refilled in place, never replaced.
     */
    private ArrayList<VideoBean> videos;
    private UnfollowCallback adapter;
    private PageStatsHelper videoListManager;
    private boolean visible = false;
    private PageStatsHelper.PageParams pageArgs;
    private StayTimer visibilityTracker = new StayTimer();

    /**
     * Returns null when pageParams is null, so callers must check the result; both values travel
     * in the arguments bundle and are read back in onViewCreated.
     */
    public static MultiColmnVideoFragment newInstance(PageStatsHelper.PageParams pageParams, String channelId) {
        MultiColmnVideoFragment f = null;
        if (pageParams == null) return f;
        f = new MultiColmnVideoFragment();
        Bundle bndl = new Bundle();
        bndl.putSerializable(ARG_PAGE, pageParams);
        bndl.putString(ARG_CID, channelId);
        f.setArguments(bndl);
        return f;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_dynamic_video, container, false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        Bundle bndl = getArguments();
        if (null != bndl) {
            pageArgs = (PageStatsHelper.PageParams) bndl.getSerializable(ARG_PAGE);
            channelId = bndl.getString(ARG_CID);
        }
        // pageArgs must be non-null here; the listener is registered under mIndex and removed with
        // the same index in onDestroy.
        videoListManager = new PageStatsHelper(pageArgs.mManagerName);
        videoListManager.addPageListener(pageArgs.mIndex, new SlideAnimationListener(this));
        dataSource = obtainDataSource();

        // The list is filled from the loader's existing data before the adapter is built, so a
        // recreated view can show earlier results without a new request.
        videos = new ArrayList<VideoBean>();
        if (dataSource != null) {
            dataSource.loadInto(videos);
        }

        adapter = new UnfollowCallback(getActivity(), videos);
        adapter.setSource(TAG);
        super.onViewCreated(view, savedInstanceState);
        listView = (RefreshListView) findView(view, R.id.listview_content);
        stateView = (StateView) findView(view, R.id.state_view);
        Logger.logError(TAG, "onCreate mIsVisible= " + visible + " " + hashCode());
    }

    /**
     * For "latest" (any case) the factory is asked with flag true, and a missing result or one
     * that is not a VideoListPresenter is replaced by a new VideoListPresenter registered under
     * the channel id for later lookups. Any other channel takes whatever the factory returns with
     * flag false, which may be null, so every caller checks for null.
     */
    private PageLoaderBase obtainDataSource() {
        PageLoaderBase pageLoader = null;
        if (channelId.equalsIgnoreCase("latest")) {
            pageLoader = DataLoaderFactory.getLoader(channelId, true);
            if (pageLoader != null) {
                if (!(pageLoader instanceof VideoListPresenter)) {
                    pageLoader = new VideoListPresenter(channelId);
                    DataLoaderRegistry.getInstance().register(channelId, pageLoader, null);
                }
            } else {
                pageLoader = new VideoListPresenter(channelId);
                DataLoaderRegistry.getInstance().register(channelId, pageLoader, null);
            }
        } else {
            pageLoader = DataLoaderFactory.getLoader(channelId, false);
        }
        return pageLoader;
    }


    /**
     * The position lives in the loader's key-value store rather than in fragment state; it
     * defaults to 0, negative values become 0, and without a loader the result is 0.
     */
    private int getCurrentPosition() {
        Integer res = 0;
        if (dataSource != null) {
            res = dataSource.resolveValue(KEY_POSITION, 0);
            if (res < 0) res = 0;
        }
        return res;
    }

    /**
     * Stores the position in the loader under the same key getCurrentPosition reads; does nothing
     * without a loader.
     */
    final void saveCurrentPosition(int position) {
        if (dataSource != null) {
            dataSource.setValue(KEY_POSITION, position);
        }
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnMyScrollListener(scrollListener);
        stateView.setReloadCallBack(this);

        StateEmptyCommonImage stateEmptyCommonImage_none = new StateEmptyCommonImage(getActivity());
        stateEmptyCommonImage_none.setImageRes(R.mipmap.newlogo_videolist_empty);
        stateEmptyCommonImage_none.setText("暂时没有视频，看会直播先");
        stateView.setEmptyView(stateEmptyCommonImage_none);
        stateView.setErrorView(new StateErrorCommon(getActivity()));
        // Three cases: an empty list requests a refresh and shows loading, a filled list restores
        // the saved position only when it is inside the list (saved 15 with 10 items leaves the
        // list at the top), and no loader shows the empty view.
        if (dataSource != null) {
            int oldDataSize = videos.size();
            if (oldDataSize <= 0) {
                this.onHeaderRefresh();
                stateView.showLoading();
            } else {
                int p = getCurrentPosition();
                if (p < oldDataSize)
                    listView.setSelection(p);
                stateView.showContent();
            }
        } else {
            stateView.showEmpty();
        }
        // Registration comes after the list and state view are wired, because event handlers use
        // both; it is undone in onDestroy.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        videoListManager.removePageListener(pageArgs.mIndex);
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Logger.logError(TAG, "onResume mIsVisible= " + visible + " " + hashCode());
        super.onResume();
        // Timing only starts when the fragment is both resumed and marked visible.
        if (visible) {
            visibilityTracker.start();
        }
    }

    @Override
    public void onPause() {
        Logger.logError(TAG, "onPause  " + hashCode());
        super.onPause();

        // Time is reported only while visible, but the timer is stopped in every case so a hidden
        // page does not keep counting.
        if (visible) {
            visibilityTracker.reportDuration(channelId);
        }
        visibilityTracker.stop();
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage msg) {
        if (null == msg) return;
        if (isActivityFinishing()) {
            return;
        }
        // Load events apply only when m_strArg0 equals this channel id ignoring case; a nonzero
        // m_arg0 makes onDataLoaded refill the list from the loader first. The last event
        // refreshes only a visible fragment and only when m_arg0 is 1.
        if (msg.n_message == 32821 ||
                msg.n_message == 32822) {
            // no action for these messages
        } else if (msg.n_message == 32808) {
            handleMessageArg(msg.m_arg0);
        } else if (msg.n_message == DynamicConstants.EVENT_CODE_36873
                || msg.n_message == DynamicConstants.EVENT_CODE_36868) {
            if (channelId.equalsIgnoreCase(msg.m_strArg0)) {
                if (msg.m_arg0 != 0) {
                    onDataLoaded(msg.m_strArg1, true);
                } else {
                    onDataLoaded(msg.m_strArg1, false);
                }
            }
        } else if (msg.n_message == 32824) {
            // no action for this message
        } else if (DynamicConstants.EVENT_CODE_36881 == msg.n_message) {
            if (!visible) return;
            if (msg.m_arg0 == 1) refreshData();
        }
    }

    /**
     * With no videos there is no list content to pull down, so loading is shown and a reload is
     * requested directly; otherwise the list's header refresh is started. Before the view exists
     * this does nothing.
     */
    protected void refreshData() {
        if (listView != null) {
            if (videos.size() == 0) {
                stateView.showLoading();
                onReload();
            } else {
                listView.startHeaderRefresh();
            }
        }
    }

    protected void handleMessageArg(int arg0) {
        // only queries the auto-play setting; the result is not acted on
        if (arg0 != 0 && !VideoNetworkWarnManager.getInstance().isAutoPlaySupported()) {
        }
    }


    /**
     * Refilling in place keeps the adapter's reference to the same list valid.
     */
    void clearVideos() {
        if (dataSource != null) {
            videos.clear();
            dataSource.loadInto(videos);
        }
    }

    /**
     * Key "next" finishes only the footer, "refrush" only the header, and any other key, including
     * null, finishes both. The state view then shows empty or content by list size, the footer is
     * set from hasMore, and the adapter is told to redraw.
     */
    public void onDataLoaded(String key, boolean toClear) {
        if (toClear) {
            clearVideos();
        }
        if (NEXT_ACTION.equals(key)) {
            listView.finishFooterLoad();
        } else if (REFRESH_ACTION.equals(key)) {
            listView.setHeaderRefreshFinish(true);
        } else {
            listView.setHeaderRefreshFinish(true);
            listView.finishFooterLoad();
        }

        if (videos.size() == 0) {
            stateView.showEmpty();
        } else {
            stateView.showContent();
        }
        // The loader's hasMore value is passed straight to setFooterRefreshNoMore.
        if (dataSource != null) {
            boolean hasMore = dataSource.hasMore();
            listView.setFooterRefreshNoMore(hasMore);
        }
        notifyAdapterChanged();
    }

    void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both reload paths need a non-null loader; the result arrives later as a load event, not as a
     * return value.
     */
    @Override
    public void onReload() {
        dataSource.loadKey(REFRESH_ACTION);
    }

    @Override
    public void onHeaderRefresh() {
        dataSource.loadKey(REFRESH_ACTION);
    }

    /**
     * When hasMore is true the footer is finished and set with true; otherwise the next-page key
     * is discarded on the loader.
     */
    @Override
    public void onFooterLoad() {
        if (dataSource.hasMore()) {
            listView.finishFooterLoad();
            listView.setFooterRefreshNoMore(true);
        } else {
            dataSource.discardKey(NEXT_ACTION);
        }
    }

    /**
     * Created at field initialisation with this fragment and attached to the list in
     * onActivityCreated.
     */
    public AbsListView.OnScrollListener scrollListener = new ImageAnimator(this);

    /**
     * Becoming visible starts the timer; becoming hidden reports the time for this channel and
     * stops it. Together with onResume and onPause, time is counted only while the page is both
     * resumed and visible.
     */
    public void setVisibleToUser(boolean visible) {
        this.visible = visible;
        Logger.logError(TAG, "onVisibleChanged mIsVisible= " + this.visible + " " + hashCode()
        );

        if (visible) {
            visibilityTracker.start();
        } else {
            visibilityTracker.reportDuration(channelId);
            visibilityTracker.stop();

        }
    }
}

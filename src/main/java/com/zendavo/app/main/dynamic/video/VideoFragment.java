/*
 * Shows one category's video list with pull-to-refresh, autoplay of visible items and stay-time
 * reporting. The category id and page parameters come from the fragment arguments, and a
 * VideoListController for that id is reused or registered. The controller's videos are copied into
 * the list the adapter shows. Loads start through the controller, and their results, removals,
 * updates and playback changes arrive later as EventBus messages that OnMainEvent filters by
 * category id. VisibleRangeHandler starts and stops inline players as the visible range changes. A
 * StayTimer measures time while the page is both resumed and visible.
 */
package com.zendavo.app.main.dynamic.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.DataLoaderFactory;
import com.zendavo.app.main.dynamic.DataLoaderRegistry;
import com.zendavo.app.main.dynamic.DynamicConstants;
import com.zendavo.app.main.dynamic.PageStatsHelper;
import com.zendavo.app.main.dynamic.StayTimer;
import com.zendavo.app.module.player.HifPlayerManager;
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
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频 Fragment
 */
public class VideoFragment extends BaseFragment implements RefreshAbsListView.OnRefreshListener, StateView.ReloadCallBack {
    public static final String TAG = VideoFragment.class.getSimpleName();

    private static final String PAGE_KEY = "page";
    private static final String CID_KEY = "cid";
    /**
     * Task id for the delayed browse report, shared by reportBrowse, onPause and setVisibleToUser
     * so each can cancel it.
     */
    private static final int REPORT_TASK_ID = 1;

    private PageStatsHelper mDataLoader;
    private PageStatsHelper.PageParams mPageArgs;
    VideoListController mVideoStore;
    /**
     * Fragment-side copy of the controller's videos; the adapter holds this same list, so it is
     * refilled in place rather than replaced.
     */
    private ArrayList<VideoBean> mVideos;

    /**
     * Set only by setVisibleToUser; gates stay-time reporting and is false until the page is first
     * shown.
     */
    private boolean mIsVisible = false;

    RefreshListView mListView = null;
    VideoListAdapter mAdapter;
    private StateView mStateView = null;
    PlayerItemManager mVideoHolder = new PlayerItemManager();
    private VisibleRangeHandler mScrollHandler;
    StayTimer mPlayReporter = new StayTimer();

    String mCid = "";

    public AbsListView.OnScrollListener mScrollListener = new VideoScrollListener(this);

    public VideoFragment() {
    }

    /**
     * Returns null when either argument is null, so callers must check the result.
     */
    public static VideoFragment newInstance(String cid, PageStatsHelper.PageParams pageArgs) {
        if (pageArgs == null || cid == null) {
            return null;
        }

        VideoFragment f = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(CID_KEY, cid);
        args.putSerializable(PAGE_KEY, pageArgs);
        f.setArguments(args);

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

        // Arguments are read first because the controller lookup below is keyed by mCid.
        Bundle args = this.getArguments();
        if (args != null) {
            mCid = args.getString(CID_KEY);
            mPageArgs = (PageStatsHelper.PageParams)args.getSerializable(PAGE_KEY);
        }
        mVideoStore = loadVideoStore();
        mVideos = new ArrayList<>();
        mVideoStore.loadInto(mVideos);
        mAdapter = new VideoListAdapter(getActivity(), mVideos, mVideoHolder);
        mAdapter.setPageTag(mCid);

        super.onViewCreated(view, savedInstanceState);
        mListView = findView(view, R.id.listview_content);
        mStateView = findView(view, R.id.state_view);

        // Created here because it needs the list view; methods that guard on mScrollHandler or
        // mAdapter rely on both being set in this call.
        mScrollHandler = new VisibleRangeHandler(mListView, mVideoHolder);
        Logger.logError(TAG, "onCreate " + mCid + " mIsVisible= " + (mIsVisible) + " " + hashCode());
    }

    /**
     * 获取当前栏目的数据加载器, 没有则新建并注册
     */
    private VideoListController loadVideoStore() {
        // Reuses the loader registered under this category id when it is a VideoListController, so
        // its videos and saved values are kept. Otherwise a new controller is created and
        // registered under the id.
        VideoListController loader;
        PageLoaderBase pageLoader = DataLoaderFactory.getLoader(mCid, false);

        if (pageLoader != null && (pageLoader instanceof VideoListController)) {
            loader = (VideoListController)pageLoader;
        } else {
            loader = new VideoListController(mCid);
            DataLoaderRegistry.getInstance().register(mCid, loader, null);
        }

        return loader;
    }

    /**
     * Reads the value stored under current_position, defaulting to 0 and clamping negatives to 0.
     */
    private int getSavedPosition() {
        int position = 0;
        if (mVideoStore != null) {
            position = mVideoStore.resolveValue("current_position", 0);
            if (position < 0) {
                position = 0;
            }
        }
        return position;
    }

    final void saveCurrentPosition(int position) {
        if (mVideoStore != null) {
            mVideoStore.setValue("current_position", position);
        }
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnMyScrollListener(mScrollListener);
        mStateView.setReloadCallBack(this);
        StateEmptyCommonImage stateEmptyCommonImage = new StateEmptyCommonImage(getActivity());
        stateEmptyCommonImage.setImageRes(R.mipmap.newlogo_videolist_empty);
        stateEmptyCommonImage.setText("暂时没有视频，看会直播先");
        mStateView.setEmptyView(stateEmptyCommonImage);
        mStateView.setErrorView(new StateErrorCommon(getActivity()));

        // An empty list starts a refresh and shows the loading state. Otherwise the saved position
        // is restored only when it lies inside the list: a saved 12 with 10 videos leaves the
        // selection unchanged.
        if (mVideoStore != null) {
            int size = mVideos.size();
            if (size <= 0) {
                onHeaderRefresh();
                mStateView.showLoading();
            } else {
                int firstVisiblePosition = getSavedPosition();
                if (firstVisiblePosition < size) {
                    mListView.setSelection(firstVisiblePosition);
                }
                mStateView.showContent();
            }
        } else {
            mStateView.showEmpty();
        }

        // Registered here and unregistered in onDestroy, so events are handled for the whole span
        // between them.
        EventBusManager.getInstance().register(this);

        mDataLoader = new PageStatsHelper(mPageArgs);
        // Listens for page changes under this page's index; onDestroy removes the listener by the
        // same index.
        mDataLoader.addPageListener(mPageArgs.mIndex, new FragmentVisibilityListener(this));
    }

    @Override
    public void onDestroy() {
        if (mDataLoader != null) {
            mDataLoader.removePageListener(mPageArgs.mIndex);
        }
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Logger.logError(TAG, "onResume " + mCid + " mIsVisible= " + (mIsVisible) + " " + hashCode());

        super.onResume();

        // Stay timing restarts only if the page is visible. Playback is rescheduled 500 ms after
        // the handler becomes active again.
        if (mIsVisible) {
            mPlayReporter.start();
        }

        if (mScrollHandler != null) {
            getScrollHandler().setActive(true);
            getScrollHandler().schedulePlay(-1, -1, 500);
        }
    }

    @Override
    public void onPause() {

        // Sends the stay duration before stopping the timer, and drops any pending browse report
        // while paused.
        if (mIsVisible) {
            mPlayReporter.reportDuration(mCid);
        }
        mPlayReporter.cancelTask(REPORT_TASK_ID);
        mPlayReporter.stop();

        Logger.logError(TAG, "onPause " + mCid + "  " + hashCode());
        getScrollHandler().setActive(false);
        getScrollHandler().stopAllPlayback();

        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage message) {
        // Ignores null messages and events that arrive while the activity is finishing. Most
        // branches act only when the event's m_strArg0 matches this fragment's category id,
        // compared case-insensitively except for removal.
        if (message == null || isActivityFinishing())
            return;

        if (message.n_message == 32821) {
            getScrollHandler().playPending();
        } else if (message.n_message == 32822) {
            getScrollHandler().savePlaybackAndStop();
        } else if (message.n_message == DynamicConstants.EVENT_CODE_36865) {
            String cid = message.m_strArg0;
            if (mCid.equals(cid)) {
                removeVideo(message.m_strArg1);
            }
        } else if (message.n_message == 32808) {
            handleNetworkChange(message.m_arg0);
        } else if (message.n_message == DynamicConstants.EVENT_CODE_36868) {
            // A nonzero m_arg0 marks a successful load, which resyncs the list; m_strArg1 names
            // the load action.
            if (mCid.equalsIgnoreCase(message.m_strArg0)) {
                if (message.m_arg0 != 0) {
                    onRefreshResult(message.m_strArg1, true);
                } else {
                    onRefreshResult(message.m_strArg1, false);
                }
            }
        } else if (message.n_message == 32824) {
            if (mCid.equalsIgnoreCase(message.m_strArg0)) {
                onVideoUpdated((VideoBean) message.obj);
            }
        } else if (message.n_message == DynamicConstants.EVENT_CODE_36870) {
            if (mCid.equalsIgnoreCase(message.m_strArg0)) {
                onVideoStopped(message.m_strArg1, message.m_arg0, message.m_arg1);
            }
        } else if (message.n_message == DynamicConstants.EVENT_CODE_36871) {
            if (mCid.equalsIgnoreCase(message.m_strArg0)) {
                onVideoPlaying(message.m_strArg1, message.m_arg0, message.m_arg1);
            }
        } else if (DynamicConstants.EVENT_CODE_36881 == message.n_message) {
            // Only the visible page reacts, so hidden pages do not start loads.
            if (mIsVisible && message.m_arg0 == 1) {
                refreshIfEmpty();
            }
        }
    }

    /**
     * With no videos, shows the loading state and loads directly; otherwise it only starts the
     * list's header refresh.
     */
    protected void refreshIfEmpty() {
        if (mListView != null) {
            if (mVideos.size() == 0) {
                mStateView.showLoading();
                onReload();
            } else {
                mListView.startHeaderRefresh();
            }
        }
    }

    /**
     * A status of 0 is ignored. Any other status saves and stops playback when autoplay is not
     * supported, and resumes pending playback when it is.
     */
    protected void handleNetworkChange(int status) {
        if (status != 0) {
            if (!VideoNetworkWarnManager.getInstance().isAutoPlaySupported()) {
                getScrollHandler().savePlaybackAndStop();
            } else {
                getScrollHandler().playPending();
            }
        }
    }

    /**
     * Empties the shown list and refills it from the controller, keeping the list object the
     * adapter holds.
     */
    void clearVideos() {
        if (mVideoStore != null) {
            mVideos.clear();
            mVideoStore.loadInto(mVideos);
        }
    }

    /**
     * Called for each load result. Success resyncs the list. The action picks which loading
     * indicator to close, and an unknown action closes both. The empty or content state follows
     * the resulting size, even after a failed load.
     */
    public void onRefreshResult(String action, boolean success) {
        if (success) {
            clearVideos();
        }

        if (ACTION_NEXT.equals(action)) {
            mListView.finishFooterLoad();
        } else if (ACTION_REFRESH.equals(action)) {
            mListView.setHeaderRefreshFinish(true);
        } else {
            mListView.setHeaderRefreshFinish(true);
            mListView.finishFooterLoad();
        }

        if (mVideos.size() == 0) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
        }

        if (mVideoStore != null) {
            boolean hasMore = mVideoStore.hasMore();
            mListView.setFooterRefreshNoMore(hasMore);
        }

        refreshList();
    }

    /**
     * Merges counts from the updated bean into the shown list and into the controller; only a
     * change in the shown list triggers a redraw.
     */
    private void onVideoUpdated(VideoBean videoBean) {
        boolean changed = false;
        changed = VideoListController.mergeCounts(mVideos, videoBean);

        if (mVideoStore.updateVideo(videoBean)) {
        }

        if (changed) {
            refreshList();
        }
    }

    /**
     * Removes the video from the controller, then the first case-insensitive id match from the
     * shown list.
     */
    private void removeVideo(String vid) {
        if (vid != null) {
            mVideoStore.removeVideo(vid);
            boolean removed = false;
            Iterator<VideoBean> it = mVideos.iterator();
            while (it.hasNext()) {
                VideoBean video = it.next();
                if (vid.equalsIgnoreCase(video.getVideoId())) {
                    // The loop must break right after this list removal; another it.next call
                    // would throw ConcurrentModificationException.
                    mVideos.remove(video);
                    removed = true;
                    break;
                }
            }
            if (removed) {
                refreshList();
            }
        }
    }

    /**
     * Stops all playback before the adapter rebinds rows, then schedules playback again after 1000
     * ms so it starts on the new rows.
     */
    void refreshList() {
        if (mAdapter != null) {
            getScrollHandler().stopAllPlayback();
            mAdapter.notifyDataSetChanged();
            getScrollHandler().schedulePlay(-1, -1, 1000);
        }
    }

    /**
     * Reload and pull-to-refresh both ask the controller for a refresh; the result arrives later
     * through the refresh-result event.
     */
    @Override
    public void onReload() {
        mVideoStore.loadKey(ACTION_REFRESH);
    }

    @Override
    public void onHeaderRefresh() {
        mVideoStore.loadKey(ACTION_REFRESH);
    }

    @Override
    public void onFooterLoad() {
        if (mVideoStore.hasMore()) {
            mListView.finishFooterLoad();
            mListView.setFooterRefreshNoMore(true);
        } else {
            mVideoStore.discardKey(ACTION_NEXT);
        }
    }

    /**
     * A scroll state change cancels the pending browse report. Otherwise a
     * VisibleRangePlayCallback for the given first position and count is scheduled 1500 ms later
     * under REPORT_TASK_ID, so a report is made only after the list stays still.
     */
    void reportBrowse(boolean scrollStateChanged, int first, int count) {
        if (scrollStateChanged) {
            Logger.logError(TAG, "reportBrowerVideo isScrollState=" + scrollStateChanged);
            mPlayReporter.cancelTask(REPORT_TASK_ID);
        } else {
            Logger.logError(TAG, "reportBrowerVideo isScrollState=" + scrollStateChanged);
            VisibleRangePlayCallback playCallback = new VisibleRangePlayCallback(this, first, count);
            mPlayReporter.schedule(REPORT_TASK_ID, playCallback, 1500);
        }
    }



    /**
     * Action strings compared with m_strArg1 of refresh-result events and passed to the
     * controller; the values must match what the controller sends.
     */
    public static final String ACTION_NEXT = "next";
    public static final String ACTION_REFRESH = "refrush";

    /**
     *
     * 获取滚动控制者，主要负责列表的滚动播放
     */
    VisibleRangeHandler getScrollHandler() {
        return mScrollHandler;
    }

    /**
     * May run before the view exists. The stay timer is always started, or reported and stopped.
     * The scroll handler and playback are touched only once onViewCreated has set them.
     */
    public void setVisibleToUser(boolean isVisible) {
        mIsVisible = isVisible;
        if (isVisible) {
            mPlayReporter.start();
        } else {
            mPlayReporter.reportDuration(mCid);
            mPlayReporter.cancelTask(REPORT_TASK_ID);
            mPlayReporter.stop();
        }

        Logger.logError(TAG, "onVisibleChanged " + mCid + " mIsVisible= " + (mIsVisible) + " " + hashCode() + (mAdapter == null ? "created" : "not created"));

        if (mScrollHandler != null) {
            getScrollHandler().setEnabled(mIsVisible);
        }

        if (mAdapter != null ) {
            if (isVisible) {
                getScrollHandler().setActive(true);
                getScrollHandler().playPending();
            } else {
                getScrollHandler().setActive(false);
                getScrollHandler().savePlaybackAndStop();
            }
        }
    }

    private void onVideoStopped(String pid, int tplayerError, int vid) {
        getScrollHandler().onVideoStopped(pid, tplayerError, vid);
    }

    private void onVideoPlaying(String pid, int tplayerError, int vid) {
        getScrollHandler().onVideoPlaying(pid, tplayerError, vid);
    }

    /**
     * Autoplay controller for the list, built on ValueCallback's itemManager and pendingPosition.
     * playingPosition is the list position chosen to play, or -1. firstPosition and lastPosition
     * cache the last range seen by playPending.
     */
    class VisibleRangeHandler extends ValueCallback {
        int playingPosition = -1;
        int firstPosition = -1;
        int lastPosition = -1;

        public VisibleRangeHandler(ListView listView, PlayerItemManager breader) {
            super(listView, breader);
        }

        /**
         * For the item whose player holds the given video id, an inactive item is recorded as
         * playing and started from 0, while an active one clears playingPosition. Every other
         * active item is stopped and the pending position cleared. Empty ids are ignored.
         */
        void onVideoPlaying(String pid, int tplayerError, int vid) {
            if (!TextUtils.isEmpty(pid)) {
                ArrayList<PlayerItemManager.PlayerItem> items = itemManager.getItems();
                if (items != null) {
                    for (PlayerItemManager.PlayerItem item : items) {
                        if (pid.equalsIgnoreCase(item.player.getVideoID())) {
                            if (item.isActive()) {
                                playingPosition = -1;
                            } else {
                                playingPosition = item.position;
                                item.startPlayback(0);
                            }
                        } else if (item.isActive()) {
                            pendingPosition = -1;
                            item.stopPlayback();
                        }
                    }
                }
            }
        }

        /**
         * The matching item becomes the playing position and its player gets play(2). Other active
         * items are reset when they are ListItemPlayer, then stopped. If no item matches, shared
         * player 0 from HifPlayerManager is reset.
         */
        void onVideoStopped(String pid, int tplayerError, int vid) {
            if (!TextUtils.isEmpty(pid)) {
                boolean found = false;
                ArrayList<PlayerItemManager.PlayerItem> items = itemManager.getItems();
                if (items != null) {
                    for (PlayerItemManager.PlayerItem item : items) {
                        if (pid.equalsIgnoreCase(item.player.getVideoID())) {
                            playingPosition = item.position;
                            item.player.play(2);
                            found = true;
                        } else if (item.isActive()){
                            pendingPosition = -1;
                            if (item.player instanceof ListItemPlayer) {
                                ((ListItemPlayer)item.player).getPlayerview().reset();
                            }
                            item.stopPlayback();
                        }
                    }

                    if (!found) {
                        HifPlayerManager.getInstance().getPlayer(0).reset();
                    }
                }
            }
        }

        /**
         * Updates the cached range, then stops and removes each item whose position falls outside
         * it. The loop runs from the end so removing by index does not shift items not yet
         * visited.
         */
        @Override
        public void playPending() {
            VisibleRange range = getVisibleRange();
            if (firstPosition != range.first || lastPosition != range.first) {
                firstPosition = range.first;
                lastPosition = range.last;
                ArrayList<PlayerItemManager.PlayerItem> items = itemManager.getItems();
                if (items != null) {
                    for (int i = items.size() - 1; i >= 0; i--) {
                        PlayerItemManager.PlayerItem item = items.get(i);
                        if (firstPosition > item.position || lastPosition < item.position) {
                            item.stopPlayback();
                            items.remove(i);
                        }
                    }
                }
            }
        }

        /**
         * Returns playingPosition only while that item's row still shows some height, else -1. A
         * row scrolled above the top loses its negative top from its height: height 300 and top
         * -120 leave 180, so it plays, while top -300 leaves 0 and gives -1. An empty range, or no
         * item at that position, also gives -1.
         */
        @Override
        protected int findPlayablePosition(VisibleRange range) {
            int result = -1;
            if (range.first <= range.last && playingPosition != -1) {
                int temp = playingPosition;
                PlayerItemManager.PlayerItem item = itemManager.findByPosition(temp);
                if (item != null) {
                    int startY = item.view.getTop();
                    int visibleHeight = item.view.getHeight();
                    if (startY < 0) {
                        visibleHeight += startY;
                    }
                    if (visibleHeight > 0) {
                        result = temp;
                    } else {
                        result = -1;
                    }
                }
            }
            return result;
        }
    }
}

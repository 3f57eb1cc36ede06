/*
 * Shows the hot video feed as one list of HotMixedBean rows: type 0 for videos from the shared
 * HotDataLoader, 1 for ads from the shared AdDataLoader and 2 for a single placeholder row.
 * Loading is driven by events: refreshes and footer loads ask the loaders, and the results arrive
 * as EventBus messages handled on the main thread in OnMainEvent. These rebuild the rows through
 * onDataLoaded and loadVideos and splice the ads in. A refresh puts new videos above the old ones,
 * with the placeholder marking the boundary. Visibility and lifecycle callbacks drive StayTimer
 * browse reporting and the HotPlayController that starts and stops inline players.
 */
package com.zendavo.app.main.dynamic.hot;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.DataLoaderFactory;
import com.zendavo.app.main.dynamic.DataLoaderRegistry;
import com.zendavo.app.main.dynamic.DynamicConstants;
import com.zendavo.app.main.dynamic.DynamicUtils;
import com.zendavo.app.main.dynamic.HotVideoCounter;
import com.zendavo.app.main.dynamic.PageStatsHelper;
import com.zendavo.app.main.dynamic.StayTimer;
import com.zendavo.app.main.dynamic.hot.bean.ADBean;
import com.zendavo.app.main.dynamic.hot.bean.HotMixedBean;
import com.zendavo.app.main.dynamic.video.ListItemPlayer;
import com.zendavo.app.main.dynamic.video.PlayerItemManager;
import com.zendavo.app.main.dynamic.video.ValueCallback;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotFragment extends BaseFragment
        implements RefreshAbsListView.OnRefreshListener, StateView.ReloadCallBack {
    private static final String ARG_PAGE = "page";
    private static final String CHANNEL_HOT = "hot";
    /**
     * Used both as loader request keys and, in onDataLoaded, to tell which indicator to finish;
     * loadVideos compares REFRESH_PAGE case-insensitively.
     */
    public static final String NEXT_PAGE = "next";
    public static final String REFRESH_PAGE = "refrush";
    /**
     * Task id shared by StayTimer schedule and cancelTask for the delayed browse report.
     */
    private static final int STATE_FLAG = 1;
    private PageStatsHelper.PageParams pageParam;

    /**
     * Returns null when no params are given, so callers must check the result.
     */
    public static HotFragment newInstance(PageStatsHelper.PageParams pageParams) {
        if (pageParams == null)
            return null;

        HotFragment fragment = new HotFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE, pageParams);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean visible = false;

    RefreshListView listView = null;
    private StateView stateView = null;
    View tipView = null;

    HotListAdapter adapter;
    HotGuideHelper impressionTimer;

    private ArrayList<HotMixedBean> items;

    HotDataLoader dataSource;

    /**
     * One row object reused as the refresh boundary; placeholderIndex -1 means it is not placed,
     * otherwise it is the row index restored when the list is rebuilt.
     */
    private HotMixedBean placeholderItem = new HotMixedBean();
    private int placeholderIndex = -1;

    private AdDataLoader adLoader;
    private ArrayList<ADBean> ads = new ArrayList<ADBean>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_dynamic_video, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            pageParam = (PageStatsHelper.PageParams) arguments.getSerializable(ARG_PAGE);
        }

        // dataSource and items must exist before loadVideos runs, and the adapter is built on the
        // same items list, so later edits show after notifyDataSetChanged.
        channel = CHANNEL_HOT;
        placeholderItem.type = 2;
        dataSource = initDataProvider();
        items = new ArrayList<>();

        // NEXT_PAGE is not the refresh key, so this takes the rebuild path: items are filled with
        // whatever the hot loader already holds, and ads are inserted.
        loadVideos(NEXT_PAGE, -1);
        adapter = new HotListAdapter(getActivity(), items, playerManager);
        adapter.setSource(CHANNEL_HOT);
        super.onViewCreated(view, savedInstanceState);
        listView = (RefreshListView) findView(view, R.id.listview_content);
        stateView = (StateView) findView(view, R.id.state_view);
        tipView = findView(view, R.id.rl_maintip);
        // Until this runs, getPlayController returns null.
        playController = new HotPlayController(listView, playerManager);

        Logger.logError(CHANNEL_HOT, "onCreate hot mIsVisible= " + visible + " " + hashCode());

        impressionTimer = new HotGuideHelper(getActivity());
        impressionTimer.showPullGuide();
    }

    // Reuses the shared ad loader if one is registered, otherwise creates and registers it
    private HotDataLoader initDataProvider() {
        // Looked up under the same key AdDataLoader uses as LOADER_KEY. An existing loader with no
        // items starts a refresh load; one that has items copies them into ads at once. Both paths
        // return the hot video loader.
        PageLoaderBase loader = DataLoaderFactory.getLoader("AdDataLoader", true);
        if (loader != null && loader instanceof AdDataLoader) {
            adLoader = (AdDataLoader) loader;
            if (adLoader.getItemCount() == 0) {
                adLoader.loadKey(REFRESH_PAGE);
            } else {
                adLoader.loadInto(ads);
            }
        } else {
            adLoader = new AdDataLoader();
            // Registration lets later fragments reuse this loader together with the offset it
            // keeps.
            DataLoaderRegistry.getInstance().register("AdDataLoader", adLoader, null);
            adLoader.loadKey(REFRESH_PAGE);
        }
        return DynamicUtils.getHotLoader();
    }

    /**
     * Returns the hot loader's current position, with negative values clamped to 0, or 0 when
     * there is no loader; onActivityCreated uses it to restore the scroll position.
     */
    private int getOffset() {
        Integer offset = 0;
        if (dataSource != null) {
            offset = dataSource.getCurrentPosition();
            if (offset.intValue() < 0) {
                offset = 0;
            }
        }
        return offset;
    }

    final void setOffset(int offset) {
        if (dataSource != null) {
            dataSource.setCurrentPosition(offset);
        }
    }

    @Override
    public void onDestroy() {
        // pageLoader exists only after onActivityCreated, and this undoes the listener added there
        // under the same mIndex.
        if (pageLoader != null) {
            pageLoader.removePageListener(pageParam.mIndex);
        }
        if(impressionTimer!=null){
            impressionTimer.dismissGuide();
            impressionTimer = null;
        }
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Logger.logError(CHANNEL_HOT, "onResume hot mIsVisible= " + visible + " " + hashCode());
        super.onResume();
        // Browse time is measured only while the fragment is visible to the user, matching
        // setVisibleToUser.
        if (visible) {
            browseReporter.start();
        }
        if (playController != null) {
            getPlayController().setActive(true);
            // Playback is rescheduled 500 ms after resume.
            getPlayController().schedulePlay(-1, -1, 500L);
        }
    }

    @Override
    public void onPause() {
        // Duration is reported only when visible, but the pending browse task is cancelled and the
        // timer stopped in every case.
        if (visible) {
            browseReporter.reportDuration(CHANNEL_HOT);
        }
        browseReporter.cancelTask(STATE_FLAG);
        browseReporter.stop();
        Logger.logError(CHANNEL_HOT, "onPause hot  " + hashCode());
        getPlayController().setActive(false);
        getPlayController().stopAllPlayback();
        super.onPause();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnMyScrollListener(scrollListener);

        stateView.setReloadCallBack(this);
        StateEmptyCommonImage empty = new StateEmptyCommonImage(getActivity());
        empty.setImageRes(R.mipmap.newlogo_videolist_empty);
        empty.setText("暂时没有视频，看会直播先");
        stateView.setEmptyView(empty);
        stateView.setErrorView(new StateErrorCommon(getActivity()));
        // An empty list triggers a refresh under a loading state. Otherwise the saved position is
        // restored only if it is inside the list: for example, offset 12 with 10 rows skips
        // setSelection.
        if (dataSource != null) {
            int count = items.size();
            if (count <= 0) {
                onHeaderRefresh();
                stateView.showLoading();
            } else {
                int offset = getOffset();
                if (offset < count) {
                    listView.setSelection(offset);
                }
                stateView.showContent();
            }
        } else {
            stateView.showEmpty();
        }
        // Events posted before this registration are not delivered to this fragment.
        EventBusManager.getInstance().register(this);
        pageLoader = new PageStatsHelper(pageParam);
        pageLoader.addPageListener(pageParam.mIndex, new HotFragmentCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage event) {
        if (event == null || isActivityFinishing())
            return;

        // Several branches below act only when m_strArg0 names this channel; one compares
        // case-sensitively, the others ignore case.
        if (event.n_message == 32821) {
            getPlayController().playPending();
        } else if (event.n_message == 32822) {
            getPlayController().savePlaybackAndStop();
        } else if (event.n_message == DynamicConstants.EVENT_CODE_36865) {
            if (CHANNEL_HOT.equals(event.m_strArg0)) {
                onTagSelected(event.m_strArg1);
            }
        } else if (event.n_message == 32808) {
            updateFooterState(event.m_arg0);
        } else if (event.n_message == DynamicConstants.EVENT_CODE_36880) {
            // A non-zero m_arg0 is success, with m_arg1 passed on as the remaining count; a
            // failure passes -1.
            if (event.m_arg0 != 0) {
                onDataLoaded(event.m_strArg1, true, event.m_arg1);
            } else {
                onDataLoaded(event.m_strArg1, false, -1);
            }
        } else if (event.n_message == 32824) {
            if (CHANNEL_HOT.equalsIgnoreCase(event.m_strArg0)) {
                onVideoChanged((VideoBean) event.obj);
            }
        } else if (event.n_message == DynamicConstants.EVENT_CODE_36870) {
            if (CHANNEL_HOT.equalsIgnoreCase(event.m_strArg0)) {
                stopVideo(event.m_strArg1, event.m_arg0, event.m_arg1);
            }
        } else if (event.n_message == DynamicConstants.EVENT_CODE_36871) {
            if (CHANNEL_HOT.equalsIgnoreCase(event.m_strArg0)) {
                playVideo(event.m_strArg1, event.m_arg0, event.m_arg1);
            }
        } else if (event.n_message == DynamicConstants.EVENT_CODE_36872) {
            // Same code AdLoadEventPoster posts; on success the buffered ads are copied, spliced
            // into the rows and the adapter refreshed.
            if (event.m_arg0 != 0) {
                adLoader.loadInto(ads);
                insertAds();
                refreshAdapter();
            }
        } else if(DynamicConstants.EVENT_CODE_36881==event.n_message){
            // m_arg0 of 1 refreshes only while visible; 11 refreshes whenever m_strArg0 matches
            // this fragment's channel.
            if (visible && event.m_arg0==1) {
                refreshOrShowEmpty();
            } else if (event.m_arg0 == 11
                    && channel.equalsIgnoreCase(event.m_strArg0)) {
                refreshOrShowEmpty();
            }
        }
    }

    /**
     * With no rows it shows loading and reloads directly instead of starting the header-refresh
     * gesture.
     */
    protected void refreshOrShowEmpty() {
        if (listView != null) {
            if (items.size() == 0) {
                stateView.showLoading();
                onReload();
                return;
            }
            listView.startHeaderRefresh();
        }
    }

    protected void updateFooterState(int bufferState) {
        // A non-zero state stops and saves playback when auto-play is unsupported, and otherwise
        // resumes pending playback.
        if (bufferState != 0) {
            if (!VideoNetworkWarnManager.getInstance().isAutoPlaySupported()) {
                getPlayController().savePlaybackAndStop();
            } else {
                getPlayController().playPending();
            }
        }
    }

    void requestData(String requestKey, int reqCount) {
        loadVideos(requestKey, reqCount);
    }

    /**
     * Each ad's index counts video positions. The running offset starts at the loader's offset and
     * grows by one per inserted ad, since each insert shifts later rows. For example, offset 0
     * with ads at index 2 and 5 in 10 rows puts them at rows 2 and 6. Ads whose position is at or
     * past the end are skipped without raising the offset. Ads are taken in list order, which
     * AdListMerger keeps sorted by index.
     */
    void insertAds() {
        if (ads == null || ads.size() == 0) {
            return;
        }

        // The grown offset stays local and is not written back to the loader.
        int offset=adLoader.getOffset();
        for (ADBean item : ads) {
            int index = item.index + offset;
            if (index < items.size()) {
                HotMixedBean videoItem = new HotMixedBean();
                videoItem.type = 1;
                videoItem.data = item;
                items.add(index, videoItem);
                ++offset;
            }
        }
    }

    void loadVideos(String requestKey, int reqCount) {
        if (dataSource == null) {
            return;
        }

        // The rebuild path runs for any non-refresh key, or for a refresh into an empty list. It
        // discards all rows, refills them from everything the hot loader holds and puts the
        // placeholder back only if its saved index is still inside the list.
        if (!REFRESH_PAGE.equalsIgnoreCase(requestKey) || items.size() == 0) {
            items.clear();
            List<VideoBean> loadedVideos = new ArrayList<>();
            dataSource.loadInto(loadedVideos);
            for (int i = 0; i < loadedVideos.size(); ++i) {
                HotMixedBean videoItem = new HotMixedBean();
                videoItem.type = 0;
                videoItem.data = loadedVideos.get(i);
                items.add(i, videoItem);
            }
            if (placeholderIndex != -1 && items.size() > placeholderIndex) {
                items.add(placeholderIndex, placeholderItem);
            }
        }
        else {
            // The refresh path on a non-empty list first drops the old placeholder; a reqCount of
            // 0 then returns with the old rows unchanged.
            placeholderIndex = -1;
            items.remove(placeholderItem);

            if(reqCount == 0){
                return;
            }

            boolean hasItems = false;
            List<VideoBean> loadedVideos = new ArrayList<>();
            // A negative reqCount takes every loaded video; a positive one takes reqCount videos
            // starting at position 0.
            if(reqCount < 0){
                dataSource.loadInto(loadedVideos);
            }
            else{
                dataSource.loadRange(loadedVideos, 0, reqCount);
            }
            // Records whether any old rows remain once the placeholder is gone.
            if(items.size() > 0){
                hasItems = true;
            }
            int index = 0;
            for (index = 0; index < loadedVideos.size(); ++index) {
                HotMixedBean videoItem = new HotMixedBean();
                videoItem.type = 0;
                videoItem.data = loadedVideos.get(index);
                items.add(index, videoItem);
            }
            // The placeholder sits right after the new videos. With reqCount 3 the new rows take 0
            // to 2, and the placeholder goes to row 3, with placeholderIndex set to 3.
            if(hasItems){
                items.add(index, placeholderItem);
                placeholderIndex = index;
            }

            // The ad offset grows by reqCount, for example from 0 to 3, so a later insertAds
            // places an ad with index 2 at row 5.
            if(reqCount > 0) {
                int offset = adLoader.getOffset() + reqCount;
                adLoader.setOffset(offset);
            }
            // Ads already in the list were shifted by the new videos via the offset
            if (hasItems) {
                return;
            }
        }
        insertAds();
    }


    @Override
    public void onReload() {
        // Reload and header refresh both request REFRESH_PAGE; the result comes back through the
        // EVENT_CODE_36880 event.
        dataSource.loadKey(REFRESH_PAGE);
    }

    @Override
    public void onHeaderRefresh() {
        dataSource.loadKey(REFRESH_PAGE);
    }

    void refreshAdapter() {
        if (adapter != null) {
            // Playback stops before the rows are redrawn and is rescheduled 1 s later, so no
            // player keeps running on a row that may have moved.
            getPlayController().stopAllPlayback();
            adapter.notifyDataSetChanged();
            getPlayController().schedulePlay(-1, -1, 1000L);
        }
    }

    @Override
    public void onFooterLoad() {
        // When hasMore is true the footer is finished and marked as having no more; otherwise
        // NEXT_PAGE is requested through discardKey.
        if (dataSource.hasMore()) {
            listView.finishFooterLoad();
            listView.setFooterRefreshNoMore(true);
        } else {
            dataSource.discardKey(NEXT_PAGE);
        }
    }

    /**
     * On success it clears the hot count, shows the update tip only for a visible refresh over
     * existing rows and rebuilds the rows through requestData. The indicators are finished by key
     * in every case, including failure, and any other key finishes both. Then the state view,
     * footer flag and adapter are updated.
     */
    public void onDataLoaded(String key, boolean ok, int remains) {
        if (ok){
            HotVideoCounter.getInstance().clearHotCount();
            if (visible && REFRESH_PAGE.equals(key)) {
                if (items.size() != 0) {
                    showRemainTip(remains);
                }
            }
            requestData(key, remains);
        }
        if (NEXT_PAGE.equals(key)) {
            listView.finishFooterLoad();
        }
        else if (REFRESH_PAGE.equals(key)) {
            listView.setHeaderRefreshFinish(true);
        }
        else {

            listView.setHeaderRefreshFinish(true);
            listView.finishFooterLoad();
        }
        if (items.size() == 0) {
            this.stateView.showEmpty();
        } else {
            this.stateView.showContent();
        }

        if (dataSource != null) {
            boolean hasMore = dataSource.hasMore();
            // The footer's no-more flag is set directly from the hot loader's hasMore.
            listView.setFooterRefreshNoMore(hasMore);
        }
        refreshAdapter();
    }

    private void onVideoChanged(VideoBean videoInfo) {
    }

    /**
     * Removes the video from the hot loader only; the rows change on a later rebuild.
     */
    private void onTagSelected(String tag) {
        if (tag == null) {
            return;
        }
        dataSource.removeVideoByKey(tag);
    }

    private void showRemainTip(int remainCount) {
        if (tipView != null) {
            String tips;
            // A positive count shows how many updates arrived, and anything else shows the run-out
            // text.
            if (remainCount > 0) {
                tips = "要播推荐引擎有" + remainCount + "条更新";
            } else {
                tips = "片片都被你看完啦~我们立刻去补货";
            }
            ((TextView) tipView.findViewById(R.id.txt_maintip)).setText(tips);
            // Fades in over 0.6 s starting at 1.5 s and stays visible through fillAfter; the
            // fade-out starts at 2.5 s and lasts 1 s.
            AlphaAnimation showAnim = new AlphaAnimation(0, 1);
            showAnim.setFillAfter(true);
            showAnim.setStartOffset(1500);
            showAnim.setDuration(600);
            AlphaAnimation hideAnim = new AlphaAnimation(1, 0);
            hideAnim.setFillAfter(false);
            hideAnim.setStartOffset(2500);
            hideAnim.setDuration(1000);

            // false lets each child animation keep its own interpolator.
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(showAnim);
            set.addAnimation(hideAnim);
            set.setAnimationListener(new HideAnimationListener(this));
            tipView.setVisibility(View.VISIBLE);
            tipView.startAnimation(set);
        }
    }

    public AbsListView.OnScrollListener scrollListener = new HotScrollListener(this);

    /**
     * These fields are set at construction, so they exist before onViewCreated hands playerManager
     * to the adapter.
     */
    PlayerItemManager playerManager = new PlayerItemManager();
    StayTimer browseReporter = new StayTimer();
    private HotPlayController playController;
    private PageStatsHelper pageLoader;

    /**
     * Set to "hot" in onViewCreated and matched against m_strArg0 for EVENT_CODE_36881.
     */
    private String channel = "";

    // Cancels the pending browse report while scrolling, otherwise schedules it after a delay
    void reportBrowse(boolean scrolling, int first, int last) {
        if (scrolling) {
            Logger.logError(CHANNEL_HOT, "reportBrowerVideo isScrollState=" + scrolling);
            browseReporter.cancelTask(STATE_FLAG);
        } else {
            Logger.logError(CHANNEL_HOT, "reportBrowerVideo isScrollState=" + scrolling);
            // The task receives the first and last visible rows and runs 1500 ms after scrolling
            // stops, unless a new scroll cancels it under STATE_FLAG.
            HotPreloadCallback task = new HotPreloadCallback(this, first, last);
            browseReporter.schedule(STATE_FLAG, task, 1500L);
        }
    }

    HotPlayController getPlayController() {
        return playController;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        visible = visibleToUser;

        // While visible the browse timer runs; hiding reports the duration, cancels the pending
        // task and stops the timer.
        if (visibleToUser) {
            browseReporter.start();
        } else {
            browseReporter.reportDuration(CHANNEL_HOT);
            browseReporter.cancelTask(STATE_FLAG);
            browseReporter.stop();
        }


        Logger.logError(CHANNEL_HOT, "onVisibleChanged hot mIsVisible= " + visible + " " + hashCode() + (adapter == null ? "created" : "not created"));
        if (playController != null) {
            getPlayController().setEnabled(visible);
        }
        // Players are toggled only once the adapter exists, that is, after onViewCreated.
        if (adapter != null) {
            if (visibleToUser) {
                getPlayController().setActive(true);
                getPlayController().playPending();
            } else {
                getPlayController().setActive(false);
                getPlayController().savePlaybackAndStop();
            }
        }
    }

    private void stopVideo(String vid, int mark, int id){
          getPlayController().playVideo(vid, mark, id);
    }

    private void playVideo(String vid, int mark, int id) {
        getPlayController().stopVideo(vid, mark, id);
    }

    class HotPlayController extends ValueCallback {
        /**
         * -1 means no item is recorded as playing.
         */
        int playingIndex = -1;
        int firstVisible = -1;
        int lastVisible = -1;

        public HotPlayController(ListView listView, PlayerItemManager manager) {
            super(listView, manager);
        }

        /**
         * When the visible range changes, it stops and removes every tracked player whose row lies
         * outside first to last.
         */
        @Override
        public void playPending() {
            VisibleRange visibleRange = getVisibleRange();
            if (firstVisible != visibleRange.first || lastVisible != visibleRange.first) {
                firstVisible = visibleRange.first;
                lastVisible = visibleRange.last;
                ArrayList<PlayerItemManager.PlayerItem> playerList = itemManager.getItems();
                if (playerList != null) {
                    // Iterating backwards keeps the indexes of items not yet visited valid as
                    // items are removed.
                    for (int i = playerList.size() - 1; i >= 0; --i) {
                        PlayerItemManager.PlayerItem playerItem = playerList.get(i);

                        if (firstVisible > playerItem.position || lastVisible < playerItem.position) {
                            playerItem.stopPlayback();
                            playerList.remove(i);
                        }
                    }
                }
            }
        }

        /**
         * Empty ids are ignored, and ids are compared ignoring case. A matching active player only
         * clears playingIndex, while a matching inactive one starts at its position. Every other
         * active player is stopped and pendingPosition cleared.
         */
        void stopVideo(String vid, int mark, int id) {
            if (TextUtils.isEmpty(vid)) {
                return;
            }

            ArrayList<PlayerItemManager.PlayerItem> playerList = itemManager.getItems();
            if (playerList != null) {
                for (PlayerItemManager.PlayerItem playerItem : playerList) {
                    if (vid.equalsIgnoreCase(playerItem.player.getVideoID())) {
                        if (playerItem.isActive()) {
                            playingIndex = -1;
                        } else {
                            playingIndex = playerItem.position;
                            playerItem.startPlayback(playingIndex);
                        }
                    } else {
                        if (playerItem.isActive()) {
                            pendingPosition = -1;
                            playerItem.stopPlayback();
                        }
                    }
                }
            }
        }

        /**
         * A matching item always plays, and other active items have their view reset when they are
         * ListItemPlayer instances and are then stopped.
         */
        void playVideo(String vid, int mark, int id) {
            if (TextUtils.isEmpty(vid)) {
                return;
            }
            ArrayList<PlayerItemManager.PlayerItem> playerList = itemManager.getItems();
            if (playerList != null) {
                boolean selected = false;
                for (PlayerItemManager.PlayerItem playerItem : playerList) {
                    if (vid.equalsIgnoreCase(playerItem.player.getVideoID())) {
                        playingIndex = playerItem.position;
                        playerItem.player.play(2);
                        selected = true;
                    } else {
                        if (playerItem.isActive()) {
                            pendingPosition = -1;
                            if (playerItem.player instanceof ListItemPlayer) {
                                ((ListItemPlayer) playerItem.player).getPlayerview().reset();
                            }
                            playerItem.stopPlayback();
                        }
                    }
                }
                // When no tracked item matched, player 0 from HifPlayerManager is reset.
                if (!selected) {
                    HifPlayerManager.getInstance().getPlayer(0).reset();
                }
            }
        }
    }

}

/*
 * Shows the dynamic home feed in a pull-to-refresh list and drives autoplay of its video items. A
 * DynamicHomePresenter holds the loaded data, and reloadItems copies it into videoList, the same
 * list the DynamicHomeAdapter reads; onLoadFinished does this when EventBus reports a finished
 * load. Other EventBus messages, several filtered by TAG, update videos or start and stop playback
 * through AutoPlayController, which picks the player to run from PlayerItemManager. Lifecycle
 * calls and setUserVisible enable or disable that controller and start, report and stop a
 * StayTimer.
 */
package com.zendavo.app.main.dynamic.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zendavo.app.R;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.DynamicConstants;
import com.zendavo.app.main.dynamic.StayTimer;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry;
import com.zendavo.app.main.dynamic.home.items.EmptyHeaderItem;
import com.zendavo.app.main.dynamic.video.PlayerItemManager;
import com.zendavo.app.main.dynamic.video.ValueCallback;
import com.zendavo.app.user.fragment.mydetail.MyDetailBaseFragment;
import com.zendavo.app.videodetail.VideoNetworkWarnManager;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.app.view.state.usages.StateEmptyCommonImage;
import com.zendavo.app.view.state.usages.StateErrorCommon;
import com.zendavo.basemodule.EventBusManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicHomeFragment extends MyDetailBaseFragment implements RefreshAbsListView.OnRefreshListener, StateView.ReloadCallBack {
    public static final String TAG = DynamicHomeFragment.class.getSimpleName();

    /**
     * Type strings passed to loadKey and compared in onLoadFinished to choose which list indicator
     * to stop.
     */
    private static final String REFRESH_TYPE = "refrush";
    private static final String NEXT_TYPE = "next";

    DynamicHomeAdapter adapter;
    private DynamicHomePresenter presenter;
    private boolean loadEnabled = true;
    /**
     * Handed to the adapter by reference in onCreate, so it is cleared and refilled in place and
     * never replaced.
     */
    private ArrayList<DynamicTypeRegistry.DynamicItem> videoList;
    RefreshListView listView = null;
    private StateView stateView = null;

    /**
     * False means the next onResume runs a header refresh; resetList sets it false, and onCreate
     * and onResume set it back to true.
     */
    private boolean needRefresh = false;

    /**
     * Shared with the adapter, which registers video rows in it, and with the controller, which
     * plays from it.
     */
    private PlayerItemManager playerManager = new PlayerItemManager();
    private boolean userVisible = false;

    private StayTimer statistics = new StayTimer();
    /**
     * Created in onActivityCreated and null before that. Lifecycle paths check it, while event
     * handlers rely on EventBus registration happening after it is set.
     */
    private AutoPlayController autoPlayController;

    public static DynamicHomeFragment newInstance(Bundle args) {
        DynamicHomeFragment fragment = new DynamicHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoList = new ArrayList<>();
        presenter = createPresenter();

        // Items the presenter already holds are shown at once, before any refresh.
        if (presenter.getItemCount() > 0) {
            reloadItems();
        }

        // Set true so the first onResume does not refresh; onActivityCreated refreshes instead
        // when the list is empty.
        needRefresh = true;
        adapter = new DynamicHomeAdapter(TAG, getActivity(), videoList, playerManager);
    }

    private DynamicHomePresenter createPresenter() {
        DynamicHomePresenter presenter = new DynamicHomePresenter();
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_dynamic_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (RefreshListView) findView(view, R.id.listview_content);
        stateView = (StateView) findView(view, R.id.state_view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnMyScrollListener(scrollListener);

        stateView.setReloadCallBack(this);
        StateEmptyCommonImage emptyView = new StateEmptyCommonImage(getActivity());
        stateView.setEmptyView(emptyView);
        stateView.setErrorView(new StateErrorCommon(getActivity()));

        autoPlayController = new AutoPlayController(listView, playerManager);

        // With no items, a header refresh starts and the loading state shows until onLoadFinished
        // switches to empty or content.
        if (videoList.size() == 0) {
            onHeaderRefresh();
            stateView.showLoading();
        } else {
            stateView.showContent();
        }

        // Registering last means event handlers find the controller, list and state view already
        // set up.
        EventBusManager.getInstance().register(this);
    }


    @Override
    public void onResume() {
        if (!needRefresh) {
            onHeaderRefresh();
            needRefresh = true;
        }

        // The timer starts here only while the fragment is marked visible by setUserVisible.
        if (userVisible) {
            statistics.start();
        }
        super.onResume();
        // Playback resumes through the controller only after super.onResume has run, and only once
        // onActivityCreated has built it.
        if (autoPlayController != null) {
            getController().setEnabled(true);
            getController().schedulePlay(-1, -1, 500L);
        }


    }

    @Override
    public void onPause() {
        // Duration is reported only while visible, but the timer is stopped every time, and the
        // controller is disabled before its playback stops.
        if (userVisible) {
            statistics.reportDuration("");
        }
        statistics.stop();
        if (autoPlayController != null) {
            getController().setEnabled(false);
            getController().stopAllPlayback();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
        DynamicTypeRegistry.clearInstance();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage event) {
        // Events are handled on the main thread and dropped once the activity is finishing.
        // Messages that carry a tag in m_strArg0 act only when it matches TAG ignoring case, so
        // events for other fragments pass by.
        if (event == null || isActivityFinishing()) {
            return;
        }

        if (event.n_message == 32834) {
            resetList();
        } else if (event.n_message == DynamicConstants.EVENT_CODE_36866) {
            // An m_arg0 of 1 forces onLoadFinished to rebuild the list from the presenter even
            // when it already has items.
            if (event.m_arg0 == 1) {
                this.onLoadFinished(event.m_strArg0, true);
            } else {
                this.onLoadFinished(event.m_strArg0, false);
            }
        } else if (event.n_message == 32808) {
            onPlaybackChanged(event.m_arg0);
        } else if (event.n_message == 32824) {
            if (TAG.equalsIgnoreCase(event.m_strArg0)) {
                updateVideo((VideoBean) event.obj);
            }
        } else if (event.n_message == DynamicConstants.EVENT_CODE_36865) {//全局刷新
            if (TAG.equalsIgnoreCase(event.m_strArg0)) {
                listView.startHeaderRefresh();
            }
        } else if (event.n_message == 32821) {
            getController().playPending();
        } else if (event.n_message == 32822) {
            getController().savePlaybackAndStop();
        } else if (event.n_message == DynamicConstants.EVENT_CODE_36870) {
            if (TAG.equalsIgnoreCase(event.m_strArg0)) {
                startVideo(event.m_strArg1, event.m_arg0, event.m_arg1);
            }
        } else if (event.n_message == DynamicConstants.EVENT_CODE_36871) {
            if (TAG.equalsIgnoreCase(event.m_strArg0)) {
                stopVideo(event.m_strArg1, event.m_arg0, event.m_arg1);
            }
        }
    }

    /*
    Reload items model -----------------------------------------
     */

    int reloadItems() {
        videoList.clear();

        if (presenter != null) {
            presenter.loadInto(videoList);
        }

        ensureEmptyItem();
        return videoList.size();
    }

    void ensureEmptyItem() {
        // 没有类型为 1、2、5、6 的条目时在顶部插入空白项
        boolean videoFound = false;
        for (DynamicTypeRegistry.DynamicItem item : videoList) {
            if (item.viewType == 1 ||
                    item.viewType == 2 ||
                    item.viewType == 5 ||
                    item.viewType == 6) {
                videoFound = true;
                break;
            }
        }
        if (!videoFound) {
            videoList.add(0, EmptyHeaderItem.createEmptyItem());
        }
    }

    /***********************refresh events
     * ****************************************************************
     */
    @Override
    public void onReload() {
        onHeaderRefresh();
    }


    @Override
    public void onHeaderRefresh() {
        if (presenter != null) {
            playerManager.releaseAll();
            getController().savePlaybackAndStop();
            presenter.loadKey(REFRESH_TYPE);
        } else {
            listView.finishFooterLoad();
            listView.setFooterRefreshNoMore(true);
        }
    }

    @Override
    public void onFooterLoad() {

        if (presenter != null && !presenter.hasMore()) {
            presenter.discardKey(NEXT_TYPE);
        } else {
            listView.finishFooterLoad();
            listView.setFooterRefreshNoMore(true);
        }
    }

    /* 清空列表，下次 onResume 时重新刷新 */
    private void resetList() {

        if (presenter != null) {
            presenter.reset2();
        }
        if (videoList != null) {
            if (listView != null) {
                listView.setSelection(0);
            }
            videoList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        needRefresh = false;
    }

    /* 加载完成后更新列表、刷新状态和视图状态 */
    public void onLoadFinished(String type, boolean needForceReload) {
        // 检查列表是否为空
        if (needForceReload || videoList.size() == 0) {
            reloadItems();
        }

        // 停止刷新
        if (NEXT_TYPE.equals(type)) {
            listView.finishFooterLoad();
        } else if (REFRESH_TYPE.equals(type)) {
            listView.setHeaderRefreshFinish(true);
        } else {
            listView.setHeaderRefreshFinish(true);
            listView.finishFooterLoad();
        }
        // 视图状态
        if (videoList.size() == 0) {
            stateView.showEmpty();
        } else {
            stateView.showContent();
        }

        // 是否有下一页
        if (presenter != null) {
            boolean hasMore = presenter.hasMore();
            listView.setFooterRefreshNoMore(hasMore);
        }

        // Notifying last makes the adapter draw the rebuilt list after the state view has
        // switched.
        adapter.notifyDataSetChanged();
    }

    /**
     * Only a nonzero state acts. For example, with state 3 and an empty presenter a refresh
     * starts; then, if rows exist, playback resumes when autoplay is supported and is saved and
     * stopped otherwise.
     */
    private void onPlaybackChanged(int playState) {
        if (playState != 0) {
            if (presenter != null && presenter.getItemCount() == 0) {
                onHeaderRefresh();
            }

            if (videoList.size() > 0) {
                if (!VideoNetworkWarnManager.getInstance().isAutoPlaySupported()) {
                    getController().savePlaybackAndStop();
                } else {
                    getController().playPending();
                }
            }
        }

    }

    /* 更新视频信息 */
    private void updateVideo(VideoBean videoBean) {
        // The shown list and the presenter's own copy are both updated, but the adapter is
        // notified only when the shown list changed.
        boolean hasChanged = false;
        if (videoList != null) {
            hasChanged = DynamicHomePresenter.updateVideoInList(videoList, videoBean);
        }
        if (presenter != null) {
            presenter.updateVideo(videoBean);
        }
        if (hasChanged && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null id does nothing. After a removal the adapter redraws and the controller reschedules
     * playback, since the removed row may have held the playing video.
     */
    private void removeVideo(String videoId) {
        if (videoId != null) {
            boolean hasChanged = false;
            if (videoList != null) {
                hasChanged = DynamicHomePresenter.removeVideoById(videoList, videoId);
            }
            if (presenter != null) {
                presenter.removeVideo(videoId);
            }
            if (hasChanged && adapter != null) {
                adapter.notifyDataSetChanged();
                getController().schedulePlay(-1, -1, 300);
            }
        }
    }

    AutoPlayController getController() {
        return autoPlayController;
    }


    /*
    Lifecycle -------------------------------------------------------

     */
    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
        if (userVisible) {
            statistics.start();
        } else {
            statistics.reportDuration("");
            statistics.stop();
        }

        if (autoPlayController != null) {
            getController().setActive(userVisible);
            if (userVisible) {
                getController().setEnabled(true);
                getController().playPending();
            } else {
                getController().setEnabled(false);
                getController().savePlaybackAndStop();
            }
        }
    }

    /**
     * Built at construction with this fragment, then attached to the list in onActivityCreated.
     */
    private AbsListView.OnScrollListener scrollListener = new HomeScrollListener(this);
    /*
    AutoPlay ---------------------------------------------------------
     */

    private void startVideo(String type, int start, int arg1) {
        getController().startPlaying(type, start, arg1);
    }

    private void stopVideo(String type, int start, int arg1) {
        getController().updatePlaying(type, start, arg1);
    }

    /**
     * Keeps in playingPosition the list position chosen to play, with -1 meaning none.
     * findPlayablePosition hands that position back to ValueCallback only while its row shows on
     * screen.
     */
    class AutoPlayController extends ValueCallback {
        int playingPosition = -1;

        public AutoPlayController(ListView listView, PlayerItemManager manager) {
            super(listView, manager);
        }

        @Override
        protected int findPlayablePosition(VisibleRange range) {
            if (range.first > range.last) {
                return -1;
            }
            if (playingPosition == -1) {
                return -1;
            }
            final int pos = playingPosition;
            PlayerItemManager.PlayerItem item = itemManager.findByPosition(pos);
            if (item != null) {
                // Visible height is height minus the part scrolled above the top. For example, top
                // -120 and height 400 gives 280. When the item is found, the chosen position is
                // returned only while part of it shows.
                int top = item.view.getTop();
                int height = item.view.getHeight();
                if (top < 0) {
                    height += top;
                }
                if (height > 0) {
                    return pos;
                }
                return -1;
            }
            return -1;
        }

        /**
         * An empty vid does nothing. For the item whose player holds vid, an active one clears
         * playingPosition and an idle one becomes it; every other active item is stopped and the
         * inherited pendingPosition cleared. Example: vid on idle row 4 while row 2 plays stops
         * row 2, sets playingPosition to 4 and calls playPending. If no item matches,
         * playingPosition keeps its previous value.
         */
        void updatePlaying(String vid, int start, int arg1) {
            if (TextUtils.isEmpty(vid)) {
                return;
            }
            ArrayList<PlayerItemManager.PlayerItem> items = itemManager.getItems();
            if (items != null) {
                for (PlayerItemManager.PlayerItem item : items) {
                    final String id2 = item.player.getVideoID();
                    if (vid.equalsIgnoreCase(id2)) {
                        if (item.isActive()) { // is playing
                            playingPosition = -1;
                        } else {
                            playingPosition = item.position;
                        }
                    } else {
                        if (item.isActive()) { // is playing
                            pendingPosition = -1;
                            item.stopPlayback();
                        }
                    }
                }
                if (playingPosition != -1) {
                    playPending();
                }
            }
        }

        /**
         * Unlike updatePlaying, the matching player is started directly with play(2) whether or
         * not it is active, and playPending is not called; other active players are still stopped
         * and pendingPosition cleared.
         */
        void startPlaying(String vid, int start, int arg1) {
            if (TextUtils.isEmpty(vid)) {
                return;
            }
            ArrayList<PlayerItemManager.PlayerItem> items = itemManager.getItems();
            if (items != null) {
                for (PlayerItemManager.PlayerItem item : items) {
                    final String id2 = item.player.getVideoID();
                    if (vid.equalsIgnoreCase(id2)) {
                        playingPosition = item.position;
                        item.player.play(2);
                    } else {
                        if (item.isActive()) { // is playing
                            pendingPosition = -1;
                            item.stopPlayback();
                        }
                    }
                }
            }
        }
    }

}

/*
 * Shows online songs with paging and keyword search. onActivityCreated loads the first page and
 * registers for bus events. A footer pull loads the next page from the saved offset, and goes to
 * search instead when a keyword is set. MusicListCallback and SearchCallback receive the responses
 * and write listView, musicList, adapter, hasMore and offset through package access. Download and
 * play events find the visible row for a song id and update both its bean and its ItemStateView.
 */
package com.zendavo.app.live.music.musiclist.netlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.live.music.MusicApi;
import com.zendavo.app.live.music.MusicCache;
import com.zendavo.app.live.music.MusicPlaylist;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.download.MusicDownloader;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.basemodule.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @comments 网络歌曲列表
 */

public class NetListFragment extends BaseFragment implements RefreshAbsListView.OnRefreshListener {
    /**
     * Package-private so that the callbacks and SearchKeyListener can reach these views and this
     * state.
     */
    RefreshListView listView = null;
    MusicListAdapter adapter = null;

    MusicSearchView searchView = null;
    List<MusicBean> musicList = null;
    TextView noResultView = null;

    /**
     * The paging cursor returned by the server. Empty means the first page, which also makes the
     * callback clear the list before adding.
     */
    String offset = "";
    /**
     * Set from each successful response; while it is false, footer pulls only close the indicator.
     */
    boolean hasMore = true;
    /**
     * While non-empty, footer pulls continue the search instead of the plain list.
     */
    String keyword = "";// 搜索关键字

    public NetListFragment() {

    }

    public static NetListFragment newInstance() {
        NetListFragment fragment = new NetListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popup_music_list_net, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (RefreshListView) view.findViewById(R.id.listview_music_net);
        musicList = new ArrayList<>();
        adapter = new MusicListAdapter(getActivity(), musicList);
        listView.setAdapter(adapter);
        // Header pull is turned off, which matches the empty onHeaderRefresh below.
        listView.setHeaderRefreshEnable(false);
        listView.setOnRefreshListener(this);

        noResultView = (TextView) view.findViewById(R.id.tv_search_no_result);
        searchView = (MusicSearchView) view.findViewById(R.id.search_view);
        searchView.setOnSearchKeyCallBack(searchListener);

        noResultView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        offset = "";
        loadMusic(offset);

        // Registered after the first request and unregistered in onDestroyView, so bus events are
        // handled only while the views exist.
        EventBusManager.getInstance().register(this);
    }


    @Override
    public void onDestroyView() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHeaderRefresh() {

    }

    @Override
    public void onFooterLoad() {
        if (hasMore) {
            if (TextUtils.isEmpty(keyword)) {
                loadMusic(offset);
            } else {
                searchMusic(keyword, offset);
            }
        } else {
            listView.finishFooterLoad();
        }
    }

    /**
     * 加载音乐列表
     *
     * @param offset
     */
    void loadMusic(String offset) {
        // An empty offset marks a first page, and the callback then replaces the rows instead of
        // appending.
        boolean needRefresh = TextUtils.isEmpty(offset);
        MusicApi api = new MusicApi();
        api.fetchMusicList(offset, new MusicListCallback(this, needRefresh));
    }

    /**
     * 搜索音乐
     *
     * @param keyword 关键字
     * @param offset  数据偏移量
     */
    public void searchMusic(String keyword, String offset) {
        boolean needRefresh = TextUtils.isEmpty(offset);
        MusicApi api = new MusicApi();
        api.searchMusic(keyword, offset, new SearchCallback(this, needRefresh));
    }

    /**
     * A field initializer, so it exists at construction, before onViewCreated hands it to the
     * search view.
     */
    private MusicSearchView.SearchKeyCallBack searchListener = new SearchKeyListener(this);

    /**
     * 设置下载状态
     *
     * @param musicBean
     */
    void updateDownloadState(MusicBean musicBean) {
        // A song found in the cache counts as downloaded, whatever the downloader reports.
        if (MusicCache.getInstance().containsMusicId(musicBean.mid))// 已经下载
        {
            musicBean.download_state = 2;
        } else {
            // The string from getPath serves both as the in-progress test and as the percentage
            // text the row shows.
            String downloadProgress = MusicDownloader.getInstance().getPath(musicBean.mid);
            if (!TextUtils.isEmpty(downloadProgress))// 下载中
            {
                musicBean.download_state = 1;
                musicBean.str_download_percent = downloadProgress;
            } else// 未下载
            {
                musicBean.download_state = 0;
            }
        }
    }

    /**
     * 下载事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(MusicDownloader.DownloadEvent event) {
        if (event == null)
            return;

        if (isActivityFinishing())
            return;

        // Event states 1, 2 and 3 are passed through unchanged as download_state; any other value
        // is ignored.
        switch (event.state) {
            case 1: {
                updateItemState(event.mid, event.progress, 1);
            }
            break;
            case 2: {
                updateItemState(event.mid, event.progress, 2);
            }
            break;
            case 3: {
                updateItemState(event.mid, event.progress, 3);
            }
            break;
        }
    }

    /**
     * 播放事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage event) {
        if (event == null)
            return;

        if (isActivityFinishing())
            return;

        // Three message codes are handled, each carrying the song id in m_arg2: the first shows
        // the row as playing, the second as ready, and the third resets it to the download state.
        if (event.n_message == 32897) {
            ItemStateView itemStateView = findItemView(event.m_arg2);
            if (itemStateView != null)
                itemStateView.showPlaying();
        } else if (event.n_message == 32898) {
            ItemStateView itemStateView = findItemView(event.m_arg2);
            if (itemStateView != null)
                itemStateView.showReady();
        } else if (event.n_message == 32899) {
            ItemStateView itemStateView = findItemView(event.m_arg2);
            if (itemStateView != null) {
                MusicBean musicBean = itemStateView.getCurrentMusicBean();
                if (musicBean != null) {
                    musicBean.download_state = 0;
                }
                itemStateView.showDownload();
            } else {
                // The row is not on screen, so every bean with that id is reset and will show the
                // download button when it is bound again.
                for (MusicBean bean : musicList) {
                    if (bean.mid == event.m_arg2) {
                        bean.download_state = 0;
                    }
                }
            }
        }
    }

    /**
     * 下载的item的状态
     *
     * @param mid      音乐ID
     * @param progress 下载进度字符串：2%
     * @param state    下载状态
     */
    private void updateItemState(long mid, String progress, int state) {
        ItemStateView itemStateView = findItemView(mid);
        if (itemStateView != null) {
            MusicBean musicBean = itemStateView.getCurrentMusicBean();
            // The bean is updated too, so a later rebind by the adapter shows the same state as
            // the row does now.
            if (musicBean != null) {
                musicBean.download_state = state;
                musicBean.str_download_percent = progress;
            }

            if (state == 1) {
                itemStateView.setStateDownloadIng(progress);
            } else if (state == 2) {
                // A finished download shows the playing state if the song is already the
                // playlist's current one.
                if (MusicPlaylist.getInstance().isCurrent(musicBean)) {
                    itemStateView.showPlaying();
                } else {
                    itemStateView.showReady();
                }
            } else if (state == 3) {
                itemStateView.showDownload();
            }
        }
    }

    /**
     * 找到对应的下载的item
     *
     * @param docId
     * @return
     */
    private ItemStateView findItemView(long docId) {
        ItemStateView itemStateView = null;
        try {
            // Only rows attached to the list are searched. A row counts only if its root is a
            // RelativeLayout whose first child is the ItemStateView. The first match is returned,
            // and null is returned when none matches.
            for (int i = 0; i < listView.getChildCount(); i++) {
                View child = listView.getChildAt(i);
                if (child == null || !(child instanceof RelativeLayout)) {
                    continue;
                }
                RelativeLayout linearLayout = (RelativeLayout) child;
                if (linearLayout == null || linearLayout.getChildCount() <= 0) {
                    continue;
                }
                View child2 = linearLayout.getChildAt(0);
                if (child2 == null || !(child2 instanceof ItemStateView)) {
                    continue;
                }
                itemStateView = (ItemStateView) child2;
                MusicBean musicBean = itemStateView.getCurrentMusicBean();
                if (musicBean != null && musicBean.mid == docId) {
                    return itemStateView;
                }

            }
        } catch (Throwable t) {
            // Any exception while walking the rows is printed and treated as no match.
            t.printStackTrace();
        }
        return null;
    }
}

/*
 * Lists the downloaded songs under a play-rule header. It loads them from MusicCache through
 * LocalMusicLoadCallback once the activity exists. It then listens on the event bus: play and stop
 * messages restyle the matching visible row, and a download event with state 2 adds the new song
 * to the top. A long press opens a delete confirmation handled by DeleteConfirmListener, except
 * for the song MusicPlaylist reports as current.
 */
package com.zendavo.app.live.music.musiclist.locallist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.live.music.MusicCache;
import com.zendavo.app.live.music.MusicPlaylist;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.download.MusicDownloader;
import com.zendavo.app.live.music.musiclist.netlist.ItemStateView;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.view.dialog.CustomDialog;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.basemodule.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已下载歌曲列表
 */

public class LocalListFragment extends BaseFragment implements AdapterView.OnItemLongClickListener {
    /**
     * Package-private, like adapter, musicList and emptyView, so LocalMusicLoadCallback and
     * DeleteConfirmListener can update them.
     */
    RefreshListView listView = null;

    LocalMusicAdapter adapter = null;
    /**
     * The adapter holds this same list, so edits here followed by notifyDataSetChanged change the
     * rows.
     */
    List<MusicBean> musicList = null;
    private PlayRuleView playRuleView = null;
    TextView emptyView = null;

    public static LocalListFragment newInstance() {
        LocalListFragment fragment = new LocalListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popup_music_list_local, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (TextView) view.findViewById(R.id.tv_tips_no_download_music);
        listView = (RefreshListView) view.findViewById(R.id.listview_music_local);

        playRuleView = new PlayRuleView(getActivity());
        // The header is added before setAdapter.
        listView.addHeaderView(playRuleView);
        musicList = new ArrayList<>();
        adapter = new LocalMusicAdapter(getActivity(), musicList);
        listView.setAdapter(adapter);

        // Pull-to-refresh is switched off at both ends; the list only changes through the cache
        // query and events.
        listView.setHeaderRefreshEnable(false);
        listView.setFooterRefreshEnable(false);
        listView.setOnItemLongClickListener(this);
        // The empty tip stays hidden until the first query result decides which view to show.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The query runs before registering for events.
        loadLocalMusic();
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    private void loadLocalMusic() {
        MusicCache.getInstance().queryAll(new LocalMusicLoadCallback(this));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true only for the current song consumes the press without a dialog. Any other
        // song gets the confirmation, and false is returned.
        boolean result = false;
        if (id >= 0 && id <= musicList.size()) {
            final MusicBean bean = musicList.get((int) id);
            if (MusicPlaylist.getInstance().isCurrent(bean)) {
                result = true;
            } else {
                CustomDialog customDialog = new CustomDialog(getActivity());
                customDialog.setMessage("确认删除歌曲？");
                customDialog.setActionListener(new DeleteConfirmListener(this, bean, id));
                customDialog.show();
            }
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage eventMessage) {
        if (eventMessage != null && !isActivityFinishing()) {
            // For 32897 the matching row switches to showPlaying, and for 32898 to showReady. A
            // song that is not on screen is skipped.
            if (eventMessage.n_message == 32897) {
                ItemStateView view = findItemView(eventMessage.m_arg2);
                if (view != null) {
                    Logger.logVerbose("MusicList", "MESSAGE_PLAY_MUSIC=" + eventMessage.m_arg2);
                    view.showPlaying();
                }
            } else if (eventMessage.n_message == 32898) {
                ItemStateView view = findItemView(eventMessage.m_arg2);
                if (view != null) {
                    Logger.logVerbose("MusicList", "MESSAGE_STOP_MUSIC=" + eventMessage.m_arg2);
                    view.showReady();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(MusicDownloader.DownloadEvent downloadEvent) {
        if (downloadEvent != null && !isActivityFinishing()) {
            if (downloadEvent.state == 2) {
                // The cached bean is cloned before download_state is set to 2, so the cache's own
                // object is not changed. A null clone skips the insert.
                MusicBean musicBean = MusicCache.getInstance().getMusic(downloadEvent.mid);
                if (musicBean != null && musicBean.clone() != null) {
                    musicBean = (MusicBean) musicBean.clone();
                    musicBean.download_state = 2;
                    // Insertion at 0 puts the newest download first and reveals the list even if
                    // it was empty.
                    musicList.add(0, musicBean);
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Searches only rows currently attached to the ListView, each expected to be a RelativeLayout
     * whose first child is an ItemStateView. It matches on the bean's mid, and null means no
     * visible row holds that song. Any Throwable is printed and the return in finally still hands
     * back the result so far.
     */
    private ItemStateView findItemView(long mid) {
        ItemStateView view = null;
        try {
            for (int i = 0; i < listView.getChildCount(); ++i) {
                View child = listView.getChildAt(i);
                if (child != null && child instanceof RelativeLayout) {
                    RelativeLayout container = (RelativeLayout) child;
                    if (container != null && container.getChildCount() > 0) {
                        View itemView = container.getChildAt(0);
                        if (itemView != null && itemView instanceof ItemStateView) {
                            ItemStateView itemStateView = (ItemStateView) itemView;
                            MusicBean currentMusicBean = itemStateView.getCurrentMusicBean();
                            if (currentMusicBean != null && currentMusicBean.mid == mid) {
                                view = itemStateView;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            return view;
        }
    }
}

/*
 * Maps actions from the full music player to their effects. Action 1 collapses it to the icon
 * player, and 2, 3 and 5 open the list, forward a control click or close the music on
 * LiveAuthorActivity. Actions 7 and 8 step the shared MusicPlaylist forward or back.
 */
package com.zendavo.app.live.view;

import android.view.View;

import com.zendavo.app.live.LiveAuthorActivity;
import com.zendavo.app.live.music.MusicPlaylist;
import com.zendavo.app.live.music.musicbar.MusicPlayer;
import com.zendavo.app.live.music.musiclist.MusicListContainerFragment;

class MusicPlayerCallback implements MusicPlayer.OnActionListener {

    final LivingAuthorView view;

    MusicPlayerCallback(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public boolean onAction(int action) {
        if (action == 1) {
            //刷新播放器为图标形式
            //加载icon播放器
            view.musicIconPlayer.setPlayer(view.playerCallback);
            view.musicIconPlayer.setVisibility(View.VISIBLE);
            view.musicIconPlayer.onReset();
            view.rootLayout.addView(view.musicIconPlayer);
            view.rootLayout.removeView(view.musicPlayer);
            view.musicPlayer.setVisibility(View.GONE);
            view.musicPlayer.setPlayer(null);
        } else if (action == 3) {
            if (view.context2 instanceof LiveAuthorActivity) {
                ((LiveAuthorActivity) view.context2).onMusicCtrlClick();
            }
        } else if (action == 2) {
            //列表
            if (view.context2 instanceof LiveAuthorActivity) {
                MusicListContainerFragment.showMusicList((LiveAuthorActivity) view.getContext());
            }
        } else if (action == 5) {
            //关闭音乐
            if (view.context2 instanceof LiveAuthorActivity) {
                ((LiveAuthorActivity) view.context2).closeMusic(2);
            }
            // detachMusic runs even when the context is not a LiveAuthorActivity, so the view
            // still drops its music UI.
            view.detachMusic();
        } else if (action == 8) {
            // Actions 8 and 7 only move the playlist and return true.
            MusicPlaylist.getInstance().getLastSong();
            return true;
        } else if (action == 7) {
            MusicPlaylist.getInstance().getNextSong();
            return true;
        }
        // Every other action, including the ones handled above, returns false.
        return false;
    }
}

/*
 * Dialog callback that deletes one downloaded song after the user confirms. The mp3 file is
 * deleted and the row removed on the calling thread, and the empty view replaces the list once
 * nothing is left. DeleteMusicTask then runs on the AsyncTask thread pool to drop the cache entry
 * and post an event.
 */
package com.zendavo.app.live.music.musiclist.locallist;

import android.os.AsyncTask;
import android.view.View;

import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.download.MusicDownloader;
import com.zendavo.app.view.dialog.CustomDialog;

import java.io.File;

class DeleteConfirmListener implements CustomDialog.DialogActionListener {
    final LocalListFragment fragment;
    final MusicBean bean;
    /**
     * This is the id from onItemLongClick. It is cast to int and used directly as the index into
     * musicList.
     */
    final long position;

    DeleteConfirmListener(LocalListFragment fragment, MusicBean bean, long position) {
        this.fragment = fragment;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        File file = new File(MusicDownloader.getInstance().getMp3Path(bean.mid));
        // The boolean result of delete is not checked, so the row is removed even if the file
        // stays.
        file.delete();

        fragment.musicList.remove((int) position);
        fragment.adapter.notifyDataSetChanged();

        if (fragment.musicList.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new DeleteMusicTask(this));
    }

    @Override
    public void onCancel() {

    }
}

/*
 * Background step of a deletion: it removes the bean from MusicCache and then posts an
 * EventMessage with code 32899, carrying the song's mid in m_arg2.
 */
package com.zendavo.app.live.music.musiclist.locallist;

import com.zendavo.app.live.music.MusicCache;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;

class DeleteMusicTask implements Runnable {

    final DeleteConfirmListener listener;

    DeleteMusicTask(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MusicCache.getInstance().removeMusic(listener.bean);

        EventMessage eventMessage = new EventMessage(32899);
        eventMessage.m_arg2 = listener.bean.mid;
        EventBusManager.getInstance().post(eventMessage);
    }
}

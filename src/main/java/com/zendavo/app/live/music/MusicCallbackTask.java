/*
 * Delivers a finished query's music list to the callback stored on its MusicQueryTask, doing
 * nothing when that callback is null.
 */
package com.zendavo.app.live.music;

import java.util.List;

class MusicCallbackTask implements Runnable {
    final MusicQueryTask task;
    final List musics;

    MusicCallbackTask(MusicQueryTask task, List musics) {
        this.task = task;
        this.musics = musics;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onResult(musics);
        }
    }
}

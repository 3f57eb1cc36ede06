package com.brarario.android.media;

import android.os.Handler;
import android.os.HandlerThread;

public class MediaHandlerThread implements Runnable {

    private HandlerThread mHandlerThread;
    private Handler mHandler;

    public synchronized void post(Runnable runnable) {
        // 多资源共享一个Thread
        if(mHandlerThread == null){
            // 命名当前Thread
            mHandlerThread = new HandlerThread("MediaHandlerThread");
            // 启动Thread，之后才能取得Looper
            mHandlerThread.start();
            // 关联ThreadLoop
            mHandler = new Handler(mHandlerThread.getLooper());
            // The thread, looper and handler are created once on the first post and reused by
            // later calls; the runnable argument is posted on every call, and this object once
            // after five seconds.
            mHandler.postDelayed(this, 5 * 1000);
        }
        mHandler.post(runnable);
    }

    @Override
    public void run() {

    }

}

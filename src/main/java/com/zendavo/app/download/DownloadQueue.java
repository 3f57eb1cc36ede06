/*
 * Keeps a single process-wide queue that releases one DownloadItem at a time. enqueue adds an item
 * unless an equal one is still waiting, and dispatch hands the head to the callback only while the
 * busy flag is clear, then sets the flag. The consumer must call onTaskFinished when its work
 * ends; that clears the flag and dispatches the next item, and without it nothing further is
 * released.
 */
package com.zendavo.app.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadQueue {
    /**
     * Task ready callback.
     */
    public interface Callback {
        void onTaskReady(DownloadItem nextStartsTask);
    }

    private  static DownloadQueue instance = null;
    private  BlockingQueue<DownloadItem> queue =null;
    private AtomicBoolean busy;

        private DownloadQueue() {
            queue =new LinkedBlockingQueue<>();
            busy =new AtomicBoolean(false);
        }
    public static DownloadQueue getInstance(){
        if(instance ==null){
            synchronized (DownloadQueue.class){
                if(instance ==null){
                    instance =new DownloadQueue();
                }
            }
        }
        return  instance;
    }
    public void enqueue(DownloadItem item, Callback callback) {
            // contains sees only items still waiting, so an equal item that is already being
            // downloaded can be queued again.
            if (!queue.contains(item)){
                queue.add(item);
            }
        dispatch(callback);
    }
    public void dispatch(Callback callback){
            if(!busy.get()){
                DownloadItem item =queue.poll();
                if(item !=null){
                    if(callback !=null){
                        callback.onTaskReady(item);
                    }
                    busy.set(true);
                }
            }
    }
    public void onTaskFinished(Callback callback){
            busy.set(false);
        dispatch(callback);
    }
}

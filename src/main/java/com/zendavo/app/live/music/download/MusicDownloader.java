/*
 * Singleton that runs song downloads. enqueue puts a copy of a song on a blocking queue; a
 * DownloadLoop takes each copy and runs a DownloadTask on a fixed pool, and each task reports
 * through filePaths and EventBus DownloadEvents. start() must run before enqueue, because it
 * creates the queue and the executor. stop() shuts down the pool and wakes the loop so that it
 * exits. Per-song files live at <app dir>music/<mid>/<mid>.mp3 or .lrc.
 */
package com.zendavo.app.live.music.download;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.bitmap.ExifHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

public class MusicDownloader {
	/**
	 * Posted on each progress change, success or failure; progress is a percent string such as
	 * 42%, "100%" on success and empty on failure.
	 */
	public static class DownloadEvent {
	    public static final int STATE_IDLE = 0;
	    public static final int STATE_PROGRESS = 1;  //正在下载
	    public static final int STATE_SUCCESS = 2;   //下载成功
	    public static final int STATE_FAILED = 3;    //下载失败

	    public long mid;
	    public int state = STATE_PROGRESS;
	    public String progress;
	}
	
	private static final String MP3_SUFFIX = ".mp3";
    private static final String LRC_SUFFIX = ".lrc";
    private static final String LOAD_SUFFIX = ".load";
    private static final int MAX_CONCURRENT = 5;

    //后台线程调用
    ExecutorService executor;
    BlockingDeque<MusicBean> pendingQueue;
    /**
     * Song id mapped to its current percent text while its download runs; the entry is removed
     * when the download ends, so getPath returns empty for idle songs.
     */
    Map<Long, String> filePaths = new HashMap<>();
    boolean running = false;
    
    static MusicDownloader instance;
    /**
     * Number of DownloadTasks inside run; enqueue refuses new songs once this reaches
     * MAX_CONCURRENT.
     */
    AtomicInteger activeCount = new AtomicInteger(0);
    
    public static MusicDownloader getInstance() {
    	if (instance == null)
    		instance = new MusicDownloader();
    	return instance;
    }
    
    void postEvent(long songId, String progress, int state) {
        DownloadEvent downloadEvent = new DownloadEvent();
        downloadEvent.state = state;
        downloadEvent.mid = songId;
        downloadEvent.progress = progress;
        EventBusManager.getInstance().post(downloadEvent);
	}
    
    private String getMusicDir() {
        String musicDir = ExifHelper.getAppDir(FLApplication
                .getInstance())
                + "music"
                + File.separator;
        ExifHelper.ensureDirectory(musicDir);
        return musicDir;
    }
    
    public void start() {
        this.running = true;
        clearPaths();
        pendingQueue = new LinkedBlockingDeque<>();
        // One thread more than MAX_CONCURRENT, because DownloadLoop holds a pool thread for as
        // long as it runs, which leaves five threads for tasks.
        executor = Executors.newFixedThreadPool(MAX_CONCURRENT + 1);
        executor.execute(new DownloadLoop(this));
    }
    
    /**
     * Stores the progress text for mid, or drops the entry when remove is true; it is synchronized
     * because task threads write the map and getPath reads it.
     */
    synchronized void updatePath(boolean remove, long mid, String path) {
        if (remove) {
            filePaths.remove(mid);
        } else {
            filePaths.put(mid, path);
        }
	}

	private synchronized void clearPaths() {
	    filePaths.clear();
	}

    public void stop() {
        if (executor != null) {
            // shutdown lets tasks already submitted go on; they stop at their next read because
            // running becomes false.
            executor.shutdown();
            executor = null;
        }
        running = false;
        clearPaths();
        if (pendingQueue != null) {
            pendingQueue.clear();
            // running is already false here, so this empty bean only wakes the loop's blocking
            // poll and is never downloaded.
            pendingQueue.offer(new MusicBean());
        }
    }

    /**
     * 根据mid得到对应歌曲的下载状态
     */
    public synchronized String getPath(long mid) {
        if (filePaths.containsKey(mid)) {
            return filePaths.get(mid);
        } else {
            return "";
        }
    }
    
    public String getDir(long mid) {
        StringBuilder sb = new StringBuilder();
        sb.append(getMusicDir());
        sb.append(mid);
        sb.append(File.separator);
        String dir = sb.toString();
        ExifHelper.ensureDirectory(dir);
        return dir;
    }

    /**
     * Example: mid 42 gives <music dir>42/42.mp3.
     */
    public String getMp3Path(long mid) {
        StringBuilder sb = new StringBuilder();
        sb.append(getDir(mid));
        sb.append(mid);
        sb.append(MP3_SUFFIX);
        return sb.toString();
    }

    public String getLrcPath(long mid) {
        StringBuilder sb = new StringBuilder();
        sb.append(getDir(mid));
        sb.append(mid);
        sb.append(LRC_SUFFIX);
        return sb.toString();
    }

    public boolean hasMp3(long mid) {
        String path = getMp3Path(mid);
        File f = new File(path);
        return f.isFile();
    }

    public boolean hasLrc(long mid) {
        String path = getLrcPath(mid);
        File f = new File(path);
        return f.isFile();
    }
    
    /**
     * Returns false without queuing when MAX_CONCURRENT tasks are running. Otherwise it queues
     * bean.clone() and, if a lyrics URL is set, also starts the lyrics download.
     */
    public boolean enqueue(MusicBean bean) {
        boolean offered;
        //超出任务直接end
        if (activeCount.get() >= MAX_CONCURRENT) {
            offered = false;
        } else {
            MusicBean copy = (MusicBean) bean.clone();
            pendingQueue.offer(copy);
            if (!TextUtils.isEmpty(bean.lyrics)) {
                //添加歌词下载任务
                MusicDownloadHelper.download(bean.lyrics, null, bean.mid);
            }
            offered = true;
        }
        Logger.logError("MusicDownloader", "offer deque is:" + offered);
        return offered;
    }
}

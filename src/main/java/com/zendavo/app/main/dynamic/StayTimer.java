/*
 * Measures how long a screen stays open and sends stay and browse statistics, but only while the
 * timer is started. start records the time, and reportDuration sends the elapsed whole seconds
 * once per start. reportOnce sends each video id once, across all instances. schedule posts tasks
 * through a Handler, and StayTimerCallback runs them only if the timer is still running.
 */
package com.zendavo.app.main.dynamic;

import android.os.Handler;
import android.os.Message;

import com.zendavo.app.stats.VodStats;

import java.util.HashMap;
import java.util.HashSet;

public class StayTimer {
    private static HashSet<String> reportedKeys;
    boolean running;
    private long startTime;
    Handler handler;
    private HashMap<Integer, DelayedTask> tasks;

    static {
        StayTimer.reportedKeys = new HashSet<>();
    }

    public StayTimer() {
        super();
        running = false;
        // -1 marks that no duration is pending. reportDuration resets it after sending, so a
        // second call returns false until start runs again.
        startTime = -1L;
        handler = new Handler(new StayTimerCallback(this));
        tasks = new HashMap<>();
    }

    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean reportDuration(String screenSource) {
        boolean rtn;
        if(running) {
            if(startTime == -1L) {
            }
            else {
                long duration = System.currentTimeMillis();
                // Example: 125400 ms after start gives 125 seconds, because integer division drops
                // the remainder.
                duration = (duration - startTime) / 1000L;
                VodStats.reportEnterCategory(startTime, duration, screenSource);
                startTime = -1L;
                rtn = true;
                return rtn;
            }
        }

        rtn = false;
        return rtn;
    }

    public boolean reportOnce(String loc, String videoid) {
        boolean rtn;
        if(!running) {
            rtn = false;
        }
        else if(StayTimer.reportedKeys.contains(videoid)) {
            rtn = true;
        }
        else {
            // Once the shared set holds more than 5000 ids it is emptied, which bounds its size;
            // ids seen before may then be reported again.
            if(StayTimer.reportedKeys.size() > 5000) {
                StayTimer.reportedKeys.clear();
            }

            StayTimer.reportedKeys.add(videoid);
            VodStats.reportBrowseVod(loc, videoid);
            rtn = true;
        }

        return rtn;
    }

    public void schedule(int what, DelayedTask t, long delay) {
        if(this.handler != null && running && t != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = t;
            this.handler.sendMessageDelayed(msg, delay);
        }
    }

    public void cancelTask(int what) {
        if(this.handler != null) {
            this.handler.removeMessages(what);
        }
    }

    public interface DelayedTask {
        void execute();
    }
}

/*
 * Wraps one IjkVideoPlayer with a mirror of its state, progress reporting, a single attached owner
 * and a string key-value store. The player's state callback updates currentState and targetState
 * and forwards them to the progress listener. It starts a 100 ms timer while playing and stops it
 * when idle or completed. The timer posts to a main-looper handler, which reads duration and
 * position and reports them, while PlayerInfoListener tracks buffering. attachListener and
 * detachListener keep at most one PlayerAttachCallback and tell the old one it is detached before
 * the new one is told it is attached.
 */
package com.zendavo.app.module.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zendavo.app.FLApplication;

import java.util.HashMap;
import java.util.Timer;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoPlayer;
import tv.danmaku.ijk.media.example.widget.media.TextureRenderView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放器
 */
public class HifPlayer {

    /**
     * Implemented by the current owner of the player; the int argument is passed through unchanged
     * from attachListener or detachListener.
     */
    public interface PlayerAttachCallback {
        void onAttached(HifPlayer player, int fromType);
        void onDetached(HifPlayer player, int toType);
    }

    public interface PlayerProgressCallback {
        void onPlayerStateChanged(int playerState, int targetState);
        void onProgressUpdate(int duration, int position);
        void onBufferingUpdate(int duration, int bufferPosition);
        boolean onInfo(int what, int extra);
    }

    private static final String LOG_TAG = "HifPlayer";

    /**
     * The timer logic below compares reported states with PLAYING, IDLE and COMPLETED; the other
     * codes leave the timer as it is.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    public static final String KEY_STATE = "state";
    public static final String KEY_PLAY_PROGRESS = "play_progress";

    /**
     * Every accessor below synchronizes on this map itself, so the extras can be used from several
     * threads.
     */
    private HashMap<String, String> extras = new HashMap<>();
    IjkVideoPlayer player;
    private PlayerStateListener playerStateListener;
    private ProgressHandler progressHandler;
    IMediaPlayer.OnInfoListener infoListener;
    private String tag = "";
    private String url = "";
    /**
     * Mirrors of the last values from PlayerStateListener; they start at IDLE, and reset and
     * release do not change them.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private RenderCallback renderCallback;

    /** Told of the view the player renders into. */
    public interface RenderCallback {
        void onRenderViewSet(TextureRenderView view);
    }
    /*Buffering flag*/
    boolean buffering = false;

    /**
     * Last buffer percentage that was reported; updateBufferProgress reports again only when the
     * value changes.
     */
    private int bufferPercentage = 0;
    /*Player attach-detach callback*/
    private PlayerAttachCallback currentListener;
    /*Progress listener*/
    PlayerProgressCallback progressListener;

    public static final int TIMEOUT_MS = 1000;

    public HifPlayer() {
        // The state and info listeners are built before the player so that both can be handed to
        // it right away.
        playerStateListener = new PlayerStateListener();
        infoListener = new PlayerInfoListener(this);
        player = new IjkVideoPlayer(FLApplication.getInstance().getApplicationContext());
        player.a(this.playerStateListener);
        this.progressHandler = new ProgressHandler();
        this.player.a(infoListener);
    }

    public IjkVideoPlayer getPlayer() {
        return player;
    }

    /*Add attach callback*/
    public boolean attachListener(PlayerAttachCallback listener, int fromType) {
        // Returns false only for null. Re-attaching the current listener returns true and fires no
        // callbacks. E.g. with A attached, attaching B calls A.onDetached(fromType) and then
        // B.onAttached(fromType).
        boolean b = true;
        if (listener == null) {
            b = false;
        } else {
            if (listener != this.currentListener) {
                if (this.currentListener != null) {
                    this.currentListener.onDetached(this, fromType);
                }
                this.currentListener = listener;
                this.currentListener.onAttached(this, fromType);
            }
        }
        return b;
    }

    /*Remove attach callback*/
    public boolean detachListener(PlayerAttachCallback listener, int toType) {
        // Only the current listener can detach; null or any other listener returns false and
        // changes nothing.
        boolean b = false;
        if (listener != null && listener == this.currentListener) {
            this.currentListener.onDetached(this, toType);
            this.currentListener = null;
            b = true;
        }
        return b;
    }

    public void setPlayerListener(tv.danmaku.ijk.media.example.widget.media.b_2 listener){
        player.a(listener);
    }

    public void setDataSource(String url, String tag) {

            // The URL comparison ignores case, so passing the same URL again keeps the loaded
            // source and also keeps the old tag.
            if (this.url == null || !this.url.equalsIgnoreCase(url)) {
                this.url = url;
                this.tag = tag;
                this.player.a(url);
            }

    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public void start() {
        getPlayer().start();
    }

    public void seekTo(int msec) {
        getPlayer().seekTo(msec);
    }

    public void pause() {
        getPlayer().pause();
    }

    public void reset() {
        // Clearing url lets the next setDataSource call load the same URL again instead of
        // treating it as already set.
        this.url = "";
        this.tag = "";
        getPlayer().b();
    }

    public void release() {
        // Like reset, clears url and tag before handing off to the player, so the same URL can be
        // set again afterwards.
        this.url = "";
        this.tag = "";
        this.player.g();
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getTargetState() {
        return targetState;
    }

    public void setRenderCallback(RenderCallback callback) {
        renderCallback = callback;
    }

    public void setRenderView(TextureRenderView view) {
        player.a(view);
        // The callback hears about each view only after the player has been given it.
        if (renderCallback != null) {
            renderCallback.onRenderViewSet(view);
        }
    }

    public void onBackground() {
    }

    public void onForeground() {
    }

    public int getVideoWidth() {
        return player.e();
    }

    public int getVideoHeight() {
        return player.f();
    }

    public boolean isBuffering() {
        return this.buffering;
    }

    /*Register progress listener*/
    public void setProgressListener(PlayerProgressCallback listener) {
        this.progressListener = listener;
    }

    private void updateBufferProgress(int playProgress) {
        final int bufferPercent;
        // Reports only when a listener is set and the percentage changed. The buffered position is
        // the argument scaled by the percentage, e.g. 20000 at 35 percent gives 7000.
        if ((this.progressListener != null) && (bufferPercentage != (bufferPercent =
                player.getBufferPercentage()))) {
            bufferPercentage = bufferPercent;
            progressListener.
                    onBufferingUpdate(playProgress, playProgress * bufferPercent / 100);
        }
    }

    /**
     * 播放器状态监听
     */
    class PlayerStateListener implements IjkVideoPlayer.a_2 {
        @Override
        public void a(int state, int target) {
            // Both states are stored before the listener is called, so getters return the new
            // values inside the callback. PAUSED keeps the timer running, but handleMessage
            // reports nothing while the player is not playing.
            currentState = state;
            targetState = target;
            if (progressListener != null) {
                progressListener.onPlayerStateChanged(state, target);
            }
            if (currentState == STATE_PLAYING) {
                progressHandler.startProgressTimer();
            } else if (currentState == STATE_IDLE || currentState == STATE_COMPLETED) {
                progressHandler.stopProgressTimer();
            }
        }
    }

    /**
     * 播放进度事件管理，处理handler
     */
    class ProgressHandler implements Handler.Callback {
        /**
         * Set by ProgressTimerTask when it posts and cleared in handleMessage, so at most one
         * progress message waits in the queue even if the main thread falls behind the 100 ms
         * timer.
         */
        boolean messageQueued = false;
        private boolean timerRunning = false;
        /**
         * Last position read; startProgressTimer and stopProgressTimer set it back to -1.
         */
        int lastPosition = -1;
        /**
         * Bound to the main looper, so progress callbacks always run on the main thread.
         */
        Handler handler = new Handler(Looper.getMainLooper(), this);
        private Timer timer ;

        void startProgressTimer() {
            lastPosition = -1;
            // timerRunning stops repeated PLAYING states from scheduling a second task; the task
            // runs at once and then every 100 ms.
            if (!timerRunning) {
                timerRunning = true;
                if (timer == null) {
                    timer = new Timer();
                }
                timer.schedule(new ProgressTimerTask(this), 0, 100L);
            }
        }

        void stopProgressTimer() {
            lastPosition = -1;
            timerRunning = false;
            if (timer != null) {
                // A cancelled Timer cannot schedule again, so it is dropped here and
                // startProgressTimer creates a new one.
                timer.cancel();
                timer = null;
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Nothing is reported without a listener or while the player is not playing; below, a
            // position of 0 is also skipped.
            if ((progressListener != null) && (player != null) && (player.isPlaying())) {
                final int duration = player.getDuration();
                final int position = player.getCurrentPosition();
                /*Is the position is advanced with buffering?*/
                if (((lastPosition > 0) && (position > lastPosition)) && buffering) {
                }
                lastPosition = position;
                if (position > 0) {
                    progressListener.onProgressUpdate(duration, position);
                }
                if (!buffering) {
                }
            }
            // Cleared on every message, even when nothing was reported, so the timer task can post
            // the next one.
            messageQueued = false;
            return false;
        }
    }

    /*Manage key-values*/
    public boolean putExtra(String key, String value) {
        boolean b;
        // A null or empty key is refused with false; null values are stored like any other value.
        if (TextUtils.isEmpty(key)) {
            b = false;
        } else {
            synchronized (extras) {
                extras.put(key, value);
                b = true;
            }
        }
        return b;
    }

    /**
     * The second argument is the default and is returned when the key is empty or absent; a stored
     * null comes back as null.
     */
    public String getExtra(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            synchronized (extras) {
                if (extras.containsKey(key)) {
                    value = extras.get(key);
                }
            }
        }
        return value;
    }

    /**
     * Falls back to the default for an empty key, an absent key, an empty stored value or a
     * non-integer. E.g. "42" gives 42 and "4.2" gives the default. Parsing happens after the lock
     * is released.
     */
    public int getIntExtra(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            int result;
            String stored;
            synchronized (extras) {
                if (!extras.containsKey(key)) {
                    return value;
                }
                stored = extras.get(key);
            }
            if (!TextUtils.isEmpty(stored)) {
                try {
                    result = Integer.parseInt(stored);
                    value = result;
                } catch (NumberFormatException e) {
                }
            }
        }
        return value;
    }

    public void copyExtrasTo(HashMap<String, String> m) {
        // Copies into the caller's map and overwrites keys that are already there; a null map is
        // ignored.
        if (m != null) {
            synchronized (extras) {
                m.putAll(extras);
            }
        }
    }

    public void removeExtra(String key) {
        synchronized (extras) {
            extras.remove(key);
        }
    }

    public void clearExtras() {
        synchronized (extras) {
            extras.clear();
        }
    }

}

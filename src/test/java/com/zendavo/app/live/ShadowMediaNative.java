/*
 * Replaces the native media calls with static state kept in this class, so every shadowed call,
 * every test and the main looper share one playback clock. open starts or refuses a playback.
 * pause, resume and seek move the clock through played, playingSince and running, and tick reports
 * the position read from that clock. The methods that change this state lock the class. Positions
 * come from SystemClock.uptimeMillis and ticks from a main-looper Handler, so progress moves only
 * as a test lets the main looper run.
 */
package com.zendavo.app.live;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.brarario.android.media.MediaNative;
import com.brarario.android.media.MediaSdk;
import com.me.relex.api.PlayerEnums;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoPlayer;

/**
 * The media library's native layer for the tests: a pulled stream and a started push report that
 * they are live; a played-back recording at an address that answers 2xx reports that it is live, then
 * its progress (0-100) about once a second on the app's clock for the ijk stand-in's length, paused,
 * resumed, sought (a percentage) and closed as asked, and 100 at its end; one that doesn't answer
 * reports its connection aborted. Opening a music file that exists reports it playing; pausing and
 * resuming it report so.
 */
@Implements(MediaNative.class)
public class ShadowMediaNative {

    public static String playing;
    private static String pushUrl;
    private static final int LENGTH_MS = IjkVideoPlayer.DURATION_MS;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks(TICK) cancels exactly the tick that was
     * posted.
     */
    private static final Runnable TICK = ShadowMediaNative::tick;
    /** The recording being played back (by the id it was opened with), whether it plays, since when, and the ms played before that. */
    private static String playback;
    private static boolean running;
    private static long playingSince;
    private static int played;

    /**
     * A playback whose address doesn't answer is caught before the pull branch: it reports Closed
     * with Error_Abort and never starts the clock. A push only remembers its url.
     */
    @Implementation
    protected static void open(int type, String videoId, String url, int keyFrameInterval, int createTime) {
        if (type == MediaSdk.OpenTypePush) {
            pushUrl = url;
        } else if (type == MediaSdk.OpenTypePlayback && !answers(videoId)) {
            MediaNative.notifyStateChanged(videoId, PlayerEnums.StreamState.StateConnect.getValue(),
                    PlayerEnums.StreamState.StateClosed.getValue(), PlayerEnums.ErrorCode.Error_Abort.getValue());
        } else if (type == MediaSdk.OpenTypePull || type == MediaSdk.OpenTypePlayback) {
            if (type == MediaSdk.OpenTypePlayback) {
                synchronized (ShadowMediaNative.class) {
                    // Reopening drops the old tick chain and restarts at 0, so two chains never
                    // report together.
                    handler.removeCallbacks(TICK);
                    playback = videoId;
                    played = 0;
                    play();
                }
            }
            MediaNative.notifyStateChanged(videoId, PlayerEnums.StreamState.StateConnect.getValue(),
                    PlayerEnums.StreamState.StateBeginLive.getValue(), PlayerEnums.ErrorCode.ErrorCodeNone.getValue());
        }
    }

    /** Whether an http(s) address answers 2xx when asked, as the ijk player stand-in decides (the run's media device asks it too). */
    public static boolean answers(String address) {
        if (address == null || !address.matches("https?://.*")) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            connection.disconnect();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Example: played is 2000 ms and the clock has run since uptime 10000; at uptime 13500 this
     * gives 2000 + 3500 = 5500, capped at LENGTH_MS.
     */
    private static int position() {
        return Math.min(LENGTH_MS, played + (running ? (int) (SystemClock.uptimeMillis() - playingSince) : 0));
    }

    /**
     * Callers hold the class lock and have already removed any pending tick, or pause removed it.
     */
    private static void play() {
        running = true;
        playingSince = SystemClock.uptimeMillis();
        handler.postDelayed(TICK, 1000);
    }

    private static synchronized void tick() {
        if (playback == null || !running) {
            return;
        }
        int position = position();
        // Below the length the tick reposts itself. At the length it clears playback, so pause,
        // resume, seek and close then do nothing, and the last report is 100.
        if (position < LENGTH_MS) {
            handler.postDelayed(TICK, 1000);
        } else {
            playback = null;
        }
        MediaNative.notifyPlaybackProgress(LENGTH_MS, position, position * 100f / LENGTH_MS);
    }

    @Implementation
    protected static synchronized void pause() {
        if (playback != null && running) {
            // position() must be read while running is still true, or the time since playingSince
            // would be lost.
            played = position();
            running = false;
            handler.removeCallbacks(TICK);
        }
    }

    @Implementation
    protected static synchronized void resume() {
        if (playback != null && !running) {
            play();
        }
    }

    @Implementation
    protected static synchronized void seek(float position) {
        if (playback != null) {
            // Example: seek(25f) on a length of 1800000 gives 450000 ms, and results are clamped
            // to 0..LENGTH_MS. While paused only played moves, and resume restarts the clock from
            // there.
            played = Math.min(LENGTH_MS, Math.max(0, Math.round(position * LENGTH_MS / 100)));
            if (running) {
                handler.removeCallbacks(TICK);
                play();
            }
        }
    }

    @Implementation
    protected static synchronized void close(String videoId) {
        // Closing any other id leaves the current playback running.
        if (videoId != null && videoId.equals(playback)) {
            playback = null;
            handler.removeCallbacks(TICK);
        }
    }

    @Implementation
    protected static void setPushRecord(boolean enabled) {
        // Reports the push address as begun live only after a push was opened; disabling reports
        // nothing.
        if (enabled && pushUrl != null) {
            MediaNative.notifyStateChanged(pushUrl, PlayerEnums.StreamState.StateClosed.getValue(),
                    PlayerEnums.StreamState.StateBeginLive.getValue(), PlayerEnums.ErrorCode.ErrorCodeNone.getValue());
        }
    }

    @Implementation
    protected static boolean openBackgroudMusic(String path) {
        // A path that isn't an existing file returns false, with no report and no change to
        // playing.
        if (!new File(path).isFile()) {
            return false;
        }
        playing = path;
        MediaNative.notifyFileProgressProgress(PlayerEnums.FileState.FileState_Play.getValue(), 100, 0, 0f);
        return true;
    }

    @Implementation
    protected static boolean pauseBackgroudMusic() {
        return fileState(PlayerEnums.FileState.FileState_Pause);
    }

    @Implementation
    protected static boolean resumeBackgroudMusic() {
        return fileState(PlayerEnums.FileState.FileState_Resume);
    }

    private static boolean fileState(PlayerEnums.FileState state) {
        // Pause and resume report nothing and return false until some music has been opened.
        if (playing == null) {
            return false;
        }
        MediaNative.notifyFileProgressProgress(state.getValue(), 100, 0, 0f);
        return true;
    }
}

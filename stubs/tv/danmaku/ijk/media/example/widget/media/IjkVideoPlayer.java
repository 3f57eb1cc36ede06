// Stand-in for ijkplayer's IjkVideoPlayer (a native player): start() plays a file that exists, or a network
// address that answers 2xx when asked (a GET off the main thread): it reports prepared and plays for DURATION_MS
// (states PREPARING 1, PREPARED 2, PLAYING 3, PAUSED 4,
// COMPLETED 5, ERROR -1 to the state listener, as state and target), else an error; it decodes nothing.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoPlayer implements IMediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMediaPlayer.OnPreparedListener prepared;
    private IMediaPlayer.OnCompletionListener completion;
    private IMediaPlayer.OnErrorListener error;
    private Uri uri;

    public IjkVideoPlayer(Context context) {
    }

    /**
     * The view is ignored in this stub, so nothing is drawn; ijkplayer renders decoded video
     * frames onto its TextureRenderView.
     */
    public void a(TextureRenderView view) {
    }

    public void a(IMediaPlayer.OnPreparedListener listener) {
        prepared = listener;
    }

    public void a(IMediaPlayer.OnCompletionListener listener) {
        completion = listener;
    }

    public void a(IMediaPlayer.OnErrorListener listener) {
        error = listener;
    }

    public void a(Uri uri) {
        if (this.uri != null && !this.uri.equals(uri)) {
            stop();
            state = 0;
        }
        this.uri = uri;
    }

    /** The length the stand-in gives every video it plays, from a file or a network address. */
    public static final int DURATION_MS = 60000;
    private int state;
    private int duration;
    private int position;
    private long playingSince;
    private int generation;

    private boolean isNetwork() {
        return uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()));
    }

    private void report(int state, int target) {
        this.state = state;
        if (stateListener != null) {
            stateListener.a(state, target);
        }
    }

    /** A file that exists, or a network address asked once: then played (or resumed) from the main thread. */
    private void startStream() {
        if (state == 2 || state == 4) {
            play();
            return;
        }
        if (state == 1 || state == 3) {
            return;
        }
        final int asked = ++generation;
        final String address = uri.toString();
        final File file = isNetwork() ? null : new File(uri.getPath());
        report(1, 3);
        new Thread(() -> {
            boolean answers = file != null && file.isFile();
            try {
                if (file == null) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    answers = code >= 200 && code < 300;
                }
            } catch (Exception e) {
                answers = false;
            }
            final boolean ok = answers;
            handler.post(() -> {
                if (asked != generation) {
                    return;
                }
                if (!ok) {
                    report(-1, -1);
                    if (error != null) {
                        error.onError(IjkVideoPlayer.this, 1, 0);
                    }
                    return;
                }
                duration = DURATION_MS;
                position = 0;
                report(2, 3);
                if (prepared != null) {
                    prepared.onPrepared(IjkVideoPlayer.this);
                }
                play();
            });
        }, "ijk-standin").start();
    }

    private void play() {
        final int asked = ++generation;
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        report(3, 3);
        handler.postDelayed(() -> {
            if (asked != generation) {
                return;
            }
            playing = false;
            position = duration;
            report(5, 5);
            if (completion != null) {
                completion.onCompletion(IjkVideoPlayer.this);
            }
        }, Math.max(0, duration - position));
    }

    public void start() {
        if (isNetwork() || uri != null && uri.getPath() != null && new File(uri.getPath()).isFile()) {
            startStream();
            return;
        }
        handler.post(() -> {
            if (error != null) {
                error.onError(IjkVideoPlayer.this, 1, 0);
            }
        });
    }

    /** Releases the player. */
    public void a() {
        generation++;
        handler.removeCallbacksAndMessages(null);
    }

    /** Aspect ratio mode of the render view. */
    public void a(int aspectRatio) {
    }

    /** Video width and height: nothing is decoded. */
    public int e() {
        return 0;
    }

    public int f() {
        return 0;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        return playing ? (int) Math.min(duration, position + SystemClock.uptimeMillis() - playingSince) : position;
    }

    /** Player state listener: the state code and a value. */
    public interface a_2 {
        void a(int state, int value);
    }

    private a_2 stateListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private b_2 playerListener;
    private boolean playing;

    public void a(a_2 listener) {
        stateListener = listener;
    }

    /**
     * The info listener is only stored in this stub and never called, so no buffering start (701)
     * or end (702) events arrive, unlike ijkplayer, which reports buffering through it.
     */
    public void a(IMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void a(b_2 listener) {
        playerListener = listener;
    }

    public void a(String url) {
        a(Uri.parse(url));
    }

    public void seekTo(int msec) {
        if (duration > 0) {
            boolean wasPlaying = playing;
            position = Math.max(0, Math.min(duration, msec));
            if (wasPlaying) {
                play();
            }
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            generation++;
            playing = false;
            report(4, 4);
        }
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Always 0 in this stub, since nothing is buffered, whereas ijkplayer tracks how much of a
     * stream has loaded.
     */
    public int getBufferPercentage() {
        return 0;
    }

    /** Resets the player. */
    public void b() {
        stop();
        uri = null;
        if (state != 0) {
            report(0, 0);
        }
    }

    private void stop() {
        generation++;
        playing = false;
        duration = 0;
        position = 0;
    }

    /** Releases the player. */
    public void release() {
        g();
    }

    /** Releases the player. */
    public void g() {
        stop();
        a();
        // released: idle, told after the caller's own state handling (it may release from within a report)
        if (state != 0) {
            state = 0;
            final int asked = generation;
            handler.post(() -> {
                if (asked == generation) {
                    report(0, 0);
                }
            });
        }
    }
}

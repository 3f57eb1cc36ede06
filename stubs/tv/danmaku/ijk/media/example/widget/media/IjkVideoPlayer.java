// Stand-in for ijkplayer's IjkVideoPlayer (a native player): start() reports prepared, then completion, for a
// file that exists, else an error; it decodes nothing.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoPlayer implements IMediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMediaPlayer.OnPreparedListener prepared;
    private IMediaPlayer.OnCompletionListener completion;
    private IMediaPlayer.OnErrorListener error;
    private Uri uri;
    private boolean released;

    public IjkVideoPlayer(Context context) {
    }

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
        this.uri = uri;
    }

    public void start() {
        final boolean playable = uri != null && uri.getPath() != null && new File(uri.getPath()).isFile();
        playing = playable;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (!playable) {
                    if (error != null) {
                        error.onError(IjkVideoPlayer.this, 1, 0);
                    }
                    return;
                }
                if (prepared != null) {
                    prepared.onPrepared(IjkVideoPlayer.this);
                }
                if (completion != null) {
                    completion.onCompletion(IjkVideoPlayer.this);
                }
            }
        });
    }

    /** Releases the player. */
    public void a() {
        released = true;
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
        return 0;
    }

    public int getCurrentPosition() {
        return 0;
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
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getBufferPercentage() {
        return 0;
    }

    /** Resets the player. */
    public void b() {
        playing = false;
        uri = null;
    }

    /** Releases the player. */
    public void release() {
        g();
    }

    /** Releases the player. */
    public void g() {
        playing = false;
        a();
    }
}

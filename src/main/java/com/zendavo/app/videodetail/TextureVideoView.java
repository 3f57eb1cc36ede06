/*
 * Plays a video from a URL on a TextureView through a MediaPlayer and scales the picture so it
 * covers the whole view. The player is created the first time the surface becomes available.
 * play() only starts preparing while that player exists and state is INIT or RELEASE. A play()
 * call made before then only records needPlay, and the surface callback starts playback later.
 * Stopping and resuming run on new threads, while pause() works in place. Listener objects are
 * given this view, and a static list shared by every instance tracks registered players under the
 * class lock.
 */
package com.zendavo.app.videodetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Shared by all instances and changed only inside registerPlayer, which holds the class lock
     * while it adds or removes.
     */
    private static List<MediaPlayer> mediaPlayers = new ArrayList<>();
    //播放状态
    public enum PlayerState {
        /**
         * 初始化中
         */
        INIT,
        /**
         * 准备中
         */
        PREPARING,
        /**
         * 播放中
         */
        PLAYING,
        /**
         * 暂停状态
         */
        PAUSE,
        /**
         * 释放状态
         */
        RELEASE
    }

    /**
     * Implemented by the owner of the view. Of these callbacks, only onSurfaceAvailable,
     * onSurfaceDestroyed, onPause and onPrepareStart are called from this class's own methods.
     */
    public interface StateChangeListener {
        void onSurfaceAvailable();

        void onSurfaceDestroyed(SurfaceTexture surface);

        void onPlay();

        void onPause();

        void onPrepareStart();

        void onPrepared();

        void onCompletion();

        void onVideoSizeChanged(int width, int height);
    }

    /**
     * Null until the first onSurfaceTextureAvailable, then reused for every later surface, which
     * is why play() and pause() check it.
     */
    private MediaPlayer mediaPlayer;
    private String videoUrl;
    boolean pausedByUser = false;
    /**
     * Set by every play() attempt, even one that cannot start yet, and cleared only by stop().
     * onSurfaceTextureAvailable reads it to start playback once a surface exists.
     */
    private boolean needPlay = false;
    /**
     * Playback position in milliseconds, captured by pause() just before pausing.
     */
    int savedPosition = 0;
    boolean released = false;
    /**
     * Divisors in transformVideo, so both must be non-zero before it runs.
     */
    int videoWidth;
    int videoHeight;
    boolean autoPlay;
    /**
     * 播放状态
     */
    PlayerState state;
    Handler handler;
    StateChangeListener stateListener;
    private Timer progressTimer;
    private TimerTask progressTask;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private final int typeNone = 0;
    private final int typeDefault = 1;
    private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setVideoUrl(String videoUrl) {
        applyVideoUrl(videoUrl, true);
    }


    /**
     * Only stores the URL and the flag. Nothing loads until startPlayback next runs from INIT or
     * RELEASE state.
     */
    public void applyVideoUrl(String url, boolean autoPlay) {
        this.autoPlay = autoPlay;
        this.videoUrl = url;
        Log.e("TextureVideoView", "videourl:" + videoUrl);
    }

    public boolean play() {
        Log.i("TextureVideoView", "play");
        return startPlayback(true);
    }

    public void stop() {
        Log.i("TextureVideoView", "stopPlay");
        // Cleared first so that a surface becoming available later does not restart playback.
        needPlay = false;
        releasePlayer();
    }

    public void setOnStateChangeListener(StateChangeListener listener) {
        stateListener = listener;
    }


    private void init() {
        handler = new PlayerHandler(this);

        state = PlayerState.INIT;
        setSurfaceTextureListener(this);
    }

    private void releasePlayer() {
        Log.e("TextureVideoView", "PLAY stop :");
        cancelProgressTask();
        // The stop work goes to a new thread, so the calling thread does not wait for it.
        new Thread(new StopRunnable(this)).start();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.e("TextureVideoView", mediaPlayer + "==onSurfaceTextureAvailable");
        Surface surface = new Surface(surfaceTexture);
        // Listeners are attached only when the player is created. A recreated surface reuses the
        // same player and only gets the setSurface call below.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            //注册监听器
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mediaPlayer.setOnErrorListener(new ErrorListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        }
        mediaPlayer.setSurface(surface);
        // Reset to INIT so that startPlayback accepts a fresh prepare on this surface.
        state = PlayerState.INIT;
        if (stateListener != null) {
            stateListener.onSurfaceAvailable();
        }
        Log.e("TextureVideoView", mediaPlayer + "==PLAY onSurfaceTextureAvailable needPlay:" + needPlay);
        if (needPlay) {
            play();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releasePlayer();
        if (stateListener != null) {
            stateListener.onSurfaceDestroyed(surface);
        }
        // Returning false means the TextureView does not release the SurfaceTexture itself after
        // this callback.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        transformVideo();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private boolean startPlayback(boolean first) {
        boolean ok = false;
        needPlay = true;
        // Requires a non-empty URL, an existing player and an INIT or RELEASE state. Otherwise it
        // returns false, with needPlay already set.
        if (this.videoUrl != null && videoUrl.length() > 0) {
            if (mediaPlayer != null
                    && (state == PlayerState.INIT || state == PlayerState.RELEASE)) {
                try {
                    // reset() puts the player back in the idle state that setDataSource needs.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(this.videoUrl);
                    // Preparation finishes asynchronously. This method leaves state at PREPARING
                    // and does not move it on.
                    mediaPlayer.prepareAsync();
                    if (stateListener != null) {
                        stateListener.onPrepareStart();
                    }
                    state = PlayerState.PREPARING;
                    ok = true;
                } catch (Exception e) {
                    // On failure the player is reset, removed from the shared list and set back to
                    // INIT, so a later play() can retry. ok stays false.
                    Log.e("TextureVideoView", "except:" + e.getMessage());
                    mediaPlayer.reset();
                    registerPlayer(mediaPlayer, false);
                    state = PlayerState.INIT;
                }
            }
        }
        return ok;
    }

    public void pause() {
        Log.e("TextureVideoView", "pause :");
        // mediaPlayer is still null until a surface has first been available, so nothing to pause
        // until then.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            savedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            state = PlayerState.PAUSE;
            if (stateListener != null) {
                stateListener.onPause();
            }
        }
    }

    public void resume() {
        Log.e("TextureVideoView", "resume :");
        pausedByUser = false;
        // Only a paused player is resumed, and the resume work runs on a new thread.
        if (state == PlayerState.PAUSE) {
            new Thread(new ResumeRunnable(this)).start();
        }
    }

    public PlayerState getState() {
        return state;
    }

    /**
     * 根据宽高进行缩放处理
     */
    final void transformVideo() {
        int width = getWidth();
        Log.e("TextureVideoView", "transformVideo, getHeight=" + getHeight() + ",getWidth=" + width);
        float sx = (float) getWidth() / (float) videoWidth;
        float sy = (float) getHeight() / (float) videoHeight;
        Log.d("TextureVideoView", "transformVideo, sx=" + sx);
        Log.d("TextureVideoView", "transformVideo, sy=" + sy);
        Matrix matrix = new Matrix();
        float maxScale = Math.max(sx, sy);
        // Worked example: a 1080x1920 view and a 1920x1080 video give sx 0.5625, sy 1.778 and
        // maxScale 1.778. The preScale (1.778, 0.5625) undoes the view's default stretch. The
        // preTranslate (-420, 420) centres the native 1920x1080 frame. The postScale about (540,
        // 960) grows it to 3413x1920, so the height fills the view and the width is cropped
        // evenly.
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        matrix.preScale((float) videoWidth / (float) getWidth(), (float) videoHeight / (float) getHeight());
        matrix.postScale(maxScale, maxScale, getWidth() / 2, getHeight() / 2);
        Log.d("TextureVideoView", "transformVideo, maxScale=" + maxScale);
        setTransform(matrix);
        postInvalidate();
        Log.d("TextureVideoView", "transformVideo, videoWidth=" + videoWidth + ",videoHeight=" + videoHeight);
    }

    private void cancelProgressTask() {
        Log.d("TextureVideoView", "cancelGetProgress");
    }

    final void startProgressTimer() {
        // Builds the timer only when one of the two is missing, so repeated calls do not stack
        // tasks. The task runs on the Timer's own thread, immediately and then every 100 ms.
        if (progressTimer == null || progressTask == null) {
            progressTimer = new Timer();
            progressTask = new ProgressTask(this);
            progressTimer.schedule(progressTask, 0, 100);
        }
    }

    /**
     * Being static and synchronized, this locks on the class, so every instance's changes to the
     * shared list are serialized. remove drops one matching entry, and removing an absent player
     * leaves the list as it was. Any exception is printed and swallowed.
     */
    static synchronized void registerPlayer(MediaPlayer mediaPlayer, boolean add) {
        try {
            if (add) {
                mediaPlayers.add(mediaPlayer);
            } else {
                mediaPlayers.remove(mediaPlayer);
            }
            Log.e("TextureVideoView", "addMediaPlayer count:" + mediaPlayers.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

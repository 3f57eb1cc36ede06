/*
 * Control layer drawn over an inline list video player, with a normal layout (control bar,
 * description, like, comment and stop views) and a mini layout that shows only thin play and
 * buffer strips. bind fills the views for one VideoBean. setPlayerView attaches a
 * PlayerOverlayListener so that player events update the views. Seek, pause, play and full-screen
 * actions from the control bar act on the PlayerView first and are then passed to an optional
 * outer callback. A Handler message switches to mini mode after a delay, and a seek drag cancels
 * and re-arms that switch. setPlayerView must come before setMode(false) or any play control,
 * because those use playerView without a null check.
 */
package com.zendavo.app.main.dynamic.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.NumberFormatter;
import com.zendavo.app.videodetail.VideoPlayProgressView;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.basemodule.bitmap.DensityUtils;

public class PlayerOverlay extends RelativeLayout implements VideoPlayProgressView.ProgressViewCallback {
    public static final int MODE_NONE = 0;
    public static final int MODE_MINI = 1;
    public static final int MODE_NORMAL = 2;

    public static final int CONTROLS_HIDE_DELAY = 3 * 1000;            // delay before hiding control bar

    private static final int MSG_SHOW_MINI = 1;

    private ViewGroup normalLayout;
    public VideoControlBar controlBar;
    public TextView descView;
    public ImageView likeImage;
    public View commentLayout;
    public TextView commentText;
    public ImageView stopImage;
    public ImageView backImage;

    private ViewGroup miniLayout;
    protected ImageView miniProgressImage;        // play progress
    protected ImageView miniBufferImage;          // buffer progress

    private VideoActionListener actionListener;

    private String source = "";

    private VideoBean video;

    private Handler handler;

    private VideoPlayProgressView.ProgressViewCallback callback;
    PlayerView playerView;

    /**
     * The mode being headed to. setMode sets it equal to mode, and showControlsDelayed sets it to
     * MODE_MINI while the switch is still queued. The pair pendingMode MINI with mode NORMAL is
     * how onSeekProgress recognises a delayed switch in flight.
     */
    private int pendingMode = MODE_NONE;

    private int mode = MODE_NONE;

    /**
     * True from seek-drag start to seek-drag end. While it is true, PlayerOverlayListener stops
     * pushing play progress into the seek bar, so the thumb stays under the finger.
     */
    boolean paused = false;

    private SwipeSeekHelper swipeHelper = new SwipeSeekHelper();

    PlayerView.PlayerViewListener playerViewListener = new PlayerOverlayListener(this);

    /**
     * INNER CLASS
     */
    private class SwipeSeekHelper {
        /**
         * Time of the last recorded down event. onUp resets it to 0 and treats 0 or less as no
         * gesture in progress.
         */
        private long downTime;
        private final int seekStep = 30 * 1000;

        private float downX;
        private float downY;
        private float lastX;
        private float lastY;

        private boolean enabled;

        private SwipeSeekHelper() {
            this.enabled = false;
        }

        boolean onDown(float x, float y) {
            if (!enabled)
                return true;

            downX = x;
            downY = y;
            downTime = System.currentTimeMillis();
            return true;
        }

        /**
         * Returns true when swipe is disabled and false when no down was recorded. Otherwise it
         * runs seek with the up point and then zeroes all gesture state, so the next gesture
         * starts fresh.
         */
        boolean onUp(float x, float y) {
            if (!enabled)
                return true;

            if (downTime <= 0)
                return false;

            lastX = x;
            lastY = y;

            boolean result = this.seek();

            downTime = 0;
            downX = 0;
            downY = 0;
            lastX = 0;
            lastY = 0;
            return result;
        }

        /**
         * A gesture counts as a swipe only if it lasted at most 200 ms, moved at most 100 dp
         * vertically and at least 50 dp horizontally. A leftward swipe moves forward by seekStep,
         * clamped to the duration; a rightward swipe moves back, clamped at 0. Example: at 100,000
         * ms of 120,000 ms, a left swipe would reach 130,000, so it seeks to 120,000. At 20,000
         * ms, a right swipe seeks to 0.
         */
        boolean seek() {
            long intervale = System.currentTimeMillis() - downTime;
            if (intervale > 200) // 点击跟拖动的界限
                return false;

            if (Math.abs(lastY - downY) > DensityUtils.dp2px(getContext(), 100)) {
                return false;
            }

            if (Math.abs(lastX - downX) < DensityUtils.dp2px(getContext(), 50)) {
                return false;
            }

            int playpos = playerView.getCurrentPosition();
            if (lastX - downX < 0) {
                if (playerView.getDuration() > playpos + seekStep) {
                    playpos = playpos + seekStep;
                } else {
                    playpos = playerView.getDuration();
                }
            } else {
                if (0 < playpos - seekStep) {
                    playpos = playpos - seekStep;
                } else {
                    playpos = 0;
                }
            }

            playerView.seekTo(playpos);
            return true;
        }

        boolean isEnabled() {
            return this.enabled;
        }

    }

    /**
     * Views are inflated before the handler exists. Handler(Callback) binds to the calling
     * thread's Looper, so construction must happen on a thread that has one, normally the UI
     * thread.
     */
    public PlayerOverlay(Context context, String source, VideoActionListener actionListener) {
        super(context);
        this.source = source;
        this.actionListener = actionListener;

        this.initViews(context);

        this.handler = new Handler(new OverlayHandlerCallback(this));
    }

    private void initViews(Context context) {
        inflate(context, R.layout.video_player_control_bar, this);

        this.normalLayout  = (ViewGroup) this.findViewById(R.id.layout_normal_mode);
        this.controlBar = (VideoControlBar) this.findViewById(R.id.video_progress);
        // The control bar reports its seek, play, pause and full-screen actions back to this
        // overlay.
        this.controlBar.setOnOperationCallBack(this);
        this.controlBar.showPlayStateButton();
        this.controlBar.setFullButtonVisible(true);
        this.controlBar.showEnterFullScreenIcon();

        this.descView = (TextView) this.findViewById(R.id.tv_desc);
        this.likeImage = (ImageView) this.findViewById(R.id.img_like);
        this.commentLayout = this.findViewById(R.id.layout_comment);
        this.commentText = (TextView) this.findViewById(R.id.text_comment);
        this.stopImage = (ImageView) this.findViewById(R.id.imv_video_stop);

        // back button
        this.backImage = (ImageView) this.findViewById(R.id.img_back);
        if (this.backImage != null) {
            this.backImage.setVisibility(GONE);
        }

        // mini mode
        this.miniLayout  = (ViewGroup) this.findViewById(R.id.layout_mini_mode);
        this.miniProgressImage  = (ImageView) this.miniLayout.findViewById(R.id.imv_progress);
        this.miniBufferImage  = (ImageView) this.miniLayout.findViewById(R.id.imv_buffer_progress);
    }

    /**
     * v must not be null, because its fields are read directly. One OverlayClickListener carrying
     * v and userData replaces the listeners on four views, so a recycled overlay can be rebound to
     * another video.
     */
    public void bind(VideoBean v, Object userData) {
        this.video = v;

        this.descView.setText(v.description);
        this.commentText.setText(NumberFormatter.formatCount(v.reply_num) + "评论");    // comment count
        this.refreshLikeImage();


        OverlayClickListener proxy = new OverlayClickListener(this, v, userData);
        this.descView.setOnClickListener(proxy);
        this.likeImage.setOnClickListener(proxy);
        this.commentLayout.setOnClickListener(proxy);
        this.stopImage.setOnClickListener(proxy);
    }

    private void refreshLikeImage() {
        if (this.video != null) {
            if (this.video.is_heart != 0)
                this.likeImage.setImageResource(R.mipmap.r_android_video_like_highlight); // already clicked
            else
                this.likeImage.setImageResource(R.mipmap.r_android_video_like);
        }
    }

    /**
     * CALL BACK
     */
    public void setOperationCallBack(VideoPlayProgressView.ProgressViewCallback callback) {
        this.callback = callback;
    }

    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
        this.playerView.addListener(playerViewListener);
    }

    /**
     * Any queued switch-to-mini message is removed first, so a stale message cannot flip the mode
     * afterwards. Mini mode also clears paused. Normal mode syncs the play-state button and stop
     * image with the player; if the player is neither paused nor playing, they are left as they
     * were.
     */
    public void setMode(boolean mini) {
        this.handler.removeMessages(MSG_SHOW_MINI);
        if (mini) {
            this.mode = MODE_MINI;
            this.pendingMode = MODE_MINI;
            this.miniLayout.setVisibility(VISIBLE);
            this.normalLayout.setVisibility(INVISIBLE);

            paused = false;
        } else {
            this.mode = MODE_NORMAL;
            this.pendingMode = MODE_NORMAL;
            this.miniLayout.setVisibility(INVISIBLE);
            this.normalLayout.setVisibility(VISIBLE);

            if (playerView.isPaused()) {
                controlBar.showStoppedState();
                stopImage.setVisibility(INVISIBLE);
            } else if (playerView.isPlaying()) {
                controlBar.showPlayingState();
                stopImage.setVisibility(playerView.isPlayerActive() ? INVISIBLE : VISIBLE);
            }
        }
    }

    /**
     * Only acts while the overlay itself is VISIBLE. It restarts the timer so that one
     * switch-to-mini message is queued at most. With delayMillis 3000, mini mode appears three
     * seconds after the last call.
     */
    public void showControlsDelayed(int delayMillis) {
        if (this.isVisibleNow()) {
            this.handler.removeMessages(MSG_SHOW_MINI);
            this.handler.sendEmptyMessageDelayed(MSG_SHOW_MINI, delayMillis);
            this.pendingMode = MODE_MINI;
        }
    }

    public boolean isMiniShowing() {
        return miniLayout.getVisibility() == VISIBLE;
    }

    boolean handleMessage(Message msg) {
        if (msg.what == MSG_SHOW_MINI) {      // show controls delayed to hide
            this.setMode(true);
        }

        return true;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeHelper.enabled = enabled;
        swipeHelper.enabled = false;
    }

    /**
     * RelativeLayout handles the event first. A down only records the gesture start and keeps the
     * base result. An up replaces the result with the swipe helper's answer, which is true while
     * swipe is disabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            swipeHelper.onDown(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            handled = swipeHelper.onUp(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        }
        return handled;
    }

    /**
     * Showing refreshes the like icon from the current is_heart. Hiding also cancels any queued
     * switch to mini mode.
     */
    public void setControlsVisible(boolean visible) {
        if (visible) {
            this.setVisibility(VISIBLE);

            this.refreshLikeImage();
        } else {
            this.setVisibility(INVISIBLE);

            this.handler.removeMessages(MSG_SHOW_MINI);
        }
    }

    public boolean isVisibleNow() {
        return this.getVisibility() == VISIBLE;
    }

    /**
     * Dispatches by which view was clicked. The description and the comment area both open the
     * barrage flow, like goes to actionListener.onLike, and stop goes through onPause so the outer
     * callback hears of it too.
     */
    public void onViewClick(View v, VideoBean bean, Object userData) {
        if (v.equals(descView)) {
            onBarrageClick(bean);
        } else if (v.equals(likeImage)) {
            if (this.actionListener != null)
                this.actionListener.onLike(bean, userData);
        } else if (v.equals(commentLayout)) {
            onBarrageClick(bean);
        } else if (v.equals(stopImage)) {
            this.onPause();
        }
    }

    /**
     * An outer callback takes over full-screen handling completely. Without one, the overlay opens
     * the full-screen activity itself, but only once a video is bound.
     */
    @Override
    public void onFullScreenClick(int type) {
        if (this.callback != null) {
            this.callback.onFullScreenClick(type);
        } else {
            if (this.video != null)
                openFullScreen(this.video);
        }
    }

    /**
     * PLAY CONTROL CALLBACK
     */
    @Override
    public void onSeekProgress(int type, int progress) {
        // Seek start sets paused and cancels a queued switch to mini, so the controls stay up
        // during the drag. Seek end clears paused, re-arms the switch after CONTROLS_HIDE_DELAY if
        // one was pending, and seeks the player. Other types only reach the outer callback.
        if (type == 0) {      // start
            this.paused = true;

            if ((this.pendingMode == MODE_MINI) && (this.mode == MODE_NORMAL)) {
                Logger.logError("PlayerOverlay", "playcontrol stop mini");
                this.handler.removeMessages(MSG_SHOW_MINI);
            }
        } else if (type == 2) {  // end
            this.paused = false;

            if ((this.pendingMode == MODE_MINI) && (this.mode == MODE_NORMAL)) {
                Logger.logError("PlayerOverlay", "playcontrol start mini");
                this.handler.sendEmptyMessageDelayed(MSG_SHOW_MINI, CONTROLS_HIDE_DELAY);        // postpone control bar hiding
            }

            // PlayerOverlayListener sets the seek bar's max to the duration, so progress is
            // already a playback position and goes straight to seekTo.
            this.playerView.seekTo(progress);
        }

        if (this.callback != null)
            this.callback.onSeekProgress(type, progress);
    }

    @Override
    public void onPause() {
        this.playerView.pausePlayer();

        if (this.callback != null)
            this.callback.onPause();
    }

    @Override
    public void onPlay() {
        this.playerView.play(1);

        if (this.callback != null)
            this.callback.onPlay();
    }

    /**
     * ACTION
     */
    private void onBarrageClick(VideoBean v) {
        if (this.actionListener != null)
            this.actionListener.onBarrage(v, this.source);
    }

    private void openFullScreen(VideoBean v) {
        // Passes the current video size and source to the full-screen activity, then pauses the
        // inline player.
        FullScreenVideoActivity.start(this.getContext(), v, this.source, this.playerView.getVideoWidht(), this.playerView.getVideoHeight(), 0);
        this.playerView.pausePlayer();               // pause by fullscreen button
    }

}

/*
 * Displays one video item: a cover image, play and retry buttons, a loading indicator and a
 * container for a render view, all driven by the single shared player in HifPlayerManager slot 0.
 * bindVideo stores the URL and id and wires click handlers. A click calls play, which reuses the
 * shared player only when it already holds this id and URL; otherwise it resets the player and
 * sets a new data source, then attaches this view and starts or pauses playback. onAttached sets
 * the attached flag and installs PlayerEventListener, which turns player callbacks into
 * onStateChanged overlay updates and fans them out to registered PlayerViewListener instances. An
 * IdleTimer is armed while playback is awaited, and its expired flag makes the idle look show
 * retry instead of play.
 */
package com.zendavo.app.main.dynamic.video;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.DynamicConstants;
import com.zendavo.app.main.dynamic.DynamicUtils;
import com.zendavo.app.module.player.HifPlayer;
import com.zendavo.app.module.player.HifPlayerManager;
import com.zendavo.app.view.state.usages.StateEmptyCommonImage;
import com.zendavo.basemodule.EventBusManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoPlayer;
import tv.danmaku.ijk.media.example.widget.media.TextureRenderView;

public class PlayerView
  extends RelativeLayout
  implements HifPlayer.PlayerAttachCallback
{
  /**
   * Values for aspectRatioMode. bindVideo sets a cover scale type only for 0 (fit center) and 1
   * (center crop), so mode 2 leaves the cover's scale type unchanged.
   */
  public static final int ASPECT_CENTER_CROP = 1;
  public static final int ASPECT_FIT = 0;
  public static final int ASPECT_STRETCH = 2;
  public static final int STATE_ERROR = -1;
  public static final int STATE_IDLE = 0;
  public static final int STATE_PLAYING = 1;
  public static final int STATE_PREPARING = 1;
  private static final String TAG = "PlayerView";
  protected View loadingView;
  private PlayStatsReporter callback;
  private ImageView coverBackground;
  private boolean coverEnabled = false;
  private ImageView coverImage;
  /**
   * Copies of the player's state pair as last passed to onStateChanged; isPlaying, isPaused,
   * isIdle and isStatePending read these rather than the player.
   */
  private int currentState = 0;
  /**
   * Restarted in onStateChanged while a play target is pending and cancelled when a settled state
   * arrives; its expired flag picks retry over play in the idle look.
   */
  IdleTimer idleTimer = new IdleTimer();
  private int aspectRatioMode = 1;
  /**
   * Set only in onAttached and cleared in onDetached. pausePlayer, seekTo, stopPlayback,
   * detachPlayer and refreshRenderView do nothing while it is false, and attachPlayer does nothing
   * while it is true.
   */
  protected boolean attached = false;
  protected ViewGroup videoContainer;
  private StateEmptyCommonImage emptyView;
  /**
   * Recomputed on each bindVideo as the negation of DynamicUtils.hasVideoEntry(id); when false,
   * bindVideo shows the deleted hint and play resets instead of starting.
   */
  private boolean hasVideo = true;
  /**
   * A set, so adding the same listener twice registers it once, and notification order is not
   * defined.
   */
  protected HashSet<PlayerViewListener> listeners = new HashSet<>();
  protected PlayerEventListener playerEventListener;
  protected ImageView playButton;
  private boolean playEnabled = true;
  private boolean playButtonHidden = false;
  protected ImageView retryButton;
  private int targetState = 0;
  private String videoId;
  private String videoUrl;
  
  public PlayerView(Context context)
  {
    super(context);
    initViews(context);
  }
  
  public PlayerView(Context context, PlayStatsReporter reporter)
  {
    super(context);
    this.callback = reporter;
    initViews(context);
  }
  
  /**
   * Called by both constructors; the other methods use these cached children, mostly without null
   * checks.
   */
  private void initViews(Context context)
  {
    inflate(context, R.layout.video_player, this);
    this.coverImage = ((ImageView)findViewById(R.id.imv_cover));
    this.coverBackground = ((ImageView)findViewById(R.id.imv_cover_background));
    this.videoContainer = ((ViewGroup)findViewById(R.id.layout_video));
    this.loadingView = findViewById(R.id.pb_waiting);
    this.playButton = ((ImageView)findViewById(R.id.imv_video_play));
    this.retryButton = ((ImageView)findViewById(R.id.imv_retry));
  }
  
  /**
   * Creates a full-size empty-state view on first use and adds it above the existing children;
   * later calls reuse it. Any click listener on it is removed.
   */
  private void showDeletedHint()
  {
    if (this.emptyView == null)
    {
      this.emptyView = new StateEmptyCommonImage(getContext());
      this.emptyView.setVisibility(INVISIBLE);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
      params.setMargins(0, 0, 0, 0);
      this.emptyView.setLayoutParams(params);
      addView(this.emptyView);
    }
    if (this.emptyView != null)
    {
      this.emptyView.setImageRes(R.mipmap.newlogo_video_deleted);
      this.emptyView.setText("该视频已删除，其他视频更精彩");
      this.emptyView.setVisibility(VISIBLE);
      this.emptyView.setOnClickListener(null);
    }
  }
  
  /**
   * Only stores the flag. It gates setCoverBackgroundVisible and the image options chosen in
   * bindVideo, so it must be set before bindVideo to affect that binding.
   */
  public void setCoverEnabled(boolean enabled)
  {
    this.coverEnabled = enabled;
    if (!this.coverEnabled) {}
  }
  
  private void setCoverBackgroundVisible(boolean visible)
  {
    if ((this.coverEnabled) && (this.coverBackground != null)) {
      this.coverBackground.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
  }
  
  /**
   * Stores the URL and id for later play calls, styles the cover, and then either shows the
   * deleted hint or installs one PlayerClickListener, carrying data, on the cover, play and retry
   * views.
   */
  public void bindVideo(String url, String coverUrl, String id, Object data)
  {
    this.videoUrl = url;
    this.videoId = id;
    if (this.aspectRatioMode == 0)
    {
      this.coverImage.setBackgroundColor(0);
      this.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
    else if (this.aspectRatioMode == 1)
    {
      this.coverImage.setBackgroundColor(0);
      this.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    this.hasVideo = !DynamicUtils.hasVideoEntry(id);
    // Binding goes ahead when the video is available and at least one of url or id is non-empty.
    // For example, an empty url with an id still wires the click handlers, but play then returns
    // false for the empty url.
    if ((isVideoAvailable()) && ((!TextUtils.isEmpty(url)) || (!TextUtils.isEmpty(id))))
    {
      if (this.emptyView != null) {
        this.emptyView.setVisibility(INVISIBLE);
      }
      // With no cover URL, displayImage is not called and the ImageView keeps whatever image it
      // already showed.
      if (!TextUtils.isEmpty(coverUrl))
      {
        setCoverBackgroundVisible(true);
        if (this.coverEnabled)
        {
          // Mode 0 uses a transparent placeholder in both branches; for other modes the option set
          // depends on coverEnabled.
          ImageLoader.getInstance().displayImage(coverUrl, this.coverImage,
              this.aspectRatioMode == 0 ? ImageOptions.getOptions(android.R.color.transparent)
              : ImageOptions.getNewestIconOptions());
        }
        else
        {
          ImageLoader.getInstance().displayImage(coverUrl, this.coverImage,
              this.aspectRatioMode == 0 ? ImageOptions.getOptions(android.R.color.transparent)
              : ImageOptions.getOptions(R.mipmap.icon_default_newest));
        }
      }
      // A view rebound while attached first resets the shared player and detaches, so the previous
      // video does not keep playing under the new cover.
      if (this.attached) {
        stopPlayback();
      }
      PlayerClickListener clickListener = new PlayerClickListener(this, data);
      this.coverImage.setOnClickListener(clickListener);
      this.playButton.setOnClickListener(clickListener);
      this.retryButton.setOnClickListener(clickListener);
      if (this.callback != null) {
        this.callback.bindPlayer(this, this.videoId);
      }
    }
    else
    {
      showDeletedHint();
    }
  }
  
  public boolean isVideoAvailable()
  {
    return this.hasVideo;
  }
  
  /**
   * Disabling hides the play button at once; enabling does not show it, which is left to the next
   * updatePlayButton call.
   */
  public void setPlayEnabled(boolean enabled)
  {
    this.playEnabled = enabled;
    if (!this.playEnabled) {
      this.playButton.setVisibility(INVISIBLE);
    }
  }
  
  public void hidePlayButton()
  {
    this.playButtonHidden = true;
    if (this.playButton != null) {
      this.playButton.setVisibility(INVISIBLE);
    }
  }
  
  /**
   * The button is visible only when requested, play is enabled and the button has not been hidden;
   * for example, visible=true with playEnabled=false gives INVISIBLE.
   */
  private void updatePlayButton(boolean visible)
  {
    if (!this.playEnabled) {
      visible = false;
    }
    if (this.playButton != null) {
      this.playButton.setVisibility((!visible) || (this.playButtonHidden) ? INVISIBLE : VISIBLE);
    }
  }
  
  public void setAspectRatioMode(int mode)
  {
    this.aspectRatioMode = mode;
  }
  
  /**
   * Any of the three bound views starts playback in mode 1; other views are ignored.
   */
  protected void onViewClick(View view, Object data)
  {
    if ((view.equals(this.playButton)) || (view.equals(this.retryButton)) || (view.equals(this.coverImage)))
    {
      play(1);
      return;
    }
  }
  
  protected TextureRenderView createRenderView()
  {
    return SharedVideoViewHolder.getRenderView(getContext());
  }
  
  /**
   * Reuses the container's first child, cast to TextureRenderView, when there is one; otherwise it
   * creates a render view and adds it. The render callback is cleared before the view is handed to
   * the player.
   */
  private void attachRenderView(HifPlayer player)
  {
    TextureRenderView renderView;
    if (this.videoContainer.getChildAt(0) == null)
    {
      renderView = createRenderView();
      this.videoContainer.addView(renderView);
    }
    else
    {
      renderView = (TextureRenderView)this.videoContainer.getChildAt(0);
    }
    player.setRenderCallback(null);
    player.setRenderView(renderView);
  }
  
  /**
   * Unlike attachRenderView, this checks the first child's type. A TextureRenderView is removed
   * and re-added on its own, which drops any other children; anything else is replaced by a new
   * render view.
   */
  public void refreshRenderView()
  {
    HifPlayer player = HifPlayerManager.getInstance().getPlayer(0);
    if ((this.attached) && (this.videoContainer != null))
    {
      View child = this.videoContainer.getChildAt(0);
      this.videoContainer.removeAllViews();
      TextureRenderView renderView;
      if ((child != null) && (child instanceof TextureRenderView))
      {
        this.videoContainer.addView(child);
        renderView = (TextureRenderView)child;
      }
      else
      {
        renderView = null;
      }
      if (renderView == null)
      {
        renderView = createRenderView();
        this.videoContainer.addView(renderView);
      }
      player.setRenderCallback(null);
      player.setRenderView(renderView);
    }
  }
  
  /**
   * Registers this view with the shared player and replays the player's current status, so the
   * overlays match a player that is already running.
   */
  public void attachPlayer(int fromType)
  {
    boolean hasState = true;
    HifPlayer player = HifPlayerManager.getInstance().getPlayer(0);
    if (!this.attached)
    {
      // playerEventListener is created in onAttached; the replay calls below use it without a null
      // check, so it must exist by then.
      player.attachListener(this, fromType);
      attachRenderView(player);
      int playerState = player.getCurrentState();
      int playerTargetState = player.getTargetState();
      boolean paused;
      // Only a player whose current and target states are both non-idle has a status to replay;
      // for an idle player the view is left as it is.
      if ((playerState != HifPlayer.STATE_IDLE) && (playerTargetState != HifPlayer.STATE_IDLE))
      {
        paused = playerState == HifPlayer.STATE_PAUSED;
        this.playerEventListener.onPlayerStateChanged(playerState, playerTargetState);
      }
      else
      {
        hasState = false;
        paused = false;
      }
      boolean buffering = player.isBuffering();
      // replay the shared player's current status to this view
      if ((hasState) && (buffering)) {
        // onInfo handles 701 as buffering start, and it shows the loading view only if the state
        // replayed just above left the view playing or paused.
        this.playerEventListener.onInfo(701, 0);
      }
      if (hasState) {
        // A positive position here makes onProgressUpdate switch the view to the playing look.
        this.playerEventListener.onProgressUpdate(player.getPlayer().getDuration(), player.getPlayer().getCurrentPosition());
      }
      if (paused) {
        // The paused pair (4, 4) is replayed after progress, because a positive position in
        // onProgressUpdate would otherwise leave a paused view looking like it is playing.
        this.playerEventListener.onPlayerStateChanged(4, 4);
      }
    }
  }
  
  /**
   * toType is passed to detachListener. onDetached treats 1 as a full teardown and keeps the
   * player for other values.
   */
  public void detachPlayer(int toType)
  {
    if (this.attached)
    {
      HifPlayer player = HifPlayerManager.getInstance().getPlayer(0);
      player.setRenderCallback(null);
      player.detachListener(this, toType);
    }
  }
  
  /**
   * One PlayerEventListener is kept across attachments and set as the player's progress listener
   * each time.
   */
  @Override
  public void onAttached(HifPlayer player, int fromType)
  {
    this.attached = true;
    if (this.playerEventListener == null) {
      this.playerEventListener = new PlayerEventListener();
    }
    player.setProgressListener(this.playerEventListener);
  }
  
  /**
   * Type 1 resets the player and removes the render view, so the next attach builds a new one
   * through createRenderView. Other types, such as 2 from sendEventMessage, leave both in place.
   */
  @Override
  public void onDetached(HifPlayer player, int toType)
  {
    this.attached = false;
    if (toType == 1)
    {
      if (player != null)
      {
        player.setRenderCallback(null);
        player.reset();
      }
      if (this.videoContainer != null) {
        this.videoContainer.removeAllViews();
      }
    }
    // The progress listener is cleared for every type, so this view stops getting state and
    // progress callbacks.
    if (player != null) {
      player.setProgressListener(null);
    }
  }
  
  /**
   * Sets both this view's id and the player's tag, so the next play sees a matching id and, if the
   * URLs also match, reuses the player instead of resetting it. If the player is null, the id is
   * not stored.
   */
  public void setVideoId(String id)
  {
    HifPlayer player = HifPlayerManager.getInstance().getPlayer(0);
    if (player == null) {
      return;
    }
    this.videoId = id;
    player.setTag(id);
  }
  
  /**
   * Returns false when no URL is bound, when the shared player is null, or when a non-available
   * video would need starting. Otherwise it returns true, even if the player ends up paused or was
   * already playing.
   */
  public boolean play(int mode)
  {
    boolean bool = true;
    if (TextUtils.isEmpty(this.videoUrl))
    {
      bool = false;
    }
    else
    {
      HifPlayer player = HifPlayerManager.getInstance().getPlayer(0);
      if (player == null)
      {
        Logger.logError("PlayerView", "play error. mediaplayer=null");
        bool = false;
      }
      else
      {
        player.clearExtras();
        int playerTargetState = player.getTargetState();
        int playerState = player.getCurrentState();
        // the shared player is reused only when it already holds this video
        boolean needReset;
        // A player that is not targeting play and is neither in state 1000 nor paused is always
        // reset; the later checks compare id and URL case-insensitively.
        if ((playerTargetState != HifPlayer.STATE_PLAYING) && (playerState != 1000) && (playerState != HifPlayer.STATE_PAUSED))
        {
          needReset = true;
        }
        else if (TextUtils.isEmpty(this.videoId))
        {
          Logger.logError("PlayerView", hashCode() + " play mVideoID=null");
          needReset = true;
        }
        else if (!this.videoId.equalsIgnoreCase(player.getTag()))
        {
          Logger.logError("PlayerView", hashCode() + " play " + this.videoId + "  " + player.getTag());
          needReset = true;
        }
        else if (TextUtils.isEmpty(this.videoUrl))
        {
          Logger.logError("PlayerView", hashCode() + " play mstrVideoUrl=null");
          needReset = true;
        }
        else if (!this.videoUrl.equalsIgnoreCase(player.getUrl()))
        {
          Logger.logError("PlayerView", hashCode() + " play " + this.videoUrl + "  " + player.getUrl());
          needReset = true;
        }
        else
        {
          needReset = false;
        }
        if (needReset) {
          // The reset comes before attachPlayer, so the status replay there does not reflect the
          // old video.
          player.reset();
        }
        // Mode 2 attaches with fromType 2, and every other mode with 1.
        attachPlayer(mode == 2 ? 2 : 1);
        if (needReset)
        {
          player.setDataSource(this.videoUrl, this.videoId);
          // The states are read again after setDataSource so the branches below act on the new
          // source, not on the values read before the reset.
          playerTargetState = player.getTargetState();
          playerState = player.getCurrentState();
        }
        // applies the aspect ratio mode to the render view
        player.getPlayer().a(this.aspectRatioMode);
        // With mode 2 a live player (not 5, -1 or 0) whose target is 4 stays paused; otherwise mode 2
        // goes on as below, so a handed-over player plays on and an idle one is started.
        if ((mode == 2) && (playerState != HifPlayer.STATE_COMPLETED) && (playerState != HifPlayer.STATE_ERROR) && (playerState != HifPlayer.STATE_IDLE) && (playerTargetState == HifPlayer.STATE_PAUSED))
        {
          player.pause();
        }
        else if (playerTargetState == HifPlayer.STATE_PAUSED)
        {
          // Reached with a paused target when mode is not 2, or when mode is 2 and the current
          // state is 5, -1 or 0. Mode 2 still pauses here, and other modes resume.
          if (mode == 2) {
            player.pause();
          } else {
            player.start();
          }
        }
        else if (playerTargetState != HifPlayer.STATE_PLAYING)
        {
          // Reached when the target is neither play nor paused. The player is started unless the
          // bound id was marked unavailable. A player already targeting play is left untouched.
          if (!isVideoAvailable())
          {
            player.reset();
            bool = false;
          }
          else
          {
            player.start();
          }
        }
      }
    }
    return bool;
  }
  
  public void pausePlayer()
  {
    if (this.attached) {
      HifPlayerManager.getInstance().getPlayer(0).pause();
    }
  }
  
  /**
   * Resets the player, then asks detachPlayer for the type-1 teardown, which onDetached handles by
   * resetting again and emptying the container.
   */
  public void stopPlayback()
  {
    if (this.attached)
    {
      HifPlayer player = HifPlayerManager.getInstance().getPlayer(0);
      player.reset();
      player.setRenderCallback(null);
      detachPlayer(1);
    }
  }
  
  public void seekTo(int msec)
  {
    if (this.attached) {
      HifPlayerManager.getInstance().getPlayer(0).seekTo(msec);
    }
  }
  
  /**
   * Cancelling the timer first clears its expired flag, so onStateChanged(0, 0) shows play rather
   * than retry.
   */
  public void reset()
  {
    this.idleTimer.cancel();
    stopPlayback();
    this.targetState = 0;
    this.currentState = 0;
    onStateChanged(0, 0);
  }
  
  public boolean isPlaying()
  {
    return this.currentState == HifPlayer.STATE_PLAYING;
  }
  
  public boolean isPaused()
  {
    return this.currentState == HifPlayer.STATE_PAUSED;
  }
  
  /**
   * Reports the shared player's buffering flag; onStateChanged uses it to keep the loading view up
   * while paused and buffering.
   */
  public boolean isPlayerActive()
  {
    HifPlayer player = HifPlayerManager.getInstance().getPlayer(0);
    if (player != null) {
      return player.isBuffering();
    }
    return false;
  }
  
  public boolean isIdle()
  {
    return this.currentState == HifPlayer.STATE_IDLE;
  }
  
  public boolean isIdleTimedOut()
  {
    return this.idleTimer.isExpired();
  }
  
  /**
   * True while playback is requested but not yet reached, for example target 3 with current 0 or
   * 1000.
   */
  public boolean isStatePending()
  {
    return (this.targetState == HifPlayer.STATE_PLAYING) && (this.targetState != this.currentState);
  }
  
  public int getCurrentState()
  {
    return this.currentState;
  }
  
  public int getTargetState()
  {
    return this.targetState;
  }
  
  public void addListener(PlayerViewListener listener)
  {
    this.listeners.add(listener);
  }
  
  public void removeListener(PlayerViewListener listener)
  {
    this.listeners.remove(listener);
  }
  
  /**
   * Works in two steps. A pending play target first shows the cover and loading view and restarts
   * the idle timer, then the branch for the current state overrides what it needs. For example,
   * (0, 3) shows loading and arms the timer; the idle branch then hides loading and, because the
   * timer was just cleared, shows play.
   */
  private void onStateChanged(int state, int target)
  {
    this.currentState = state;
    this.targetState = target;
    Logger.logError("PlayerView", "onStateChange " + state + " " + target);
    if ((state != target) && (target == HifPlayer.STATE_PLAYING))
    {
      this.coverImage.setVisibility(VISIBLE);
      setCoverBackgroundVisible(true);
      updatePlayButton(false);
      this.loadingView.setVisibility(VISIBLE);
      this.retryButton.setVisibility(INVISIBLE);
      this.videoContainer.setVisibility(VISIBLE);
      this.idleTimer.restart();
    }
    if (state == HifPlayer.STATE_PLAYING)
    {
      this.idleTimer.cancel();
      this.coverImage.setVisibility(INVISIBLE);
      setCoverBackgroundVisible(false);
      updatePlayButton(false);
      this.loadingView.setVisibility(INVISIBLE);
      this.retryButton.setVisibility(INVISIBLE);
      this.videoContainer.setVisibility(VISIBLE);
    }
    else if (state == HifPlayer.STATE_PAUSED)
    {
      this.idleTimer.cancel();
      this.coverImage.setVisibility(INVISIBLE);
      setCoverBackgroundVisible(false);
      updatePlayButton(true);
      // While paused, the loading view is left as it is if the player is still buffering.
      if (!isPlayerActive()) {
        this.loadingView.setVisibility(INVISIBLE);
      }
      this.retryButton.setVisibility(INVISIBLE);
      this.videoContainer.setVisibility(VISIBLE);
    }
    else if (state == HifPlayer.STATE_IDLE)
    {
      this.coverImage.setVisibility(VISIBLE);
      setCoverBackgroundVisible(true);
      this.loadingView.setVisibility(INVISIBLE);
      // A set expired flag turns the idle look from play into retry.
      if (this.idleTimer.isExpired())
      {
        updatePlayButton(false);
        this.retryButton.setVisibility(VISIBLE);
      }
      else
      {
        updatePlayButton(true);
        this.retryButton.setVisibility(INVISIBLE);
      }
      this.videoContainer.setVisibility(VISIBLE);
    }
    else if (state == HifPlayer.STATE_COMPLETED)
    {
      this.idleTimer.cancel();
      this.coverImage.setVisibility(VISIBLE);
      setCoverBackgroundVisible(true);
      updatePlayButton(true);
      this.loadingView.setVisibility(INVISIBLE);
      this.retryButton.setVisibility(INVISIBLE);
      this.videoContainer.setVisibility(VISIBLE);
    }
    else if (state == 1000)
    {
      this.idleTimer.cancel();
      this.coverImage.setVisibility(INVISIBLE);
      setCoverBackgroundVisible(false);
      updatePlayButton(false);
      this.loadingView.setVisibility(VISIBLE);
      this.retryButton.setVisibility(INVISIBLE);
      this.videoContainer.setVisibility(VISIBLE);
    }
    else if (state == HifPlayer.STATE_ERROR)
    {
      this.idleTimer.cancel();
      updatePlayButton(false);
      this.loadingView.setVisibility(INVISIBLE);
      this.retryButton.setVisibility(VISIBLE);
    }
  }
  
  /** Keeps the screen on while this view's video is active. */
  public void setActive(boolean active)
  {
    setKeepScreenOn(active);
  }
  
  public boolean isFullScreen()
  {
    return getContext() instanceof FullScreenVideoActivity;
  }
  
  /**
   * Returns the underlying player from slot 0; the getters below return 0 when it is null.
   */
  public IjkVideoPlayer getMediaPlayer()
  {
    return HifPlayerManager.getInstance().getPlayer(0).getPlayer();
  }
  
  public int getVideoWidht()
  {
    IjkVideoPlayer mediaPlayer = getMediaPlayer();
    if (mediaPlayer != null) {
      return mediaPlayer.e();
    }
    return 0;
  }
  
  public int getVideoHeight()
  {
    IjkVideoPlayer mediaPlayer = getMediaPlayer();
    if (mediaPlayer != null) {
      return mediaPlayer.f();
    }
    return 0;
  }
  
  public int getDuration()
  {
    IjkVideoPlayer mediaPlayer = getMediaPlayer();
    if (mediaPlayer != null) {
      return mediaPlayer.getDuration();
    }
    return 0;
  }
  
  public int getCurrentPosition()
  {
    IjkVideoPlayer mediaPlayer = getMediaPlayer();
    if (mediaPlayer != null) {
      return mediaPlayer.getCurrentPosition();
    }
    return 0;
  }
  
  /**
   * Detaches with type 2, which does not reset the player, then posts the event with the key in
   * arg0 and the id in arg1.
   */
  public void sendEventMessage(String videoId, String videoKey)
  {
    EventMessage message = new EventMessage(DynamicConstants.EVENT_CODE_36870);
    message.m_strArg0 = videoKey;
    message.m_strArg1 = videoId;
    detachPlayer(2);
    EventBusManager.getInstance().post(message);
  }
  
  /**
   * Called from PlayerEventListener. onPlayStateChanged receives 1 for idle, 0 for completed and
   * -1 for error, and the return value of onPlayerInfo is ignored.
   */
  public static abstract interface PlayerViewListener
  {
    public abstract void onBufferingUpdate(PlayerView view, int duration, int bufferPosition);
    
    public abstract void onPlayCompleted(PlayerView view);
    
    public abstract void onPlayStarted(PlayerView view);
    
    public abstract void onPlayStateChanged(PlayerView view, int state);
    
    public abstract void onProgressChanged(PlayerView view, int duration, int position);
    
    public abstract boolean onPlayerInfo(int what, int extra);
  }
  
  /**
   * Wraps one delayed message (what=1), posted 15000 ms after restart. cancel and restart both
   * drop any pending message and clear expired; nothing in this class sets it true.
   */
  class IdleTimer
  {
    boolean expired = false;
    /**
     * The Handler binds to the looper of the thread that constructs the PlayerView, so its
     * messages run on that thread.
     */
    Handler handler = new Handler(new PlayerTimeoutHandler(this, PlayerView.this));
    
    IdleTimer() {}
    
    void cancel()
    {
      this.expired = false;
      this.handler.removeMessages(1);
    }
    
    boolean isExpired()
    {
      return this.expired;
    }
    
    void restart()
    {
      this.expired = false;
      this.handler.removeMessages(1);
      this.handler.sendEmptyMessageDelayed(1, 15000L);
    }
  }
  
  class PlayerEventListener
    implements HifPlayer.PlayerProgressCallback
  {
    PlayerEventListener() {}
    
    @Override
    public void onPlayerStateChanged(int state, int target)
    {
      // Listeners are notified of idle, completed and error before the view's own state is updated
      // below.
      if (state == HifPlayer.STATE_IDLE)
      {
        for (PlayerViewListener listener : PlayerView.this.listeners) {
          listener.onPlayStateChanged(PlayerView.this, 1);
        }
      }
      else if (state == HifPlayer.STATE_COMPLETED)
      {
        for (PlayerViewListener listener : PlayerView.this.listeners) {
          listener.onPlayStateChanged(PlayerView.this, 0);
        }
        // Completion and error release the shared player before the render view is re-added.
        HifPlayerManager.getInstance().getPlayer(0).release();
        // re-add the render view so its surface is recreated
        View renderView = PlayerView.this.videoContainer.getChildAt(0);
        if (renderView != null)
        {
          PlayerView.this.videoContainer.removeView(renderView);
          PlayerView.this.videoContainer.addView(renderView);
        }
      }
      else if (state == HifPlayer.STATE_ERROR)
      {
        for (PlayerViewListener listener : PlayerView.this.listeners) {
          listener.onPlayStateChanged(PlayerView.this, -1);
        }
        Logger.logError("PlayerView", "currentState =error");
        HifPlayerManager.getInstance().getPlayer(0).release();
        View renderView = PlayerView.this.videoContainer.getChildAt(0);
        if (renderView != null)
        {
          PlayerView.this.videoContainer.removeView(renderView);
          PlayerView.this.videoContainer.addView(renderView);
        }
      }
      // When the target is 3 listeners get onPlayStarted, and the view state changes only if
      // current differs from target.
      if (target == HifPlayer.STATE_PLAYING)
      {
        for (PlayerViewListener listener : PlayerView.this.listeners) {
          listener.onPlayStarted(PlayerView.this);
        }
        if (state != target) {
          PlayerView.this.onStateChanged(state, target);
        }
      }
      else
      {
        PlayerView.this.onStateChanged(state, target);
      }
      // Listeners get onPlayCompleted (the paused look) whenever the current state is 4.
      if (state == HifPlayer.STATE_PAUSED)
      {
        for (PlayerViewListener listener : PlayerView.this.listeners) {
          listener.onPlayCompleted(PlayerView.this);
        }
      }
    }
    
    @Override
    public void onProgressUpdate(int duration, int position)
    {
      // Any positive position while not playing forces the playing look. For example, position
      // 1200 with current 1000 switches to (3, 3); position 0 never does.
      if ((position > 0) && (PlayerView.this.currentState != HifPlayer.STATE_PLAYING)) {
        PlayerView.this.onStateChanged(3, 3);
      }
      for (PlayerViewListener listener : PlayerView.this.listeners) {
        listener.onProgressChanged(PlayerView.this, duration, position);
      }
    }
    
    @Override
    public void onBufferingUpdate(int duration, int bufferPosition)
    {
      for (PlayerViewListener listener : PlayerView.this.listeners) {
        listener.onBufferingUpdate(PlayerView.this, duration, bufferPosition);
      }
    }
    
    @Override
    public boolean onInfo(int what, int extra)
    {
      // Adjusts the loading view for codes 3, 701 and 702, then forwards every code to listeners
      // and always returns false.
      switch (what)
      {
      case 3:
        PlayerView.this.setPlayEnabled(true);
        PlayerView.this.loadingView.setVisibility(INVISIBLE);
        break;
      case 701:
        // Buffering start is ignored unless the view is playing or paused, so loading during
        // preparation is left to onStateChanged.
        if ((!PlayerView.this.isPlaying()) && (!PlayerView.this.isPaused())) {
          break;
        }
        // Disabling play also hides the play button; 702 re-enables play but shows the button
        // again only when paused.
        PlayerView.this.setPlayEnabled(false);
        PlayerView.this.loadingView.setVisibility(VISIBLE);
        Logger.logError("PlayerView", "MEDIA_INFO_BUFFERING_START");
        break;
      case 702:
        PlayerView.this.setPlayEnabled(true);
        PlayerView.this.loadingView.setVisibility(INVISIBLE);
        if (PlayerView.this.isPaused()) {
          PlayerView.this.updatePlayButton(true);
        }
        break;
      default:
        break;
      }
      for (PlayerViewListener listener : PlayerView.this.listeners) {
        listener.onPlayerInfo(what, extra);
      }
      return false;
    }
  }
}

/*
 * Full player panel that inflates a header, lyrics view, control bar, background image and switch
 * button. The user can drag it vertically, and it schedules a fade of its controls 5 s after
 * creation and again after each touch release while the controller is in its hide state.
 * DragHandler observes touches in onInterceptTouchEvent and also pauses and resumes the
 * AutoHideController's timer. setPlayer moves a listener from the old player to the new one and
 * hands the player to the control bar. showTrack fills the header, clears the lyrics, then parses
 * a local lyrics file or starts a download.
 */
package com.zendavo.app.live.music.musicbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavo.app.R;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.download.MusicDownloadHelper;
import com.zendavo.app.live.music.download.MusicDownloader;
import com.zendavo.app.pagebuffer.ItemAccessor;
import com.zendavo.basemodule.bitmap.ScreenUtils;

/**
 * MusicPlayer
 * <p/>
 * 音乐播放器
 */
public class MusicPlayer extends RelativeLayout implements Handler.Callback, View.OnClickListener {
  public interface OnActionListener {
    int ACTION_SWITCH = 1;
    int ACTION_PLAY = 2;
    int ACTION_PAUSE = 3;
    int ACTION_NEXT = 4;
    int ACTION_PREV = 5;
    int ACTION_FAVORITE = 6;
    int ACTION_SHARE = 7;
    int ACTION_MORE = 8;

    /**
     * @return 是否消耗掉事件
     */
    boolean onAction(int code);
  }

  private OnActionListener actionListener;

  MusicPlayerHeader header;
  MusicPlayerControl control;
  LyricsView lyricsView;
  ImageView background;
  private ImageView switchButton;
  private AutoHideController autoHide;
  private ItemAccessor<MusicBean> playlist;
  private DragHandler dragHandler = new DragHandler();

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    int action = ev.getAction() & MotionEvent.ACTION_MASK;

    // Every event reaching the intercept goes to the drag handler first, including those later
    // delivered to child views.
    dragHandler.onTouch(ev);
    // Returning false on down lets children such as the lyrics view and buttons receive the
    // gesture; later events use the default decision.
    if (action == MotionEvent.ACTION_DOWN) {
      return false;
    }

    return super.onInterceptTouchEvent(ev);
  }

  private class DragHandler {
    boolean pressed = false;
    float downX = 0, downY = 0;
    boolean clicked = false;

    public void onTouch(MotionEvent event) {

      int action = event.getAction() & MotionEvent.ACTION_MASK;
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          pressed = true;
          downY = event.getY();
          downX = event.getX();
          // The hide timer is held while a finger is down, so the controls do not fade mid-drag.
          autoHide.pauseTimer();
          clicked = true;
          break;
        case MotionEvent.ACTION_MOVE:
          float deltaY = event.getY() - downY;
          moveBy(deltaY);
          break;
        case MotionEvent.ACTION_UP:
          pressed = false;
          float offsetY = event.getY();
          float offsetX = event.getX();
          // Moving more than 10 px on either axis cancels the click, which onClick checks before
          // showing the controls.
          if (Math.abs(offsetX - downX) > 10 || Math.abs(offsetY - downY) > 10) {
            clicked = false;
          }
          // Resuming restarts the full 5 s hide delay from the release.
          autoHide.resumeTimer();
          break;
      }
    }

    /**
     * Only vertical movement is applied. The top is kept between 0 and screen height minus status
     * bar and panel height.
     */
    void moveBy(float deltaY) {
      if (Math.abs(deltaY) < 1) {
        return;
      }
      float originY = getY();
      float newY = originY + deltaY;
      if (deltaY > 0) {
        int max = ScreenUtils.getScreenHeight(getContext()) - com.zendavo.basemodule.bitmap.ExifHelper
            .getStatusBarHeight(getContext());
        int currentPlayerHeight = getHeight();
        if (currentPlayerHeight + newY >= max) {
          newY = max - currentPlayerHeight;
        }
      } else {
        if (newY <= 0) {
          newY = 0;
        }
      }
      setY(newY);
    }
  }

  private PlayerListener playerListener = new PlayerStateListener(this);
  private MusicPlayerHeader.HeaderActionListener headerListener = new HeaderActionHandler(this);
  private MusicPlayerControl.ControlActionListener controlListener = new ControlActionHandler(this);
  MusicPlayable player;
  String currentMid;

  public MusicPlayer(Context context) {
    super(context);
    init(context);
    // init must run first, because the controller's animations use the views it looks up.
    autoHide = new AutoHideController();
    // Starts the 5 s countdown after which the controls fade out.
    autoHide.show();
    playlist = new MusicBeanProvider();
  }

  class AutoHideController implements Handler.Callback {
    public static final int STATE_SHOW = 0;
    public static final int STATE_HIDE = 1;
    private static final int HIDE_DELAY = 5 * 1000;
    private static final int ANIM_DURATION = 300;
    private static final int MSG_HIDE = 1;
    int lastState = -1;
    int state = -1;
    private boolean hideScheduled = false;
    private boolean paused = false;
    boolean visible = true;
    final MusicPlayer player = MusicPlayer.this;
    private Handler handler = new Handler(this);

    public AutoHideController() {
    }

    @Override public boolean handleMessage(Message msg) {
      if (msg.what == MSG_HIDE) {
        animateVisibility(false);
      }
      return false;
    }

    public void setState(int state) {
      if (state != this.state) {
        // Once a hide has been scheduled, each state change removes any pending one, so a stale
        // fade cannot follow a show.
        if (hideScheduled) {
          handler.removeMessages(MSG_HIDE);
        }
        this.state = state;
        if (this.state == STATE_SHOW) {
          animateVisibility(true);
        } else if (this.state == STATE_HIDE) {
          animateVisibility(false);
        }
      }
    }

    private void pauseTimer() {
      paused = true;
      // Only the hide state has a pending fade to cancel; nothing schedules a timer in the show
      // state.
      if (state != lastState) {
        if (state == STATE_HIDE) {
          if (hideScheduled) {
            handler.removeMessages(MSG_HIDE);
          }
        }
      }
    }

    private void resumeTimer() {
      paused = false;
      if (state != lastState) {
        if (state == STATE_HIDE) {
          // Schedules a fresh full delay instead of the time left. For example, a 2 s hold
          // starting 4 s into the delay still fades 5 s after release.
          scheduleHide();
        }
      }
    }

    final void show() {
      // 标记为隐藏状态，并延时执行隐藏动画
      state = STATE_HIDE;
      scheduleHide();
    }

    private void scheduleHide() {
      if (hideScheduled) {
        // Removing the pending message first keeps at most one hide queued.
        handler.removeMessages(MSG_HIDE);
      }
      handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY);
      hideScheduled = true;
    }

    private void animateVisibility(boolean show) {
      float from = 1;
      float to = 0;
      if (show) {
        from = 0;
        to = 1;
      }
      // A new set is built per call and shared by all four views. Fill-after holds the final
      // alpha, and this method does not change their visibility.
      AnimationStateListener listener = new AnimationStateListener(this);
      AlphaAnimation animation = new AlphaAnimation(from, to);
      animation.setFillAfter(true);
      animation.setAnimationListener(listener);
      AnimationSet animationSet = new AnimationSet(false);
      animationSet.addAnimation(animation);
      animationSet.setFillAfter(true);
      animationSet.setDuration(ANIM_DURATION);
      // The fade starts 10 ms after it is applied and lasts 300 ms; the lyrics view is not
      // animated.
      animationSet.setStartOffset(10);
      control.startAnimation(animationSet);
      header.startAnimation(animationSet);
      background.startAnimation(animationSet);
      switchButton.startAnimation(animationSet);
    }

    void setVisible(boolean visible) {
      if (visible != this.visible) {
        // 4 and 0 are View.INVISIBLE and View.VISIBLE; nothing happens when the flag already
        // matches.
        int value = 4;
        if (visible) {
          value = 0;
        }
        header.setVisibility(value);
        control.setVisibility(value);
        background.setVisibility(value);
        switchButton.setVisibility(value);
        this.visible = visible;
      }
    }
  }

  public void setPlayer(MusicPlayable newPlayer) {
    if (player != newPlayer) {
      if (player != null) {
        player.removeListener(playerListener);
        player = null;
      }
      player = newPlayer;
      // The control bar receives the new player even when it is null.
      control.setPlayer(newPlayer);
      if (player != null) {
        player.addListener(playerListener);
      }
    }
  }

  private void init(Context context) {
    // Full width and content height. inflate attaches the layout to this view, so the lookups
    // below search it.
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    inflate(context, R.layout.view_music_player, this);
    header = (MusicPlayerHeader) findViewById(R.id.music_header);
    header.setOnActionListener(headerListener);
    lyricsView = (LyricsView) findViewById(R.id.music_lyrics);
    lyricsView.setOnClickListener(this);
    control = (MusicPlayerControl) findViewById(R.id.music_control);
    control.setOnActionListener(controlListener);
    background = (ImageView) findViewById(R.id.music_background);
    switchButton = (ImageView) findViewById(R.id.image_switch);
    switchButton.setOnClickListener(this);
    background.setOnClickListener(this);
  }

  /**
   * 播放第一个
   */
  public void playFirst() {
    // Shows the controls and drops the pending hide, so they stay until a hide is scheduled again.
    if (autoHide.lastState != AutoHideController.STATE_SHOW) {
      autoHide.setState(AutoHideController.STATE_SHOW);
      autoHide.handler.removeMessages(AutoHideController.MSG_HIDE);
    }
    MusicBean bean = playlist.fetchItem(0);
    if (bean != null) {
      // true makes showTrack start playback as well as fill the header.
      showTrack(bean, true);
    }
  }

  public void pause() {
    if (player != null) {
      // isStopped() is the player's pause, as the play button's tap uses it; isReady() resumes.
      player.isStopped();
    }
    if (autoHide != null) {
      // Dropping the pending hide keeps the controls on screen while paused.
      autoHide.handler.removeMessages(AutoHideController.MSG_HIDE);
    }
  }

  public void loadCurrent() {
    MusicBean bean = playlist.fetchItem(0);
    if (bean != null) {
      // false shows the track's details and lyrics without starting playback.
      showTrack(bean, false);
    }
  }

  public void setOnActionListener(OnActionListener l) {
    this.actionListener = l;
  }

  @Override public boolean handleMessage(Message message) {
    return false;
  }

  boolean dispatchAction(int action) {
    if (actionListener != null) {
      // The listener's return value says whether it consumed the action; without a listener
      // nothing is consumed.
      return actionListener.onAction(action);
    }
    return false;
  }

  private void showTrack(MusicBean bean, boolean autoPlay) {
    if (player != null) {
      String path = MusicDownloader.getInstance().getMp3Path(bean.mid);
      String mid = "" + bean.mid;
      if (autoPlay) {
        player.playSong(path, mid);
      }
      // currentMid is updated only when a player is set, and loadCover hands it to the lyrics
      // parser.
      currentMid = mid;
    }
    header.setName(bean.name);
    header.setAuthor(bean.singer);
    // Clearing first shows the empty-lyrics text instead of the previous song's lines while the
    // new ones load.
    lyricsView.setLyrics(null, 0);
    // A local lyrics file is parsed directly; otherwise a non-empty lyrics source on the bean is
    // downloaded.
    if (MusicDownloader.getInstance().hasLrc(bean.mid)) {
      String lyrics = MusicDownloader.getInstance().getLrcPath(bean.mid);
      loadCover(lyrics);
    } else if (!TextUtils.isEmpty(bean.lyrics)) {
      loadLyrics(bean);
    }
  }

  void loadCover(String path) {
    // Parses the lyrics file at path and passes the result to a LyricsCallbackHandler for this
    // panel, tagged with currentMid.
    new LyricParser().loadLyrics(path, new LyricsCallbackHandler(this), currentMid);
  }

  private void loadLyrics(MusicBean bean) {
    // The download result goes to a MusicDownloadTask holding this panel and the song id.
    MusicDownloadTask task = new MusicDownloadTask(this, bean.mid);
    MusicDownloadHelper.download(bean.lyrics, task, bean.mid);
  }

  @Override public void onClick(View v) {
    if (v.equals(lyricsView)) {
      // A lyrics tap brings the controls back only if the finger did not drag. Background taps
      // match neither branch.
      if (dragHandler.clicked) {
        if (autoHide.lastState != AutoHideController.STATE_SHOW) {
          autoHide.setState(AutoHideController.STATE_SHOW);
        }
      }
    } else if (v.equals(switchButton)) {
      dispatchAction(OnActionListener.ACTION_SWITCH);
    }
  }
}

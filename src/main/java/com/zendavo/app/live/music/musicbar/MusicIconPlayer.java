/*
 * Floating round player button. It draws an icon bitmap stretched to the view, with a clockwise
 * progress ring and a word on top. When dragged it follows the finger while staying on screen, and
 * it reports a tap as ACTION_CLICK only if the finger moved 10 px or less. setPlayer moves an
 * IconPlayerListener from the old player to the new one and syncs the ring through setProgress.
 * playCurrent plays the playlist's first item and starts a lyrics download when no local lyrics
 * exist.
 */
package com.zendavo.app.live.music.musicbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.download.MusicDownloadHelper;
import com.zendavo.app.live.music.download.MusicDownloader;
import com.zendavo.app.pagebuffer.ItemAccessor;
import com.zendavo.app.view.WordImageView;
import com.zendavo.basemodule.bitmap.ScreenUtils;

/**
 * MusicIconPlayer
 * <p/>
 * 音乐播放悬浮窗
 */

public class MusicIconPlayer extends View implements View.OnClickListener {
  public interface OnActionListener {
    int ACTION_CLICK = 1;

    /**
     * @return 是否消耗掉事件
     */
    boolean onAction(int code);
  }

  private MusicPlayable player;
  private ItemAccessor<MusicBean> playlist;
  private Bitmap icon;
  private Paint progressPaint;
  private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float progress = 0;

  private PlayerListener playerListener = new IconPlayerListener(this);
  private TouchHandler touchHandler = new TouchHandler();
  private OnActionListener actionListener;

  @Override public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction() & MotionEvent.ACTION_MASK;

    // The touch handler sees each event before the base class, so clickable is already settled on
    // ACTION_UP when the base class turns that release into onClick.
    touchHandler.onTouch(event);

    return super.onTouchEvent(event);
  }

  private class TouchHandler {
    boolean pressed = false;
    float downX = 0, downY = 0;
    boolean clickable = false;

    public boolean onTouch(MotionEvent event) {

      int action = event.getAction() & MotionEvent.ACTION_MASK;
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          pressed = true;
          downY = event.getY();
          downX = event.getX();
          clickable = true;
          break;
        case MotionEvent.ACTION_MOVE:
          // Event coordinates are relative to this view, which moves with the finger, so each
          // delta from the down point is the step since the last move.
          float deltaY = event.getY() - downY;
          float deltaX = event.getX() - downX;
          moveBy(deltaX, deltaY);
          break;
        case MotionEvent.ACTION_UP:
          pressed = false;
          float offsetY = event.getY();
          float offsetX = event.getX();
          // Moving more than 10 px on either axis turns the gesture into a drag. For example, down
          // at y 50 and up at y 65 is 15 px, so no click.
          if (Math.abs(offsetX - downX) > 10 || Math.abs(offsetY - downY) > 10) {
            clickable = false;
          }
          break;
      }
      return false;
    }

    void moveBy(float deltaX, float deltaY) {
      // A vertical step under 1 px returns before either axis moves.
      if (Math.abs(deltaY) < 1) {
        return;
      }
      float originY = getY();
      float newY = originY + deltaY;
      if (deltaY > 0) {
        // The lowest allowed top is screen height minus status bar height minus view height, e.g.
        // 1920 - 60 - 150 = 1710.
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
      // X 移动
      float originX = getX();
      float newX = originX + deltaX;
      // X is clamped between 0 and screen width minus view width.
      if (newX <= 0) {
        newX = 0;
      } else {
        float screenWidth = ScreenUtils.getScreenWidth(getContext());
        float width = getWidth();
        if (newX + width >= screenWidth) {
          newX = screenWidth - width;
        }
      }
      setX(newX);
    }
  }

  public MusicIconPlayer(Context context) {
    super(context);
    progressPaint = new Paint();
    progressPaint.setAntiAlias(true);
    progressPaint.setStyle(Paint.Style.STROKE);
    init(context);
    // Each instance gets its own MusicBeanProvider as the playlist.
    playlist = new MusicBeanProvider();
  }

  public MusicIconPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    progressPaint = new Paint();
    progressPaint.setAntiAlias(true);
    progressPaint.setStyle(Paint.Style.STROKE);
    init(context);
    playlist = new MusicBeanProvider();
  }

  private void init(Context context) {
    if (icon == null) {
      icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.music_player_icon);
    }
    setOnClickListener(this);
    wordPaint.setColor(0xffffffff);
  }

  public void setPlayer(MusicPlayable newPlayer) {
    if (null != player) {
      // Setting the same player again returns early, so its listener is not removed and added
      // twice.
      if (player == newPlayer) {
        return;
      }
      player.removeListener(playerListener);
      player = null;
    }
    player = newPlayer;
    if (player != null) {
      // The ring is synced to the player's state before the listener is added.
      setProgress(player.getPosition(), player.getDuration());
      player.addListener(playerListener);
    }
  }

  public void setOnActionListener(OnActionListener l) {
    this.actionListener = l;
  }

  void setProgress(long position, long duration) {
    // Zero duration gives 0 instead of dividing. For example, 30000 of 120000 ms gives 0.25, a 90
    // degree arc.
    if (duration == 0) {
      progress = 0;
    } else {
      progress = (float) position / duration;
    }
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    RectF rectF = new RectF(0, 0, getWidth(), getHeight());
    if (icon != null) {
      Rect rect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
      canvas.drawBitmap(icon, rect, rectF, null);
    }
    progressPaint.setColor(0xffff3682);
    progressPaint.setStrokeWidth(6);
    int sweep;
    if (progress >= 1) {
      sweep = 360;
    } else {
      sweep = (int) (360 * progress);
    }
    // Insetting by 3 px, half the 6 px stroke, keeps the ring inside the view. The arc starts at 0
    // degrees and sweeps clockwise, and progress of 1 or more draws the full circle.
    rectF.left += 3;
    rectF.right -= 3;
    rectF.top += 3;
    rectF.bottom -= 3;
    canvas.drawArc(rectF, 0, sweep, false, progressPaint);
    // the icon's art is a plain placeholder: its word is written across it
    WordImageView.writeWord(this, canvas, wordPaint);
  }

  @Override public void onClick(View v) {
    if (v.equals(this)) {
      // A tap counts only if the touch handler left clickable set; the listener's return value is
      // ignored.
      if (actionListener != null && touchHandler.clickable) {
        actionListener.onAction(OnActionListener.ACTION_CLICK);
      }
    }
  }

  public void playCurrent() {
    // fetchItem(0) may return null, and then nothing plays.
    MusicBean bean = playlist.fetchItem(0);
    if (bean != null) {
      playBean(bean);
    }
  }

  /**
   * 暂停
   */
  public void pause() {
    if (player != null) {
      // isStopped() is the player's pause (isBuffering() would close the song); isReady() resumes.
      player.isStopped();
    }
  }

  public void onReset() {
  }

  private void playBean(MusicBean bean) {
    if (player != null) {
      // Playback needs a player, but the lyrics check below runs either way. The mid is turned
      // into a string for playSong.
      String path = MusicDownloader.getInstance().getMp3Path(bean.mid);
      String mid = "" + bean.mid;
      player.playSong(path, mid);
    }
    // Lyrics are downloaded only when no local lyrics file exists and the bean has a lyrics
    // source.
    if (!MusicDownloader.getInstance().hasLrc(bean.mid) && !TextUtils.isEmpty(bean.lyrics)) {
      loadLyrics(bean);
    }
  }

  private void loadLyrics(MusicBean bean) {
    // The download result goes to an IconDownloadTask that holds this view and the song id.
    IconDownloadTask task = new IconDownloadTask(this, bean.mid);
    MusicDownloadHelper.download(bean.lyrics, task, bean.mid);
  }
}

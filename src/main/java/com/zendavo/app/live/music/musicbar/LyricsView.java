/*
 * Shows a few lyric lines centered in the view: the current line in the highlight paint, with
 * neighbours above and below in the normal paint. setLyrics loads the lines and picks the starting
 * row. seekTo maps a playback position to a line through findLineIndex and starts a Scroller whose
 * Y slides every row up by one row height over 500 ms. computeScroll feeds that offset to onDraw
 * and, when the scroll ends, moves currentIndex to the target. nextTime caches the next line's
 * start so repeated seeks skip the search.
 */
package com.zendavo.app.live.music.musicbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.zendavo.app.Utils.Logger;
import com.zendavo.basemodule.bitmap.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌词显示控件，按播放进度滚动并高亮当前行
 */
public class LyricsView extends View {

  private List<LyricLine> lines = new ArrayList<>();
  private Paint normalPaint;
  private Paint highlightPaint;
  private int rowCount;
  private int rowHeight;

  private int currentIndex = 0, viewWidth, scrollOffset;
  private Rect textBounds;
  private int contentHeight;
  private float rowDivider;
  private Scroller scroller;
  private long nextTime = 0;
  private float textSize;
  private static final int SCROLL_DURATION = 500;
  private static final String EMPTY_TEXT = "暂无歌词";

  public LyricsView(Context context) {
    super(context);
    init(context);
  }

  public LyricsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LyricsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    scroller = new Scroller(context, new LinearInterpolator());
    textSize = DensityUtils.dp2px(getContext(), 13f);
    rowCount = 3;
    rowDivider = 10;
    // The cast applies to the sum only. With textSize 26 px this gives (26 + 10) * 3 + 5 = 113 px,
    // which onMeasure later uses as the AT_MOST height.
    contentHeight = (int) (textSize + rowDivider) * rowCount + 5;
    normalPaint = new Paint();
    highlightPaint = new Paint();
    normalPaint.setTextSize(textSize);
    normalPaint.setColor(0xffffcaea);
    normalPaint.setAntiAlias(true);
    highlightPaint.setTextSize(textSize);
    highlightPaint.setColor(0xffff6a6a);
    highlightPaint.setAntiAlias(true);
    textBounds = new Rect();
    highlightPaint.getTextBounds(EMPTY_TEXT, 0, EMPTY_TEXT.length(), textBounds);
    // Row height is the measured height of the empty-state text plus the divider, and is the
    // distance each seek scroll moves.
    rowHeight = (int) (textBounds.height() + rowDivider);
  }

  public void setTextSize(int size) {
    // Only the field changes; the paints and heights computed in init keep their values.
    this.textSize = size;
  }

  public void setRowSize(int size) {
    this.rowCount = size;
  }

  public void setRowDivider(int size) {
    this.rowDivider = size;
  }

  /**
   * 设置普通行与高亮行的颜色（ARGB）
   */
  public void setColors(int normalColor, int highlightColor) {
    normalPaint.setColor(normalColor);
    highlightPaint.setColor(highlightColor);
  }

  /**
   * Lines replace any earlier list after reset(); null leaves the list empty. nextTime is reset
   * before the index lookup.
   */
  public void setLyrics(List<LyricLine> lyricLines, long currentPos) {
    reset();
    lines.clear();
    if (lyricLines != null) {
      lines.addAll(lyricLines);
    }
    currentIndex = 0;
    // A zero position skips the lookup and leaves the first line current.
    if (lines.size() != 0 && currentPos != 0) {
      int index = findLineIndex(normalizeTime(currentPos));
      if (index >= 0) {
        currentIndex = index;
      }
    }
    invalidate();
  }

  private long normalizeTime(long pos) {
    return pos;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Measures again with the height capped at contentHeight, replacing the first result; the
    // width spec passes through unchanged.
    super.onMeasure(widthMeasureSpec,
        MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // onDraw uses viewWidth to center each line horizontally.
    viewWidth = getMeasuredWidth();
  }

  private void reset() {
    nextTime = 0;
    currentIndex = 0;
  }

  public synchronized void seekTo(long position) {
    Logger.logError("lyrics", "changeCurrent=" + position);
    if (position == 0 && currentIndex == 0) return;
    int currentIndex = findLineIndex(normalizeTime(position));
    if (currentIndex >= 0 && currentIndex != this.currentIndex) {
      Logger.logError("lyrics", "currentline=" + currentIndex);
      // Any running scroll is stopped before the new one starts, so only the latest target is
      // carried in X.
      scroller.abortAnimation();
      // 目标行号加一后存放在滚动的 X 坐标中，滚动结束时取回
      scroller.startScroll(currentIndex + 1, 0, 0, rowHeight, 500);
      postInvalidate();
    }
  }

  /**
   * Returns the index of the last line starting at or before position, or -1 when no change is
   * needed, the list is empty, or position is between the current line's start and nextTime.
   * nextTime then holds the start
   * of the following line, so later calls skip the search.
   */
  private int findLineIndex(long position) {
    // Example with lines at 0, 5000 and 10000 ms, currentIndex 0, nextTime 0 and position 6000:
    // the loop stops at i = 2 and nextTime becomes 10000. Since 2 is not currentIndex + 1, the
    // result is 1.
    int currentLine = -1;
    // Seeking back before the current line's start clears nextTime so the search runs again.
    if (lines != null && currentIndex >= 0 && currentIndex < lines.size()
        && position < lines.get(currentIndex).timeMs) {
      nextTime = 0;
    }
    if (lines != null && lines.size() != 0 && nextTime <= position) {
      int size = lines.size();
      if (position <= lines.get(size - 1).timeMs) {
        for (int i = 0; i < size; i++) {
          if (lines.get(i).timeMs > position) {
            currentLine = i;
            nextTime = lines.get(i).timeMs;
            break;
          }
        }
      } else {
        // Past the last line's start, size is used as the next index so the last line is returned,
        // and nextTime moves 10 s ahead.
        currentLine = size;
        nextTime += 10000;
      }
      // A next-line index of 0 means the position is before the first line. An index equal to
      // currentIndex + 1 means that line is already current. Both give -1.
      if (currentLine > 0 && currentLine != this.currentIndex + 1) {
        currentLine = currentLine - 1;
      } else {
        currentLine = -1;
      }
    }
    return currentLine;
  }

  @Override public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollOffset = scroller.getCurrY();
      if (scroller.isFinished()) {
        int current = scroller.getCurrX();
        currentIndex = current;
        if (currentIndex > 1) {
          currentIndex--;
        } else {
          currentIndex = 0;
        }
        // Clearing the offset draws the new current line at baseY. For a one-line advance, that
        // line was already there at the end of the scroll.
        scrollOffset = 0;
      }
      postInvalidate();
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    // Halving height plus text height in integer math puts the baseline near the vertical center;
    // for example, 113 and 22 give 67.
    float baseY = (getMeasuredHeight() + textBounds.height()) / 2;
    if (lines == null || lines.isEmpty()) {
      canvas.drawText(EMPTY_TEXT, (viewWidth - highlightPaint.measureText(EMPTY_TEXT)) / 2, baseY,
          highlightPaint);
    } else if (currentIndex < lines.size()) {
      if (currentIndex < 0) {
        currentIndex = 0;
      }
      String text = lines.get(currentIndex).text;
      float x = (viewWidth - highlightPaint.measureText(text)) / 2;
      canvas.drawText(text, x, baseY - scrollOffset, highlightPaint);
      float lineHeight = textBounds.height() + rowDivider;
      // 之前
      int start = currentIndex - rowCount / 2;
      start = start > 0 ? start : 0;
      int step = 1;
      for (int i = currentIndex - 1; i >= start; i--) {
        text = lines.get(i).text;
        x = (viewWidth - normalPaint.measureText(text)) / 2;
        canvas.drawText(text, x, baseY - step * lineHeight - scrollOffset, normalPaint);
        step++;
      }
      // 之后
      int end = currentIndex + rowCount / 2 + 2;
      end = end >= lines.size() - 1 ? (lines.size() - 1) : end;
      step = 1;
      for (int i = currentIndex + 1; i <= end; i++) {
        text = lines.get(i).text;
        x = (viewWidth - normalPaint.measureText(text)) / 2;
        canvas.drawText(text, x, baseY + step * lineHeight - scrollOffset, normalPaint);
        step++;
      }
    }
  }
}

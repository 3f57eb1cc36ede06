/*
 * Implements pull-down-to-refresh and pull-up-to-load around three children laid out as header,
 * content and footer. dispatchTouchEvent turns vertical finger movement into headerOffset
 * (positive) or footerOffset (negative), moves state between calm and the two ready states, and
 * requests layout; onLayout then shifts all three children by the offset. On release in a ready
 * state the OnRefreshListener is called and the RefreshTimer started, whose ticks reach
 * RefreshHandler, which slides offsets back or holds them at the trigger height. The client then
 * calls finishHeader or finishFooter, which after a delay sets STATE_RESETTING so the timer
 * retracts everything.
 */
package com.tortezo.datouduobao.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class DTRefreshLayout extends RelativeLayout {
    // 未动状态0 刷新状态1 正在刷新2 加载状态3 正在加载状态4 复位状态5
    public static final int STATE_CALM = 0,
            STATE_REFRESH_OK = 1, STATE_REFRESHING = 2, STATE_LOAD_OK = 3,
            STATE_LOADING = 4, STATE_RESETTING = 5;

    /**
     * Called on finger release in a ready state: onRefresh for the header, onLoadMore for the
     * footer; may be null.
     */
    private OnRefreshListener refreshListener;
    //头部高度偏移量
    public float headerOffset = 0;

    /**
     * Children 0, 1 and 2, captured in onLayout; the content is cast to ScrollableChild and header
     * and footer to ViewGroup, so they must be those types.
     */
    private View contentView;
    private View headerView;
    private View footerView;
    private Context context;
    /**
     * Finger position at ACTION_DOWN; each move compares against it to tell a horizontal gesture
     * from a vertical one.
     */
    private float downY;
    private float downX;
    /**
     * Y of the previous move, so each move adds only its own delta to an offset.
     */
    private float lastY;
    /**
     * ACTION_DOWN while one finger drives the pull; a pointer going down or up sets -1, the next
     * move skips the offset update and writes 0, which equals ACTION_DOWN, so pulling resumes on
     * the move after with lastY already at the new position.
     */
    private int touchState;
    //底部高度偏移量
    float footerOffset = 0;
    //刷新高度
    float headerTriggerHeight = DensityUtil.dpToPx(100);
    //加载高度
    float footerTriggerHeight = DensityUtil.dpToPx(100);
    //重置速度
    public float scrollSpeed = 8;


    /**
     * Gets pull progress and state callbacks; it must be set for headerTriggerHeight to be taken
     * from the header view in onLayout.
     */
    public PullHeaderHost header;
    PullFooterHost footer;
    // 当前状态
    int state = 0;
    // 加载完初始化
    private boolean initialized = false;
    // 刷新或加载过程中是否又被拖动
    boolean refreshing = false;
    // 拖动阻尼
    private float dragFactor = 2f;

    /**
     * Per-gesture direction locks, both true again on each ACTION_DOWN; pushing a header pull back
     * past zero disables the header and re-enables the footer for the rest of the gesture, and the
     * footer does the reverse.
     */
    private boolean canRefreshHeader = true;
    private boolean canRefreshFooter = true;

    RefreshTimer refreshTimer;

    //保持header显示的时间
    private long resetDelay = 1800L;

    // 处理器
    Handler mainHandler = new RefreshHandler(this);

    public DTRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public void setHeader(PullHeaderHost header) {
        this.header = header;
    }

    public void setFooter(PullFooterHost footer) {
        this.footer = footer;
        invalidate();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Must run before any touch arrives, since ACTION_DOWN calls refreshTimer.stop().
     */
    private void init(Context context) {
        this.context = context;
        refreshTimer = new RefreshTimer(this, mainHandler);
    }

    /**
     * Ticks every 5 ms with no initial delay; each tick becomes one RefreshHandler step, and
     * calling again replaces the running task.
     */
    void startTimer() {
        refreshTimer.start(0, 5);
    }

    /**
     * Ends a refresh: code 0 (STATE_CALM) is reported to the header as success and any other code
     * as failure, after onRefreshFinish.
     */
    public void finishHeader(int code) {
        if (header != null) {
            header.onRefreshFinish();
        }
        switch (code) {
            case STATE_CALM:
                if (header != null) {
                    header.onRefreshSuccess();
                }
                break;
            default:
                if (header != null) {
                    header.onRefreshFail();
                }
                break;
        }
        // A visible header stays for resetDelay (1800 ms) after onBeforeReset; with no header
        // showing, the reset starts at once.
        if (headerOffset > 0) {
            if (header != null) {
                header.onBeforeReset();
            }

            // 延迟进行
            HeaderResetHandler headerResetHandler = new HeaderResetHandler(this);
            // After the delay the handler sets STATE_RESETTING and starts the timer, the same
            // steps as the else branch.
            headerResetHandler.sendEmptyMessageDelayed(0, resetDelay);

        } else {
            // RESETTING is neither REFRESHING nor LOADING, so RefreshHandler stops holding the
            // header at the trigger height, retracts it to zero and then sets CALM.
            setState(STATE_RESETTING);
            startTimer();
        }
    }

    /**
     * Ends a load: result -1 means no more data, 0 success, anything else failure.
     */
    public void finishFooter(int result) {
        if (footer != null) {
            footer.onLoadFinish();
        }
        switch (result) {
            case -1:
                if (footer != null) {
                    footer.onLoadNoMore();
                }
                break;
            case STATE_CALM:
                if (footer != null) {
                    footer.onLoadSuccess();
                }
                break;
            default:
                if (footer != null) {
                    footer.onLoadFail();
                }
                break;
        }
        // A visible footer is kept for a fixed 1000 ms before the reset timer starts.
        if (footerOffset < 0) {
            FooterResetHandler footerResetHandler = new FooterResetHandler(this);
            footerResetHandler.sendEmptyMessageDelayed(0, 1 * 1000);
        } else {
            setState(STATE_RESETTING);
            startTimer();
        }
    }

    /**
     * Stores the state, then notifies the matching host; STATE_CALM notifies both, STATE_RESETTING
     * neither.
     */
    public void setState(int state) {
        this.state = state;
        switch (this.state) {
            case STATE_CALM:
                if (header != null) {
                    header.onStateNormal();
                }
                if (footer != null) {
                    footer.onStateNormal();
                }
                break;
            case STATE_REFRESH_OK:
                if (header != null) {
                    header.onStateReleaseToRefresh();
                }
                break;
            case STATE_REFRESHING:
                if (header != null) {
                    header.onStateRefreshing();
                }
                break;
            case STATE_LOAD_OK:
                if (footer != null) {
                    footer.onStateReleaseToLoad();
                }
                break;
            case STATE_LOADING:
                if (footer != null) {
                    footer.onStateLoading();
                }
                break;
        }
    }

    private void resetFlags() {
        canRefreshHeader = true;
        canRefreshFooter = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float diffX = event.getX() - downX;
                float diffY = event.getY() - downY;
                if (Math.abs(diffY) < Math.abs(diffX)) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                lastY = downY;
                // Stopping the timer freezes any retract in progress so the finger takes over the
                // current offset.
                refreshTimer.stop();
                touchState = MotionEvent.ACTION_DOWN;
                resetFlags();
                return super.dispatchTouchEvent(event);

            case MotionEvent.ACTION_UP:
                // Releasing past the trigger clears refreshing so RefreshHandler holds the view at
                // the trigger again; released below it, a drag made during a refresh leaves
                // refreshing true and the view retracts fully while the work continues.
                if (headerOffset > headerTriggerHeight
                        || -footerOffset > footerTriggerHeight) {
                    refreshing = false;
                }
                // State becomes REFRESHING or LOADING before the listener runs; the timer starts
                // on every release so a short pull slides back.
                if (state == STATE_REFRESH_OK) {
                    // 刷新
                    setState(STATE_REFRESHING);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (state == STATE_LOAD_OK) {
                    // 读取
                    setState(STATE_LOADING);
                    if (refreshListener != null) {
                        refreshListener.onLoadMore(this);
                    }
                }
                startTimer();
                break;

            case MotionEvent.ACTION_MOVE:

                //如果是由当前事件处理，防止第二根手指按下后不能滑动
                if (touchState == MotionEvent.ACTION_DOWN) {

                    float diffX = event.getX() - downX;
                    float diffY = event.getY() - downY;
                    // Horizontal-dominant moves go straight to the children and return early,
                    // without touching offsets.
                    if (Math.abs(diffY) < Math.abs(diffX)) {
                        return super.dispatchTouchEvent(event);
                    }
                    // By precedence this reads headerOffset > 0 || (canScrollUp() &&
                    // canRefreshHeader && state != STATE_LOADING), so a header already out follows
                    // the finger in any state, and canScrollUp() only gates starting a new pull.
                    if ((headerOffset > 0 || (((ScrollableChild) contentView).canScrollUp() && canRefreshHeader) &&
                            state != STATE_LOADING)) {

                        // Finger delta divided by the current dragFactor; a 20 px move with factor
                        // 2 adds 10 px.
                        headerOffset += (float) (event.getY() - lastY) / dragFactor;
                        Logger.error(headerOffset + "----------" + getMeasuredHeight());
                        // Pushing back past zero clamps the header and switches this gesture to
                        // footer pulling.
                        if (headerOffset < 0) {
                            headerOffset = 0;
                            canRefreshHeader = false;
                            canRefreshFooter = true;
                        }
                        if (headerOffset > getMeasuredHeight()) {
                            headerOffset = getMeasuredHeight();
                        }
                        if (header != null) {
                            header.onPull(headerOffset);
                        }
                        // A drag during a refresh sets refreshing, so RefreshHandler retracts
                        // instead of holding the header at the trigger height.
                        if (state == STATE_REFRESHING) {
                            refreshing = true;
                        }

                    } else if (footerOffset < 0 || (((ScrollableChild) contentView).canScrollDown() && canRefreshFooter) &&
                            state != STATE_REFRESHING) {
                        footerOffset += (float) (event.getY() - lastY) / dragFactor;
                        if (footerOffset > 0) {
                            footerOffset = 0;
                            canRefreshHeader = true;
                            canRefreshFooter = false;
                        }

                        // The footer pull is capped at DensityUtil.dpToPx(150) in magnitude,
                        // unlike the header's height-based cap.
                        if (footerOffset < -DensityUtil.dpToPx(150)) {
                            footerOffset = -DensityUtil.dpToPx(150);
                        }
                        if (state == STATE_LOADING) {
                            refreshing = true;
                        }
                    } else {
                        // A move that neither branch accepts re-enables both directions.
                        resetFlags();
                    }

                } else {
                    touchState = 0;
                }

                // lastY advances even on skipped moves. The dragFactor below is 2 +
                // 2·tan(π/2·(headerOffset+|footerOffset|)/height): 2 at rest, 4 at half the
                // height, and rising steeply near full height.
                lastY = event.getY();
                // 偏移量越大，拖动阻尼越大
                dragFactor = (float) (2 + 2
                        * Math.tan(Math.PI / 2 / getMeasuredHeight()
                        * (headerOffset + Math.abs(footerOffset))));

                if (headerOffset > 0 || footerOffset < 0) {
                    requestLayout();
                }

                // Crossing the trigger toggles between CALM and the ready state: with a 300 px
                // trigger, 320 in CALM becomes REFRESH_OK and falling to 280 returns to CALM.
                // RESETTING drops to CALM at or below the trigger, so a header grabbed mid-retract
                // can become ready again.
                if (headerOffset > 0) {
                    // 刷新
                    if (headerOffset <= headerTriggerHeight
                            && (state == STATE_REFRESH_OK || state == STATE_RESETTING)) {
                        setState(STATE_CALM);
                    }
                    if (headerOffset >= headerTriggerHeight
                            && state == STATE_CALM) {
                        setState(STATE_REFRESH_OK);
                    }
                } else if (footerOffset < 0) {
                    // 加载
                    if (-footerOffset <= footerTriggerHeight
                            && (state == STATE_LOAD_OK || state == STATE_RESETTING)) {
                        setState(STATE_CALM);
                    }
                    if (-footerOffset >= footerTriggerHeight
                            && state == STATE_CALM) {
                        setState(STATE_LOAD_OK);
                    }
                }

                // The 8 is in offset pixels; the rewritten action reaches the children through the
                // super call below.
                if (headerOffset + Math.abs(footerOffset) > 8) {
                    // 防止下拉过程中误触发长按事件和点击事件
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }

                break;

            // A second finger going down or up suspends pulling; see touchState.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                touchState = -1;
                break;
        }
        // Children get every event, including rewritten cancels, and the layout reports it
        // handled.
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        Log.d("Test..", "Test..");

        if (!initialized || headerView == null || footerView == null) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);

            initialized = true;
            if (header != null && headerView != null && ((ViewGroup) headerView).getChildCount() > 0) {
                headerTriggerHeight = ((ViewGroup) this.headerView).getChildAt(0).getMeasuredHeight();
            }
            if (this.footer != null && footerView != null && ((ViewGroup) footerView).getChildCount() > 0) {
                footerTriggerHeight =((ViewGroup) footerView).getChildAt(0).getMeasuredHeight();

            }
        }

        // The displayed header stops at the trigger height even when pulled further: pulled to 450
        // with a 300 trigger, children are placed as if at 300.
        float headerOffset = this.headerOffset;
        if (headerOffset > headerTriggerHeight) {
            headerOffset = headerTriggerHeight;
        }

        // All three children move by headerOffset + footerOffset: the header ends at the content's
        // top and the footer starts at its bottom, so a footerOffset of -120 raises all three by
        // 120 px and exposes the footer.
        headerView.layout(0, (int) (headerOffset + footerOffset)
                        - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset));
        contentView.layout(0, (int) (headerOffset + footerOffset),
                contentView.getMeasuredWidth(), (int) (headerOffset + footerOffset)
                        + contentView.getMeasuredHeight());
        footerView.layout(0,
                (int) (headerOffset + footerOffset)
                        + contentView.getMeasuredHeight(),
                footerView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset)
                        + contentView.getMeasuredHeight()
                        + footerView.getMeasuredHeight());

    }
}

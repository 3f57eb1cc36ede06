/*
 * A pull-to-refresh container that expects three children in order, header, content and footer,
 * with the content implementing PullableView. dispatchTouchEvent turns vertical drags into
 * headerOffset (positive, pulling down) or footerOffset (negative, pulling up), divided by a
 * dragFactor that grows with the distance, and onLayout moves all three children by their sum.
 * Passing a trigger height moves the state to release-to-refresh or release-to-load; lifting the
 * finger then starts refreshing or loading and calls the listener, and the caller ends the cycle
 * with finishHeaderRefresh or finishFooterLoad. Return movement is driven by ScrollTimer posting
 * to scrollHandler every 5 ms.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zendavo.app.view.pullable.PullableView;

import java.util.Timer;
import java.util.TimerTask;

public class VLRefreshLayout extends RelativeLayout {

    // 拉动的View
    private View contentView;
    // 头部View
    private View headerView;
    // 底部View
    private View footerView;

    /**
     * May be null; every call on it is guarded.
     */
    Footer footer;

    public static final String TAG = "PullToRefreshLayout";
    // 初始状态
    public static final int STATE_NORMAL = 0;
    // 释放刷新
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    // 正在刷新
    public static final int STATE_REFRESHING = 2;
    // 释放加载
    public static final int STATE_RELEASE_TO_LOAD = 3;
    // 正在加载
    public static final int STATE_LOADING = 4;
    // 操作完毕
    public static final int STATE_DONE = 5;
    // 刷新成功
    public static final int FINISH_SUCCESS = 0;
    // 刷新失败
    public static final int FINISH_FAILURE = 1;
    // 当前状态
    int state = STATE_NORMAL;

    /**
     * May be null; every call on it is guarded. Set it before the first layout so the trigger
     * height is taken from the header view.
     */
    public Header2 header;

    /**
     * Pixels the content is pushed down. Clamped to at least 0 and at most the measured height
     * while dragging, and cut back to headerTriggerHeight in onLayout.
     */
    public float headerOffset = 0;
    /**
     * Pixels the content is pushed up, kept between -300 and 0 while dragging.
     */
    float footerOffset = 0;
    // 刷新回调接口
    private OnRefreshListener refreshListener;
    // 第一次按下的位置
    private float downY;
    /**
     * With downY, the start point used to tell a vertical gesture from a horizontal one.
     */
    private float downX;
    /**
     * Y of the previous event, so each move adds only its own delta to an offset.
     */
    private float lastY;
    /**
     * Default of 200 px, replaced in the first layout by the measured height of the header view's
     * first child when a header is set.
     */
    float headerTriggerHeight = 200;
    /**
     * Default of 200 px, replaced the same way from the footer view.
     */
    float footerTriggerHeight = 200;
    /**
     * Pixels added per step by autoRefresh.
     */
    public float pullStep = 8;
    private Context context;

    ScrollTimer scrollTimer;
    private boolean layoutInitialized = false;
    /**
     * Set when the user drags during a refresh or load, cleared on a release beyond a trigger
     * height.
     */
    boolean holdingPosition = false;

    /**
     * Divisor for finger movement, recomputed on each move; 2 means the content moves half as far
     * as the finger.
     */
    private float dragFactor = 2;

    /**
     * Cleared when a drag pushes the header back to 0, so the rest of that gesture can go to the
     * footer; both flags are reset on each ACTION_DOWN.
     */
    private boolean canPullHeader = true;
    private boolean canPullFooter = true;

    /**
     * Set to -1 when a pointer goes down or up, so the next move is skipped instead of applying
     * the jump in Y; 0 otherwise.
     */
    private int multiTouchState;

    public void setHeader(Header2 header2) {
        header = header2;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
        // Requests a redraw after the footer changes.
        invalidate();
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private void init(Context context) {
        this.context = context;
        // scrollHandler is already set here, because field initializers run before the constructor
        // body calls init.
        scrollTimer = new ScrollTimer(scrollHandler);
    }

    Handler scrollHandler = new RefreshHandler(this);

    void scrollBack() {
        // Ticks at once and then every 5 ms, replacing any task still scheduled.
        scrollTimer.schedule(0, 5);
    }

    /**
     * FINISH_SUCCESS reports success and any other code reports failure. If the header is still
     * visible it gets onBeforeHide and the rest waits refreshDelay ms; otherwise the state goes to
     * DONE and the scroll back starts at once.
     */
    public void finishHeaderRefresh(int errorCode) {
        if (header != null) {
            header.onRefreshFinish();
        }
        switch (errorCode) {
            case FINISH_SUCCESS:
                if (header != null) {
                    header.onRefreshSuccess();
                }
                break;
            default:
                if (header != null) {
                    header.onRefreshFailure();
                }
                break;
        }
        if (headerOffset > 0) {
            if (header != null) {
                header.onBeforeHide();
            }
            new RefreshDoneHandler(this).sendEmptyMessageDelayed(0, refreshDelay);
        } else {
            setState(STATE_DONE);
            scrollBack();
        }
    }

    /**
     * 1800 ms between the finish callbacks and the delayed step of a header refresh.
     */
    private long refreshDelay = 1800;

    /**
     * Same flow as finishHeaderRefresh for the footer, with a fixed 1000 ms delay when the footer
     * is still visible.
     */
    public void finishFooterLoad(int errorCode) {
        if (footer != null) {
            footer.onLoadFinish();
        }
        switch (errorCode) {
            case FINISH_SUCCESS:
                if (footer != null) {
                    footer.onLoadSuccess();
                }
                break;
            default:
                if (footer != null) {
                    footer.onLoadFailure();
                }
                break;
        }
        if (footerOffset < 0) {
            new FooterDelayHandler(this).sendEmptyMessageDelayed(0, 1000);
        } else {
            setState(STATE_DONE);
            scrollBack();
        }
    }

    /**
     * Stores the state, then notifies only the side it concerns; NORMAL tells both, and DONE or an
     * unknown value tells neither.
     */
    public void setState(int state) {
        this.state = state;
        switch (this.state) {
            case STATE_NORMAL:
                if (header != null) {
                    header.onStateNormal();
                }
                if (footer != null) {
                    footer.onStateNormal();
                }
                break;
            case STATE_RELEASE_TO_REFRESH:
                if (header != null) {
                    header.onStateReleaseToRefresh();
                }
                break;
            case STATE_REFRESHING:
                if (header != null) {
                    header.onStateRefreshing();
                }
                break;
            case STATE_RELEASE_TO_LOAD:
                if (footer != null) {
                    footer.onStateReleaseToLoad();
                }
                break;
            case STATE_LOADING:
                if (footer != null) {
                    footer.onStateLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs at most one repeating task on one java.util.Timer. Ticks happen on the timer's thread,
     * so each one only posts a message to the handler instead of touching views.
     */
    class ScrollTimer {

        private TimerTick scheduledTask;
        private Handler handler;

        class TimerTick extends TimerTask {

            private Handler handler;

            public TimerTick(Handler handler) {
                super();
                this.handler = handler;
            }

            @Override
            public void run() {
                // Sends an empty message to the handler given to the task.
                handler.obtainMessage().sendToTarget();
            }
        }

        private Timer timer;

        public ScrollTimer(Handler handler) {
            this.handler = handler;
            this.timer = new Timer();
        }

        public void schedule(long delay, long period) {
            // Cancels the previous task so two tick streams never run at once.
            if (this.scheduledTask != null) {
                this.scheduledTask.cancel();
                this.scheduledTask = null;
            }
            this.scheduledTask = new TimerTick(handler);
            timer.schedule(scheduledTask, delay, period);
        }

        public void cancel() {
            if (this.scheduledTask != null) {
                this.scheduledTask.cancel();
                this.scheduledTask = null;
            }
        }
    }

    /**
     * Simulates a pull. In the background it raises headerOffset by pullStep, sleeping the given
     * delay between steps, until it reaches headerTriggerHeight. Each step relays a layout on the
     * UI thread, and at the end the state becomes REFRESHING and the listener is called.
     */
    private class RefreshTask extends AsyncTask<Integer, Float, String> {

        protected String animatePull(Integer... delay) {

            // Example: trigger 200, step 8, delay 20 takes 25 steps, ending at exactly 200 after
            // about 500 ms.
            while (headerOffset < 1 * headerTriggerHeight) {

                headerOffset += pullStep;
                publishProgress(headerOffset);
                try {
                    Thread.sleep(delay[0]);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        protected void completeRefresh(String result) {

            setState(STATE_REFRESHING);
            if (refreshListener != null) {
                refreshListener.onHeaderRefresh(VLRefreshLayout.this);
            }
            scrollBack();
        }

        /**
         * Runs on the UI thread; it ignores the values and reads headerOffset directly.
         */
        protected void applyProgress(Float... values) {

            // With a trigger of 150 and step 8, the last step reaches 152, which is past 150, so
            // the state becomes RELEASE_TO_REFRESH; with 200 it stops at 200 and the state stays
            // unchanged.
            if (headerOffset > headerTriggerHeight) {
                setState(STATE_RELEASE_TO_REFRESH);
            }
            requestLayout();
        }

        @Override
        protected String doInBackground(Integer... params) {
            return animatePull(params);
        }

        @Override
        protected void onPostExecute(String result) {
            completeRefresh(result);
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            applyProgress(values);
        }

    }

    public VLRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public VLRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VLRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void resetFlags() {
        canPullHeader = true;
        canPullFooter = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A move more sideways than vertical from the down point is never intercepted, so
                // a child can scroll horizontally.
                if (Math.abs(event.getY() - downY) < Math.abs(event.getX() - downX)) {
                    return false;
                } else {
                    return super.onInterceptTouchEvent(event);
                }
            default:
                return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Except on ACTION_DOWN and on mostly sideways moves, the event is passed to the children
        // and true is returned, so this layout keeps getting the whole gesture whatever the
        // children do.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouchState = -1;
                break;
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                lastY = downY;
                // Stops a running scroll back so the finger takes over from the current offset.
                scrollTimer.cancel();
                multiTouchState = 0;
                resetFlags();
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_UP:
                if (headerOffset > headerTriggerHeight || -footerOffset > footerTriggerHeight) {
                    holdingPosition = false;
                }
                // Only a release past the trigger starts a refresh or load; either way scrollBack
                // follows.
                if (state == STATE_RELEASE_TO_REFRESH) {
                    setState(STATE_REFRESHING);
                    if (refreshListener != null) {
                        refreshListener.onHeaderRefresh(this);
                    }
                } else if (state == STATE_RELEASE_TO_LOAD) {
                    setState(STATE_LOADING);
                    if (refreshListener != null) {
                        refreshListener.onFooterLoad(this);
                    }
                }
                scrollBack();
                break;
            case MotionEvent.ACTION_MOVE:
                if (multiTouchState == 0) {
                    if (Math.abs(event.getY() - downY) < Math.abs(event.getX() - downX)) {
                        return super.dispatchTouchEvent(event);
                    }
                    // The content child must implement PullableView. Precedence makes this
                    // headerOffset > 0 || (canPullDown && canPullHeader && not loading), so a
                    // header already showing keeps taking moves.
                    if (headerOffset > 0 || ((PullableView) contentView).canPullDown() && canPullHeader
                            && state != STATE_LOADING) {
                        // Example: a 30 px move with dragFactor 2 adds 15 px.
                        headerOffset += (event.getY() - lastY) / dragFactor;
                        Checks.log(headerOffset + "----------" + getMeasuredHeight(), new Object[0]);
                        if (headerOffset < 0) {
                            headerOffset = 0;
                            // The header has been pushed fully back, so the rest of this gesture
                            // may pull the footer instead.
                            canPullHeader = false;
                            canPullFooter = true;
                        }
                        // The header can never be pulled farther than the layout's own height.
                        if (headerOffset > getMeasuredHeight()) {
                            headerOffset = getMeasuredHeight();
                        }
                        if (header != null) {
                            header.onPull(headerOffset);
                        }

                        if (state == STATE_REFRESHING) {
                            holdingPosition = true;
                        }
                    } else if (footerOffset < 0 || ((PullableView) contentView).canPullUp() && canPullFooter
                            && state != STATE_REFRESHING) {
                        footerOffset += (event.getY() - lastY) / dragFactor;
                        if (footerOffset > 0) {
                            footerOffset = 0;
                            canPullHeader = true;
                            canPullFooter = false;
                        }
                        // Fixed limit: the footer side can be pulled at most 300 px.
                        if (footerOffset < -300) {
                            footerOffset = -300;
                        }

                        if (state == STATE_LOADING) {
                            holdingPosition = true;
                        }

                    } else {
                        resetFlags();
                    }
                } else {
                    // The move right after a pointer change is skipped; lastY is still updated
                    // below, so the jump is dropped.
                    multiTouchState = 0;
                }
                lastY = event.getY();
                // Grows with the distance: with a height of 1000 and an offset of 500, tan(PI/4) =
                // 1 gives 4; at 0 it is 2, and it rises without bound as the offset nears the
                // height.
                dragFactor = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (headerOffset + Math.abs(footerOffset))));
                // A new layout is needed only while the content is shifted.
                if (headerOffset > 0 || footerOffset < 0) {
                    requestLayout();
                }
                if (headerOffset > 0) {
                    // The down transition requires offset <= trigger and the up transition >=
                    // trigger, so an offset exactly at the trigger changes nothing.
                    if (headerOffset <= headerTriggerHeight && (state == STATE_RELEASE_TO_REFRESH || state == STATE_DONE)) {
                        setState(STATE_NORMAL);
                    }
                    if (headerOffset >= headerTriggerHeight && state == STATE_NORMAL) {
                        setState(STATE_RELEASE_TO_REFRESH);
                    }
                } else if (footerOffset < 0) {
                    if (-footerOffset <= footerTriggerHeight && (state == STATE_RELEASE_TO_LOAD || state == STATE_DONE)) {
                        setState(STATE_NORMAL);
                    }
                    if (-footerOffset >= footerTriggerHeight && state == STATE_NORMAL) {
                        setState(STATE_RELEASE_TO_LOAD);
                    }
                }

                if (headerOffset + Math.abs(footerOffset) > 8) {
                    // Once the content has moved more than 8 px, children get ACTION_CANCEL
                    // instead of the move, which ends their own press or scroll handling.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }

        super.dispatchTouchEvent(event);
        return true;
    }

    public void autoRefresh() {
        // Steps of 20 ms.
        new RefreshTask().execute(20);
    }

    public void startFooterLoad() {
        // Shows the footer at its full trigger height and starts loading without a drag.
        footerOffset = -footerTriggerHeight;

        requestLayout();
        setState(STATE_LOADING);
        if (refreshListener != null) {
            refreshListener.onFooterLoad(this);
        }
    }

    public interface OnRefreshListener {

        void onHeaderRefresh(VLRefreshLayout pullToRefreshLayout);

        void onFooterLoad(VLRefreshLayout pullToRefreshLayout);
    }

    public interface Header2 {

        View getHeaderView();

        void onPull(float offset);

        void onPullPercent(float percent);

        void onRefreshFinish();

        void onRefreshSuccess();

        void onRefreshFailure();

        void onStateNormal();

        void onStateReleaseToRefresh();

        void onBeforeHide();

        void onStateRefreshing();

        View getHeaderContentView();
    }

    public interface Footer {

        View getFooterView();

        void onLoadFinish();

        void onLoadSuccess();

        void onLoadFailure();

        void onStateNormal();

        void onStateReleaseToLoad();

        void onStateLoading();

        View getFooterContentView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("Test..", "Test..");
        // Children are found by index: 0 header, 1 content, 2 footer. They are looked up again
        // until both header and footer exist, and each is cast to ViewGroup.
        if (!layoutInitialized || headerView == null || footerView == null) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);
            layoutInitialized = true;

            if (header != null && headerView != null) {//如果获取到头布局
                //如果头布局有子view
                if (((ViewGroup) headerView).getChildCount() > 0) {
                    // The trigger becomes the height of the header view's first child, so
                    // releasing after it is fully shown starts a refresh.
                    headerTriggerHeight = ((ViewGroup) headerView).getChildAt(0).getMeasuredHeight();
                }
            }

            if (footer != null && footerView != null) {//如果获取到尾布局
                //如果尾布局有子view
                if (((ViewGroup) footerView).getChildCount() > 0) {
                    footerTriggerHeight = ((ViewGroup) footerView).getChildAt(0).getMeasuredHeight();
                }

            }

        }

        // Writes the field back, so after any layout headerOffset is at most the trigger; a drag
        // that reached 260 against a trigger of 200 is cut back to 200 here.
        if (headerOffset > headerTriggerHeight) {
            headerOffset = headerTriggerHeight;
        }

        // All three children are moved by headerOffset + footerOffset. Example: with offset 120
        // and a 200 px header, the header spans -80 to 120 and the content starts at 120, with the
        // footer right below it.
        headerView.layout(0, (int) (headerOffset + footerOffset) - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset));
        contentView.layout(0, (int) (headerOffset + footerOffset), contentView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset) + contentView.getMeasuredHeight());
        footerView.layout(0, (int) (headerOffset + footerOffset) + contentView.getMeasuredHeight(), footerView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset) + contentView.getMeasuredHeight() + footerView.getMeasuredHeight());

    }

}

/*
 * Keeps a vertical drag offset, positive in pullDownDistance and negative in pullUpDistance, and
 * runs a state machine from INIT to a release state and then to REFRESHING or LOADING_MORE.
 * dispatchTouchEvent updates the offset and the state on every move, and requestLayout makes
 * onLayout move all three children by the sum of both distances. When the finger lifts, a
 * RefreshTimer posts a message every 5 ms on a background thread. The handler shrinks the
 * distances toward zero on its own thread and cancels the timer once both reach zero. The
 * children, thresholds and footer widgets are set only on the first onLayout, and setState uses
 * those widgets.
 */
package com.zendavo.app.view.pullrefreshview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.pullable.PullableView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stacks three children top to bottom (header, content, footer) and shifts them together by the
 * drag offset. Pulling down past the header's height calls onRefresh, and pulling up past the
 * footer's height calls onLoadMore. Child 1 must implement PullableView, or the casts in
 * dispatchTouchEvent fail.
 */
public class PullToRefreshLayout extends RelativeLayout {
    private Context context;
    // 初始状态
    public final static int INIT = 0;
    // 释放刷新
    public final static int RELEASE_TO_REFRESH = 1;
    // 正在刷新
    public final static int REFRESHING = 2;
    // 释放加载更多
    public final static int RELEASE_TO_LOAD_MORE = 3;
    // 正在加载更多
    public final static int LOADING_MORE = 4;
    // 刷新完成
    public final static int DONE = 5;
    // 当前状态
    int state = INIT;
    // 刷新回调接口
    private OnRefreshListener listener;

    /**
     * Kept at zero or above; onLayout also caps it at 300.
     */
    public float pullDownDistance = 0;
    /**
     * Kept at zero or below, so its size is -pullUpDistance.
     */
    float pullUpDistance = 0;
    /**
     * Both thresholds are replaced on the first layout by the measured height of the first child
     * of the header and of the footer.
     */
    float refreshThreshold = 200;
    float loadThreshold = 200;

    public float interceptDistance = 8;

    private View contentView;

    private View headerView;
    private View footerView;
    private View loadingIcon;
    private AnimationDrawable refreshAnimation;

    View pullUpIcon;
    private TextView stateText;
    private View loadStateIcon;

    private boolean initialized = false;

    boolean hasMoved = false;

    private float lastY;
    private float downY;

    /**
     * Recomputed on every move, so the drag gets stiffer as the offset grows.
     */
    private float dampingFactor = 2f;

    private boolean canPullDown = true;
    private boolean canPullUp = true;

    /**
     * 下拉箭头转外翻转动画
     */
    private RotateAnimation reverseAnim;
    private RotateAnimation rotateAnim;
    /**
     * Set to -1 when a second pointer goes down or up. The next move then skips the delta and only
     * resets lastY, so the change in getY's tracked pointer does not show up as a jump.
     */
    private int pointerState;
    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化回弹定时器与旋转动画
     */
    private void init(Context context) {
        this.context = context;
        // The handler field is already set before init runs, because field initializers run before
        // the constructor body.
        refreshTimer = new RefreshTimer(handler);
        reverseAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
        rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
        LinearInterpolator lir = new LinearInterpolator();
        reverseAnim.setInterpolator(lir);
        rotateAnim.setInterpolator(lir);
    }

    /**
     * 松手释放
     */
    private void startRefreshTimer() {
        refreshTimer.schedule(5);
    }

    private RefreshTimer refreshTimer;

    /**
     * Created with no Looper argument, so it runs on the thread that built the view, and every
     * change to the distances happens on that thread. Each step is 10 + 5·tan(π/2·d/H). For
     * example, with H=1000 and d=500, tan(π/4)=1 gives 15 px per tick, and as d nears H the step
     * grows without bound.
     */
    android.os.Handler handler = new android.os.Handler() {
        //下拉刷新
        @Override
        public void handleMessage(android.os.Message msg) {
            //回弹速度随下拉距离改变
            if (pullDownDistance > 0) {
                pullDownDistance -= (10 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDownDistance)));
            }
            if (pullUpDistance < 0) {
                pullUpDistance += (10 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (-pullUpDistance)));
            }
            // Overshooting past zero is clamped, and the timer stops.
            if (pullDownDistance < 0) {
                pullDownDistance = 0;
                refreshTimer.cancel();
            }
            if (pullUpDistance > 0) {
                pullUpDistance = 0;
                refreshTimer.cancel();
            }
            requestLayout();//真正的布局摆放
            if (pullDownDistance + Math.abs(pullUpDistance) == 0) {   //pullUpDistance的符号需要注意
                refreshTimer.cancel();
            }
        }

    };


    /**
     * Sets the new state, then updates only the widgets for it. LOADING_MORE replaces the arrow
     * with the spinning icon. DONE stops the header frame animation. INIT restarts that animation
     * from its first frame with stop then start, and puts the footer back to its pull-up prompt.
     */
    private void setState(int state) {
        this.state = state;
        switch (this.state) {
            case RELEASE_TO_REFRESH:
                break;
            case RELEASE_TO_LOAD_MORE:
                stateText.setText(R.string.release_to_load);
                pullUpIcon.startAnimation(reverseAnim);
                break;
            case REFRESHING:
                break;
            case LOADING_MORE:
                pullUpIcon.clearAnimation();
                loadingIcon.setVisibility(View.VISIBLE);
                pullUpIcon.setVisibility(View.INVISIBLE);
                loadingIcon.startAnimation(rotateAnim);
                stateText.setText(R.string.loading);
                break;
            case DONE:
                refreshAnimation.stop();
                break;
            default:
                break;
            case INIT:
                refreshAnimation.stop();
                refreshAnimation.start();
                loadStateIcon.setVisibility(View.GONE);
                stateText.setText(R.string.pullup_to_load);
                pullUpIcon.clearAnimation();
                pullUpIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Called on each new touch and whenever neither branch can take the move, so a new gesture may
     * go either way.
     */
    private void resetFlags() {
        canPullDown = true;
        canPullUp = true;
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {

        switch (evt.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling the timer here stops a running spring-back, so the content stays
                // where the finger caught it.
                downY = evt.getY();
                lastY = downY;
                refreshTimer.cancel();
                pointerState = 0;
                resetFlags();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                pointerState = -1;
            }
            break;
            case MotionEvent.ACTION_MOVE:
                if (pointerState == 0) {
                    // The cast needs child 1 to be a PullableView. An offset that is already open
                    // keeps this branch even if the content can no longer pull down. Pulling is
                    // blocked while LOADING_MORE is running.
                    if (pullDownDistance > 0 || (((PullableView) contentView).canPullDown() && canPullDown && state != LOADING_MORE)) {
                        pullDownDistance += (evt.getY() - lastY) / dampingFactor;//除以滑动阻力系数
                        // When the drag goes back up past zero, canPullDown is cleared, so later
                        // moves in the same gesture fall through to the pull-up branch.
                        if (pullDownDistance < 0) {
                            pullDownDistance = 0;
                            canPullDown = false;
                            canPullUp = true;

                        }

                        // Capping at the measured height keeps the tan argument at or below π/2.
                        if (pullDownDistance > getMeasuredHeight())
                            pullDownDistance = getMeasuredHeight();

                        if (state == REFRESHING) {
                            hasMoved = true;
                        }
                    } else if (pullUpDistance < 0 || (((PullableView) contentView).canPullUp() && canPullUp && state != REFRESHING)) {
                        pullUpDistance += (evt.getY() - lastY) / dampingFactor;
                        if (pullUpDistance > 0) {
                            pullUpDistance = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }

                        if (pullUpDistance < -getMeasuredHeight())
                            pullUpDistance = -getMeasuredHeight();

                        if (state == LOADING_MORE) {
                            hasMoved = true;
                        }
                    } else {
                        resetFlags();
                    }
                } else {
                    pointerState = 0;
                }
                lastY = evt.getY();
                // With total offset t, the factor is 2 + 2·tan(π/2·t/H). At rest it is 2, so a 10
                // px finger move adds 5. At t=H/2 it is 4, so the same move adds 2.5.
                dampingFactor = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDownDistance + Math.abs(pullUpDistance))));

                if (pullDownDistance > 0 || pullUpDistance < 0)
                    requestLayout();
                if (pullDownDistance > 0) {
                    //下拉刷新
                    if (pullDownDistance <= refreshThreshold && (state == RELEASE_TO_REFRESH || state == DONE)) {
                        //下拉到可以进入RELEASE_TO_REFRESH的状态
                        setState(INIT);
                    }

                    if (pullDownDistance >= refreshThreshold && state == INIT) {
                        //释放刷新
                        setState(RELEASE_TO_REFRESH);
                    }
                } else if (pullUpDistance < 0) {
                    //上拉加载更多
                    if (-pullUpDistance <= loadThreshold && (state == RELEASE_TO_LOAD_MORE || state == DONE)) {
                        setState(INIT);
                    }
                    //上拉到可以进入RELEASE_TO_LOAD的状态
                    if (-pullUpDistance >= loadThreshold && state == INIT) {
                        //释放加载更多
                        setState(RELEASE_TO_LOAD_MORE);
                    }
                }

                // Once the total offset passes 8 px, the event goes to the children as
                // ACTION_CANCEL, so they stop acting on this gesture.
                if(pullDownDistance + Math.abs(pullUpDistance)> 8) {
                    evt.setAction(MotionEvent.ACTION_CANCEL); //触发cancel，子View不再处理本次滑动
                }

                break;
            //手指离开屏幕
            case MotionEvent.ACTION_UP:
                //刷新操作
                if (pullDownDistance > refreshThreshold || -pullUpDistance > loadThreshold)
                    //正在刷新时往下拉，释放后下拉头不隐藏
                    hasMoved = false;
                // Only the release states move forward and call the listener. In every case the
                // timer then springs the offset back toward zero, even while refreshing.
                if (state == RELEASE_TO_REFRESH) {
                    setState(REFRESHING);
                    //刷新操作
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                }
                else if (state == RELEASE_TO_LOAD_MORE) {
                    setState(LOADING_MORE);
                    //加载操作
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                }
                startRefreshTimer();
                break;
        }

        // Always returns true after passing the event on, so this layout keeps getting the MOVE
        // and UP events of each gesture the children are shown.
        super.dispatchTouchEvent(evt);
        return true;
    }


    private void initViews() {
        ImageView img = (ImageView) headerView.findViewById(R.id.img_refresh);
        refreshAnimation = (AnimationDrawable) img.getDrawable();

        pullUpIcon = footerView.findViewById(R.id.pullup_icon);
        stateText = (TextView) footerView.findViewById(R.id.loadstate_tv);
        loadingIcon = footerView.findViewById(R.id.loading_icon);
        loadStateIcon = footerView.findViewById(R.id.loadstate_iv);
    }

    /**
     * 真正的布局摆放
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("Test..","Test..");
        // The first layout takes children 0, 1 and 2 in that fixed order and casts the header and
        // footer to ViewGroup. Thresholds therefore come from real measured heights, not the 200
        // default.
        if (!initialized) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);
            initialized = true;
            initViews();
            refreshThreshold = ((ViewGroup) headerView).getChildAt(0).getMeasuredHeight();
            loadThreshold = ((ViewGroup) footerView).getChildAt(0).getMeasuredHeight();
        }
        if (pullDownDistance > 300)
            pullDownDistance = 300;
        // Every child moves by the same offset. For example, with pullDownDistance 120 and a
        // header 150 tall, the header spans -30 to 120 and the content starts at 120.
        headerView.layout(0, (int) (pullDownDistance + pullUpDistance) - headerView.getMeasuredHeight(),
                headerView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance));
        contentView.layout(0, (int) (pullDownDistance + pullUpDistance), contentView.getMeasuredWidth(),
                (int) (pullDownDistance + pullUpDistance) + contentView.getMeasuredHeight());
        footerView.layout(0, (int) (pullDownDistance + pullUpDistance) + contentView.getMeasuredHeight(),
                footerView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance) + contentView.getMeasuredHeight()
                        + footerView.getMeasuredHeight());
    }


    /**
     * 刷新加载回调接口
     */
    public interface OnRefreshListener {
        /**
         * 刷新操作
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 加载操作
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     *  利用Handler及Timer实现定时功能
     */
    class RefreshTimer {

        private Handler handler;
        private Timer timer;
        private HandlerTimerTask task;

        public RefreshTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        /**
         * Cancels any earlier task so only one ticks at a time. It builds a new Timer because
         * cancel() drops the old one and a cancelled java.util.Timer cannot schedule again. The
         * task runs at once and then every period milliseconds.
         */
        public void schedule(long period) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new HandlerTimerTask(handler);
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(task, 0, period);
        }

        /**
         * Cancelling the Timer also ends its background thread, so schedule must create a new one.
         */
        public void cancel() {
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }


        class HandlerTimerTask extends TimerTask {

            private Handler handler;

            public HandlerTimerTask(Handler h) {
                this.handler = h;
            }

            /**
             * Runs on the Timer's thread and only sends an empty message, so the work in
             * handleMessage runs on the handler's thread.
             */
            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }

        }
    }
}

/*
 * Draws "like" bubbles that rise and fade on a transparent SurfaceView placed above the window. A
 * background thread, run(), calls drawFrame about every 10 ms while running is true; each frame
 * clears the surface and advances every Bubble, dropping those that have faded or reached the top.
 * When no bubbles remain, the loop ends and the thread exits, and addBubble, resetState or
 * clearBubbles start it again through ensureDrawThread. Batches of server heart messages are
 * queued in pendingHearts and drained one entry every 250 ms through the MessageHandler into
 * sendLike.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.live.bean.LiveMessageInfoChangeBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.mode.ModeManager;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.bitmap.MessageHandler;
import com.zendavo.basemodule.bitmap.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 点赞view
 */

public class VoteSurface extends SurfaceView implements SurfaceHolder.Callback, MessageHandler.MessageCallback, Runnable {

    /**
     * The only message code handleMessage acts on, used to pace draining of pendingHearts.
     */
    private static final int MESSAGE_WHAT_HEART = 1; // add heart type msg
    /**
     * 250 ms between queued hearts, so a backlog plays at four per second.
     */
    private static final int HEART_DELAY_MS = 1000 / 4;  // add heart delay, millisecond
    /**
     * addBubble refuses only when the list already holds more than this, so up to 51 bubbles can
     * exist. It also caps the hearts taken from any one message.
     */
    private static final int MAX_BUBBLES = 50; // max bubbles on screen

    private SurfaceHolder surfaceHolder;
    private Paint paint;
    /**
     * addBubble and clear run on the UI thread, while drawBubbles runs on the draw thread. Each
     * single list call is synchronized, but an index loop over the list is not.
     */
    private List<Bubble> bubbles = Collections.synchronizedList(new ArrayList<Bubble>());
    private ArrayList<Bitmap> likeBitmaps;
    private Random random = new Random();
    /**
     * Used to drop any bubble requested within 10 ms of the previous one.
     */
    private long lastAddTime = 0; // 最近一次添加气泡时间
    private Canvas canvas;
    private Thread drawThread;
    /**
     * Loop flag for run(). Setting it false ends the draw thread after its current frame.
     */
    private boolean running;
    /**
     * True only between surfaceCreated and surfaceDestroyed. drawFrame refuses to draw outside
     * that window.
     */
    private boolean surfaceReady = false;
    /**
     * Pixel sizes converted from dp once in initView. Bubble uses them for its start point, side
     * limits and the height at which it is finished.
     */
    private int bubbleWidth = 0;
    private int bubbleHeight = 0;
    private int startOffset = 0;// 开始绘制位置偏差值
    public int laneWidth;
    public int bubbleLeftOffset;
    /**
     * The current user's uid, read once in initView. addHeartMessages skips messages from this
     * uid.
     */
    private String userId = "";
    /**
     * Heart types waiting to be shown. handleMessage takes them from the end, so the newest batch
     * plays first.
     */
    private List<Integer> pendingHearts = new ArrayList<>();
    /**
     * Delivers MESSAGE_WHAT_HEART back to handleMessage on the thread that created this view.
     */
    private MessageHandler handler;


    // region [ constructor ]

    public VoteSurface(Context context) {
        super(context);
        handler =  new MessageHandler(this);
        initView();
    }

    public VoteSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler =  new MessageHandler(this);
        initView();
    }

    public VoteSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler =  new MessageHandler(this);
        initView();
    }

    /**
     * Registers for surface callbacks, makes the surface translucent and topmost, computes the
     * bubble geometry and loads the bitmaps.
     */
    private void initView() {
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSLUCENT); // 透明色


        bubbleWidth = ScreenUtils.dipToPx(140f, FLApplication.getInstance());// 气泡宽
        bubbleHeight = ScreenUtils.dipToPx(150f, FLApplication.getInstance());// 气泡高
        startOffset = ScreenUtils.dipToPx(16f, FLApplication.getInstance());
        laneWidth = ScreenUtils.dipToPx(150f, FLApplication.getInstance());// 气泡出生区

        //初始化画笔
        paint = new Paint();
        //设置混合模式实现透明effect
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        setFocusable(true);
        // With the translucent format, this draws the surface above the window's other views, so
        // bubbles float over them with clear gaps between.
        setZOrderOnTop(true);
        loadLikeBitmaps();
        userId = UserSession.getUid();
        // The thread can start before the surface exists. drawFrame ends the loop until
        // surfaceCreated has run, which starts the thread again.
        ensureDrawThread();
    }

    /**
     * Fills likeBitmaps with eight images. Alt mode uses the holiday set, and default or any other
     * mode uses the standard set. Callers pick an image by index modulo the list size.
     */
    private void loadLikeBitmaps() {
        likeBitmaps = new ArrayList<>();
        if (ModeManager.getInstance().isDefaultMode()) {
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_1));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_2));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_3));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_4));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_5));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_6));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_7));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_8));
        } else if (ModeManager.getInstance().isAltMode()) {
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_1_holiday));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_2_holiday));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_3_holiday));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_4_holiday));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_5_holiday));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_6_holiday));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_7_holiday));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_8_holiday));
        } else {
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_1));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_2));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_3));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_4));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_5));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_6));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_7));
            likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_live_like_8));
        }
    }

    /**
     * Swaps in three video-detail images, so later index wrapping in addLikeBubble and sendLike
     * works modulo 3.
     */
    public void useVideoDetailLikes() {
        likeBitmaps.clear();
        likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_video_detail_like1));
        likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_video_detail_like2));
        likeBitmaps.add(BitmapFactory.decodeResource(FLApplication.getInstance().getResources(), R.mipmap.r_android_video_detail_like3));
    }

    // endregion

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before the thread starts, so the first drawFrame does not stop the loop
        // at once.
        surfaceReady = true;
        ensureDrawThread();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop and clears the flag, so a drawFrame already under way returns without
        // locking the canvas. Queued hearts are kept.
        running = false;
        surfaceReady = false;
        bubbles.clear();
    }

    /**
     * Drops all bubbles, queued hearts and the pending drain message, then starts the loop. With
     * an empty list, it draws one cleared frame that wipes stale bubbles off the surface and then
     * stops.
     */
    public void resetState() {
        if (bubbles != null) {
            bubbles.clear();
        }
        if (pendingHearts != null) {
            pendingHearts.clear();
        }
        if (handler != null) {
            handler.removeMessages(MESSAGE_WHAT_HEART);
        }
        ensureDrawThread();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Queued hearts are discarded when the view stops being visible. The next drain message
        // finds an empty queue and does not post again.
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            pendingHearts.clear();
        }
    }

    public void drawFrame() {
        // Without a surface, the loop ends here. surfaceCreated restarts it.
        if (!surfaceReady) {
            running = false;
            return;
        }
        try {
            canvas = surfaceHolder.lockCanvas();
            // lockCanvas can return null when the surface is not usable. Then nothing is drawn or
            // posted for this frame.
            if (null == canvas) return;
            // Wipes the previous frame to full transparency before the bubbles are drawn again.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawBubbles(canvas);
        } catch (Exception e) {

        } finally {
            try {
                if (null != canvas) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {

            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the loop and forgets the thread, so the next ensureDrawThread creates a fresh one.
        // The pending heart message is removed as well.
        running = false;
        drawThread = null;
        if (handler != null) {
            handler.removeMessages(MESSAGE_WHAT_HEART);
        }
    }


    public void drawBubbles(Canvas canvas) {
        // With no bubbles, this frame is drawn empty and the loop stops afterwards.
        if (bubbles.size() <= 0) {
            running = false;
        }
        for (int i = 0; i < bubbles.size(); i++) {
            try {
                Bubble bubble = bubbles.get(i);
                if (bubble.getAlpha() <= 0) {
                    // A bubble is removed when its alpha is 0, when advance returns null at the
                    // top limit, or when drawing it throws. After each removal, i-- keeps the next
                    // bubble from being skipped. For example, in [A, B, C] removing B at i=1 makes
                    // i=0, and the loop's i++ then visits C at index 1.
                    bubbles.remove(i--);
                    continue;
                }
                Rect src = bubble.getSrcRect();
                Rect dst = bubble.advance();
                if (dst == null) {
                    bubbles.remove(i--);
                    continue;
                }
                canvas.drawBitmap(bubble.getBitmap(), src, dst, bubble.getPaint());
            } catch (Exception e) {
                bubbles.remove(i--);

            }
        }
    }

    /**
     * 添加泡泡
     */
    public void addBubble(final Bitmap bitmap) {
        // A request is dropped, not queued, when the list is full or when the previous add was
        // under 10 ms ago. For example, of two calls 5 ms apart, only the first adds a bubble.
        if (bubbles.size() > MAX_BUBBLES) {
            return;
        }
        if (System.currentTimeMillis() - lastAddTime < 10) {
            return;
        }
        lastAddTime = System.currentTimeMillis();
        // Bubble treats bubbleWidth as its lane width and starts at the bottom of the view's
        // current height. ensureDrawThread then restarts the loop if it had ended.
        bubbles.add(new Bubble(bubbleWidth, getHeight(), bitmap));
        ensureDrawThread();
    }


    public void addLikeBubble(int count) {
        if (getVisibility() != VISIBLE) {
            return;
        }
        // count picks an image by remainder. For example, 10 with eight images gives index 2. A
        // negative count gives a negative remainder, which the range check rejects, so no bubble
        // is added.
        int action = count % likeBitmaps.size();
        if (action >= 0 && action <= likeBitmaps.size() - 1) {
            addBubble(likeBitmaps.get(action));
        }
    }

    public void sendLike(int action) {
        if (getVisibility() != VISIBLE) {
            return;
        }

        // Each like broadcasts event 32776 on both the application event bus and EventBusManager
        // before the bubble is added.
        FLApplication.getInstance().getEventBus().dispatch(32776, null, null);
        EventBusManager.getInstance().post(new EventMessage(32776));
        int size = likeBitmaps.size();
        // action is one-based and wraps both ways. With eight images, 1 maps to 0, 8 maps to 7, 9
        // maps back to 0, and 0 gives ((-1 % 8) + 8) % 8 = 7.
        action = ((action - 1) % size + size) % size;
        addBubble(likeBitmaps.get(action));
    }

    /**
     * 添加点赞消息（一组）
     */
    public void addHeartMessages(List<LiveMessageInfoChangeBean.UserHeartMessage> messages) {
        // Nothing is queued while the view is hidden or the list is null or empty.
        if (getVisibility() != VISIBLE || messages == null || messages.size() <= 0) {
            return;
        }
        List<Integer> items = new ArrayList<>(messages.size() * 2);
        for (LiveMessageInfoChangeBean.UserHeartMessage message : messages) {
            if (TextUtils.equals(userId, "" + message.getUid())) {
                continue;
            }
            // Each message adds up to MAX_BUBBLES copies of its heart type. For example, messages
            // with 3 and 80 hearts queue 3 + 50 = 53 entries, which take about 53 × 250 ms ≈ 13 s
            // to play out.
            int heartsCount = Math.min(message.getHearts_count(), MAX_BUBBLES);
            for (int k = 0; k < heartsCount; k++) {
                items.add(message.getHeart_type());
            }
        }
        pendingHearts.addAll(items);
        if (pendingHearts.size() > 0) {
            // The old pending message is replaced, not added to, so a new batch restarts the 250
            // ms wait instead of speeding up the drain.
            handler.removeMessages(MESSAGE_WHAT_HEART);
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_HEART, HEART_DELAY_MS);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MESSAGE_WHAT_HEART) {
            if (pendingHearts.size() > 0) {
                // The entry is removed before sendLike checks visibility, so an entry drawn while
                // hidden is used up with no bubble. The chain posts itself again only while
                // entries remain.
                sendLike(pendingHearts.remove(pendingHearts.size() - 1));
                handler.removeMessages(MESSAGE_WHAT_HEART);
                handler.sendEmptyMessageDelayed(MESSAGE_WHAT_HEART, HEART_DELAY_MS);
            }
        }
    }

    /**
     * Sets running and starts a new thread if there is none or the old one has exited. A live
     * thread is reused.
     */
    private void ensureDrawThread() {
        if (!running) {
            running = true;
        }
        if (drawThread == null || !drawThread.isAlive()) {
            drawThread = new Thread(this);
            drawThread.setPriority(Thread.NORM_PRIORITY);
            drawThread.start();
        }
    }
    /**
     * Restarts the loop so that a cleared frame actually reaches the surface.
     */
    public void clearBubbles() {
        bubbles.clear();
        ensureDrawThread();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void run() {
        while (running) {
            drawFrame();
            try {
                // Sleeps about 10 ms between frames, so at most roughly 100 frames per second. An
                // interrupt is printed and the loop goes on.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 气泡类
     */
    public class Bubble {
        /**
         * x and y are the bubble's bottom-centre point in surface pixels. speed is the upward
         * movement per frame, which grows by acceleration each frame until it reaches accelLimit,
         * 3 by default or 2 on views up to 600 px tall.
         */
        private float x;
        private float y;
        // 气泡移动数度
        private float speed;
        // 加速度
        private float acceleration = 0.5f;
        //最大加速限制
        private int accelLimit = 3;
        //出生位置X
        private int startX = 0;
        //出生位置Y
        private int viewHeight = 0;
        //移动帧数
        private int frameCount;
        /**
         * Number of frames over which the bubble grows from zero size to full bitmap size.
         */
        private int growFrames = 16;
        private Bitmap bitmap;
        private Rect srcRect;
        private Rect dstRect;
        private Paint paint;
        private int bitmapHeight;
        private int halfWidth;
        //左边界
        private int leftBound;
        //右边界
        private int rightBound;
        /**
         * After wobbleInterval frames, between 30 and 59, an in-bounds bubble picks a new sideways
         * speed in (-1, 1]. horizontalSpeed starts as one of 2, 1, 0 or -1.
         */
        private int wobbleCounter;
        private float horizontalSpeed;
        private int wobbleInterval;
        //终点
        private int topLimit;
        /**
         * alpha starts at 255 and loses fadeStep, 2, each frame. A bubble is gone after about 128
         * frames, unless it reaches the top first.
         */
        private int alpha = 255;
        private int fadeStep = 2;

        /**
         * width is the lane width passed by addBubble, and height is the view height. With the
         * initView defaults, startX works out to laneWidth - bubbleWidth/2 + startOffset = 150 -
         * 70 + 16 = 96 dp. The side limits are halfWidth + 10 dp on the left and 150 dp -
         * halfWidth on the right.
         */
        public Bubble(int width, int height, Bitmap bitmap) {
            this.bitmap = bitmap;
            int bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            halfWidth = bitmapWidth / 2;
            startX = width / 2 + laneWidth - bubbleWidth + startOffset;
            viewHeight = height;
            topLimit = bubbleHeight;
            leftBound = halfWidth + laneWidth - bubbleWidth;
            rightBound = width - halfWidth + laneWidth - bubbleWidth;
            horizontalSpeed = 2 - random.nextInt(4);
            wobbleInterval = random.nextInt(30) + 30;
            y = viewHeight;
            x = startX;
            //缩放效果
            srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            dstRect = new Rect(0, 0, halfWidth, bitmapHeight / 2);
            paint = new Paint();
            paint.setAntiAlias(true);
            //初始化速度0 - 1
            speed = random.nextFloat();
            //根据不同尺寸手机调整加速度
            if (height <= 600) {
                // Every branch here sets the same values, so any view height up to 600 px gives
                // accelLimit 2 and fadeStep 2.
                if (height > 500) {
                    accelLimit = 2;
                    fadeStep = 2;
                } else if (height > 350) {
                    accelLimit = 2;
                    fadeStep = 2;
                } else if (height > 300) {
                    accelLimit = 2;
                    fadeStep = 2;
                } else {
                    accelLimit = 2;
                    fadeStep = 2;
                }
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Paint getPaint() {
            return paint;
        }

        public Rect getSrcRect() {
            return srcRect;
        }


        /**
         * Moves the bubble one frame and returns its destination rect, or null once it has passed
         * topLimit, which the caller treats as finished. The rect object is reused between frames.
         */
        public Rect advance() {
            //纵向速度
            y -= speed;
            // Speed only stops growing once it reaches the limit, so it can end up to 0.5 above
            // it. For example, 0.3 rises through 0.8, 1.3, 1.8, 2.3 and 2.8 to 3.3 with a limit of
            // 3.
            if (speed < accelLimit) {
                speed += acceleration;
            }
            if (y < topLimit) {
                y = topLimit;
                return null;
            }

            //横向速度
            x += horizontalSpeed;
            // Outside the side limits, direction only flips; the random retarget is skipped until
            // the bubble is back inside.
            if (x > rightBound || x < leftBound) {
                horizontalSpeed = -horizontalSpeed;
            } else if (wobbleCounter > wobbleInterval) {
                horizontalSpeed = 1 - random.nextFloat() * 2.0f;
                wobbleCounter = 0;
            }
            wobbleCounter++;
            if (frameCount < growFrames) {
                //按帧数调整缩放
                float m = (float) frameCount / growFrames;
                dstRect.left = (int) (x - halfWidth * m);
                dstRect.right = (int) (x + halfWidth * m);
                dstRect.top = (int) (y - m * bitmapHeight);
                dstRect.bottom = (int) (y);
            } else {
                dstRect.left = (int) (x - halfWidth);
                dstRect.right = (int) (x + halfWidth);
                dstRect.top = (int) (y - bitmapHeight);
                dstRect.bottom = (int) (y);
            }
            frameCount++;
            updateAlpha();
            return dstRect;
        }

        /**
         * 随着飞行高度上升而透明叠加
         */
        private int updateAlpha() {
            // Above bitmapHeight, the bubble fades by fadeStep each frame, clamped at 0. At or
            // below that height, alpha drops straight to 0. The int result is always 0 and unused.
            int pos = (int) y;
            if (pos > bitmapHeight) {
                alpha -= fadeStep;
                if (alpha < 0) {
                    alpha = 0;
                }
                paint.setAlpha(alpha);
            } else if (pos <= bitmapHeight) {
                alpha = 0;
                paint.setAlpha(alpha);
            }
            return 0;
        }

        public int getAlpha() {
            return alpha;
        }

        public int getFrames() {
            return frameCount;
        }
    }
}

/*
 * Animates floating like icons on a transparent SurfaceView placed on top of other content.
 * addPraise hands a PraiseTask to the Dispatcher, spacing bursts 100 ms apart. A Particle follows
 * a random cubic path from near the bottom-right toward the top edge, growing, then fading.
 * startDrawing launches a thread running run(), which loops drawFrame: each frame clears an
 * offscreen bitmap, draws the live particles into it and copies it to the surface. The particles
 * list and running flag are shared, without locking, between that thread and callers of start,
 * stop, setVisibility and addPraise; the loop ends once the list empties, the view goes GONE or
 * the surface is destroyed.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zendavo.app.R;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.DensityUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class LivePraiseView extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {
    /**
     * Static, so every instance shares the size taken at the most recent buffer creation.
     */
    public static int canvasHeight;

    public static int canvasWidth;

    ArrayList<Bitmap> likeBitmaps;

    Bitmap bitmap;

    private Bitmap bufferBitmap;

    private Canvas bufferCanvas;

    private Thread drawThread;

    private SurfaceHolder holder;

    private Paint paint;

    private Canvas screenCanvas;

    List<Particle> particles = new ArrayList<Particle>();

    private Random random = new Random();

    long startTime = new Date().getTime();

    /**
     * Keeps the draw loop alive. Clearing it from any thread ends run() after the current frame.
     */
    private boolean running;

    boolean stopRequested;

    public LivePraiseView(Context context) {
        super(context);
        init(context);
    }

    public LivePraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LivePraiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Resets the flags and discards pending particles but does not start a thread; startDrawing
     * does that.
     */
    public void start() {
        running = true;
        stopRequested = false;
        particles.clear();
    }

    public void stop() {
        running = false;
        stopRequested = true;
        particles.clear();
    }

    private void init(Context context) {
        holder = this.getHolder();
        holder.addCallback(this);
        // The transparent format, together with setZOrderOnTop below, lets content underneath show
        // wherever no icon is drawn.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        paint = new Paint();
        // The paint starts in CLEAR mode, the mode drawFrame uses to wipe its canvases.
        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.CLEAR));
        setFocusable(true);
        likeBitmaps = new ArrayList<Bitmap>();
        // Eight icon variants are decoded once per view and kept in likeBitmaps.
        likeBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.r_android_live_like_1));
        likeBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.r_android_live_like_2));
        likeBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.r_android_live_like_3));
        likeBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.r_android_live_like_4));
        likeBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.r_android_live_like_5));
        likeBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.r_android_live_like_6));
        likeBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.r_android_live_like_7));
        likeBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.r_android_live_like_8));
        setZOrderOnTop(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The buffer is created only on the first surfaceCreated, at the view's size at that
        // moment. Later surfaces reuse it until release nulls it.
        if (bufferBitmap == null) {
            canvasWidth = this.getWidth();
            canvasHeight = this.getHeight();
            bufferBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
                    Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);
        }
    }

    /**
     * Draws in two stages, into the buffer and then onto the surface. Any exception during drawing
     * is swallowed, and the canvas is posted in finally only if it was locked.
     */
    public void drawFrame() {
        try {
            screenCanvas = holder.lockCanvas();
            // lockCanvas returns null while the surface is unavailable, in which case the whole
            // frame is skipped.
            if (screenCanvas != null) {
                paint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.CLEAR));
                // CLEAR sets every buffer pixel to transparent, so particles from the last frame
                // do not smear.
                bufferCanvas.drawPaint(paint);
                paint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.SRC));
                bufferCanvas.save(Canvas.ALL_SAVE_FLAG);
                drawParticles(bufferCanvas);
                bufferCanvas.restore();
                paint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.CLEAR));
                // The locked surface canvas may hold stale pixels, so it is wiped as well before
                // the buffer is copied onto it.
                screenCanvas.drawPaint(paint);
                paint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.SRC));
                screenCanvas.drawBitmap(bufferBitmap, 0, 0, null);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (screenCanvas != null) {
                    holder.unlockCanvasAndPost(screenCanvas);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE drops the particles and stops the loop; INVISIBLE leaves both untouched.
        if (visibility == View.GONE) {
            particles.clear();
            running = false;
        }
    }

    public void drawParticles(Canvas c) {
        // An empty list clears running, so the draw thread exits after this frame. startDrawing
        // then sees running false and starts a fresh thread.
        if (particles.size() <= 0) {
            running = false;
        }
        for (int i = 0; i < particles.size(); i++) {
            try {
                Particle p = particles.get(i);
                // A particle is removed when fully faded, when advance reports the end of its
                // path, or when drawing it throws. The i-- keeps the index on the element that
                // shifted into the removed slot.
                if (p.getAlpha() <= 0) {
                    particles.remove(i);
                    i--;
                    continue;
                }
                Rect src = p.getSrcRect();
                Rect dst = p.advance();
                if (dst == null) {
                    particles.remove(i);
                    i--;
                    continue;
                }
                c.drawBitmap(p.getBitmap(), src, dst, p.getPaint());
            } catch (Exception e) {
                particles.remove(i);
                i--;
            }
        }
    }

    int sequence;

    private long nextPraiseTime;

    /**
     * synchronized serialises the timing fields across callers. Praises are dropped entirely while
     * the view is not VISIBLE.
     */
    public synchronized void addPraise(int color) {
        if (getVisibility() == View.VISIBLE) {
            final long time = new Date().getTime();
            // Each praise is delayed to land at least 100 ms after the one before, spacing out
            // bursts; once a burst has played out the delay falls back to 0.
            final int seq = (int) Math.max(0, nextPraiseTime - time);
            // At time 1000 with nextPraiseTime 0, seq is 0 and nextPraiseTime becomes 1100. A
            // second call at 1040 gets seq 60 and sets 1200. A call at 2000 gets seq 0 again.
            nextPraiseTime = time + seq + 100;
            sequence++;
            Dispatcher.instance.schedule(seq, 0, new PraiseTask(this, time, seq, color));
        }
    }

    /**
     * One icon's flight. The constructor fixes a cubic path to the top edge. Each advance() moves
     * along it by the current scale in pixels, places the destination rect and lowers the alpha.
     */
    public class Particle {
        private int frame;
        private final float scaleStep = 0.05f;
        private final float scaleLimit = 6.0f;
        /**
         * These defaults are overwritten in the constructor. The control and end points stay 0 if
         * their random draw throws.
         */
        private int startX = 450, startY = 0, controlX1, controlY1, controlX2,
                controlY2, endX, endY;
        private float[] position = new float[2];
        private int width;

        private int fadeFrames = 20;

        private int alpha = 0xff;
        private final int alphaStep = 5;
        private int height;
        private Bitmap bitmap ;
        private int doubleHeight,doubleWidth;
        public int travelled;
        private Paint paint;
        private Rect srcRect, dstRect;
        public PathMeasure pathMeasure;
        public int pathLength;
        public Path path;
        public float scale;

        /**
         * The width and height parameters are the canvas size, and they shadow the fields, which
         * hold the bitmap size.
         */
        public Particle(int width, int height, Bitmap bitmap) {
            try {
                this.bitmap = bitmap;
                this.width = bitmap.getWidth();
                this.height = bitmap.getHeight();

                doubleWidth = 2 * this.width;
                doubleHeight= 2 * this.height;

                // The start point is 20 dp in from the right edge, at the bottom; endY 0 is the
                // top edge.
                startX = width - DensityUtils.dpToPx(20);
                startY = height;

                endY = 0;
                travelled = 0;
                // nextInt throws IllegalArgumentException for a bound that is not positive, for
                // example a view no wider than twice the bitmap. The inner catch swallows it, and
                // the points not yet drawn stay 0.
                try {
                    // endX lands in the middle half: for width 400 it is 100 to 299. The control X
                    // values stay one bitmap width from either edge; with a 40 px bitmap
                    // (doubleWidth 80) they fall between 40 and 359. controlY1 is in the lower
                    // half and controlY2 between a quarter and three quarters down.
                    endX = random.nextInt(width / 2) + width / 4;
                    controlX1 = random.nextInt(width - doubleWidth) + doubleWidth / 2;
                    controlY1 = random.nextInt(height / 2) + height / 2;
                    controlX2 = random.nextInt(width - doubleWidth) + doubleWidth / 2;
                    controlY2 = random.nextInt(height / 2) + height / 4;
                } catch (Exception e) {

                }
                srcRect = new Rect(0, 0, this.width, this.height);
                // Starts at the bitmap's own size; advance rewrites it on every frame.
                dstRect = new Rect(0, 0, doubleWidth / 2, doubleHeight / 2);
                paint = new Paint();
                paint.setAntiAlias(true);
                path = new Path();
                pathMeasure = new PathMeasure();
                path.moveTo(startX, startY);
                path.cubicTo(controlX1, controlY1, controlX2, controlY2, endX,
                        endY);
                pathMeasure.setPath(path, false);
                // The path length, truncated to whole pixels, bounds travelled. advance returns
                // null once travelled passes it.
                pathLength = (int) pathMeasure.getLength();

                // nextInt(1) returns only 0, so the starting scale is 1.0.
                this.scale = random.nextInt(1) + 1.0f;
            
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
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

        public Rect advance() {
            // travelled grows by the scale before the scale changes, so the first step is 1 px.
            // The next steps are 3 px through frame 20, after which the scale grows by 0.05 per
            // frame until it passes 6. Because travelled is an int, the fractional part of each
            // step is dropped.
            travelled += this.scale;
            if (this.frame < fadeFrames) {
                this.scale = 3.0f;
            } else if (this.scale <= scaleLimit) {
                this.scale += scaleStep;
            }
            if (this.travelled > pathLength) {
                this.travelled = pathLength;
                return null;
            } else {
                pathMeasure.getPosTan(travelled, position, null);
                if (this.frame < fadeFrames) {
                    // During the first 20 frames the icon grows from nothing; at frame 10 the
                    // ratio is 0.5, giving half size. Full size equals the bitmap's own size. The
                    // rect's bottom sits on the path point, so the icon is drawn above it, centred
                    // horizontally.
                    float ratio = ((float) this.frame) / ((float) this.fadeFrames);
                    dstRect.left = (int) (position[0] - ratio * (doubleWidth / 4));
                    dstRect.right = (int) (position[0] + ratio * (doubleWidth / 4));
                    dstRect.top = (int) (position[1] - ratio * (doubleHeight / 2));
                    dstRect.bottom = (int) position[1];
                } else {
                    dstRect.left = (int) (position[0] - (doubleWidth / 4));
                    dstRect.right = (int) (position[0] + (doubleWidth / 4));
                    dstRect.top = (int) (position[1] - (doubleHeight / 2));
                    dstRect.bottom = (int) position[1];
                }
                this.frame++;
                this.updateAlpha();
                return dstRect;
            }
        }

        private int updateAlpha() {
            // Fading starts once less than two thirds of the path remains. For a 600 px path that
            // is after 200 px, and alpha drops by 5 per frame from 255, clamped at 0. The step <=
            // 10 branch can only be reached on paths of 15 px or less.
            int step = pathLength - travelled;
            if(step<(pathLength/1.5)){
                alpha -=alphaStep;
                if(alpha<0){
                    alpha = 0;
                }
                this.paint.setAlpha(alpha);
            }else if(step<=10){
                alpha = 0;
                this.paint.setAlpha(alpha);
            }
            return 0;
        }

        public int getAlpha() {
            return alpha;
        }
    }

    final void startDrawing() {
        // A new top-priority thread starts when the loop is not running or no live thread exists.
        // A dead thread is replaced even if running is still true.
        if (!running || drawThread == null || !drawThread.isAlive()) {
            running = true;
            drawThread = new Thread(this);
            drawThread.setPriority(Thread.MAX_PRIORITY);
            drawThread.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void run() {
        // Frames are drawn back to back with no sleep, so the frame rate is limited only by
        // lockCanvas and drawing time.
        while (running) {
            long current = System.currentTimeMillis();
            this.drawFrame();
            current = System.currentTimeMillis() - current;
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop and drops the particles, but keeps the buffer, so a recreated surface
        // reuses it at the old size.
        running = false;
        particles.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //释放资源
        Checks.log("onDetachedFromWindow---------------------");
        release();
    }

    /**
     * Called on detach. After it runs, bufferBitmap is null, so the next surfaceCreated allocates
     * a new buffer at the size current then.
     */
    public void release() {
        particles.clear();
        running = false;
        drawThread = null;

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (bufferBitmap != null && !bufferBitmap.isRecycled()) {
            bufferBitmap.recycle();
            bufferBitmap = null;
        }
    }

    private Handler handler = new PraiseHandler(this);
}

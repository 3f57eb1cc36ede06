/*
 * Plays gift frames on a transparent SurfaceView that sits above the rest of the window. setGift
 * picks the frame folder by type (100, 200 or 300 here) and decodes the first frame to 750 by 1344
 * into staticBitmap. If the gift folder is missing, it posts a GiftSurfaceDownloadTask instead.
 * setSelect(true) calls startPlayback, which clears frameBitmapsList and starts a
 * GiftSurfaceFrameLoader thread, and resumeLoop starts a GiftSurfaceFramePlayer; these threads
 * share the list, frameIndex and the volatile paused, stopped and loopEnabled flags.
 * surfaceCreated allocates an off-screen bitmap the size of the view, and surfaceDestroyed pauses
 * and clears the frames.
 */
package com.zendavo.app.live.view.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zendavo.app.download.GiftStorage;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.DensityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 礼物播放类
 */
public class GiftSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Holds the canvas from lockCanvas until drawPicture unlocks it; setGift and setSelect also
     * check it for null.
     */
    private Canvas lockedCanvas;
    private Canvas bitmapCanvas;
    private int width;
    private int height;
    private Paint paint;
    SurfaceHolder holder = null;

    Bitmap currentBitmap;
    private Bitmap staticBitmap; // 静态图片__首帧

    private LiveGiftInfoBean giftInfo;
    private String giftDir; // 礼物资源所在文件夹
    private String firstFrame; // 第一帧
    Context context;
    int type;//播放的类型
    private int pending;
    private boolean loading;
    private boolean ready;
    private boolean dirty;
    private boolean selected;
    private Bitmap surfaceBitmap;

    File[] frameFiles; // 所有的帧文件

    private static final int STYLE_SMALL = 0x100;
    private static final int STYLE_MEDIUM = STYLE_SMALL * 2;

    /**
     * These differ from the 256, 512 and 768 used by the other gift views; getFramePath matches
     * the same 100, 200 and 300 literals.
     */
    public static final int TYPE_GIF = 100;
    public static final int TYPE_CRITICAL = 200;
    public static final int TYPE_ANIMATION = 300;

    interface GiftViewListener { // 提供对外接口
        void onStart();

        void onFinish();
    }

    GiftViewListener listener;


    public GiftSurfaceView(Context context) {
        this(context, null);
    }

    public GiftSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        holder = getHolder(); // SurfaceView 持有人
        holder.addCallback(this); // 设置回调
        // A transparent format together with setZOrderOnTop lets drawn frames sit above the window
        // while untouched areas show what is beneath.
        this.getHolder().setFormat(PixelFormat.TRANSPARENT); // 设置框体透明
        setFocusable(true);
        setZOrderOnTop(true); // SurfaceView放在窗体的最上层
        paint = new Paint();
        // Drawing with this paint clears the pixels it covers instead of painting them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }


    /**
     * 画布创建
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Checks.log("画布初始化完成" + System.currentTimeMillis());
        //创建好画布
        if (surfaceBitmap == null) {
            width = getWidth();
            height = getHeight();
            surfaceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(surfaceBitmap);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Checks.log("画布销毁");
        // Volatile paused lets the frame threads see the surface loss; the decoded frames are
        // dropped along with it.
        this.paused = true;
        this.frameBitmapsList.clear();
    }

    int drawCount;


    int frameCount = 5;
    /**
     * Shared between the loader thread and the UI-side callers, hence the synchronized wrapper.
     */
    List<Bitmap> frameBitmapsList = Collections.synchronizedList(new ArrayList<Bitmap>());

    private GiftSurfaceFrameLoader frameLoader;

    /**
     * Clears old frames before a new loader thread fills the list again; the loader before it is
     * interrupted and ends.
     */
    public void startPlayback() {
        // The list is emptied and the flags set before the old loader is interrupted and the new
        // one started.
        this.frameBitmapsList.clear();
        this.loopEnabled = true;
        this.paused = false;
        if (frameLoader != null) {
            frameLoader.interrupt();
        }
        frameLoader = new GiftSurfaceFrameLoader(this);
        frameLoader.start();
    }

    private void drawPicture(Picture picture) {
        try {
            // lockCanvas returns null when no surface exists, in which case nothing is locked and
            // nothing is posted.
            lockedCanvas = holder.lockCanvas(); // 锁定画布
            if (lockedCanvas != null) {
                Checks.log("画图height:" + this.getHeight());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (lockedCanvas != null) { // 不为空
                    // Runs in finally, so a locked canvas is posted back even if the code between
                    // lock and unlock throws.
                    holder.unlockCanvasAndPost(lockedCanvas); // 解锁画布
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas != null) {
            // currentBitmap has to be set before the view is drawn, because it is passed to
            // drawBitmap as is.
            canvas.drawBitmap(this.currentBitmap, 0, 0, new Paint()); // 画bitmap
        }
        Checks.log("onDraw" + drawCount);
        return;
    }


    int frameIndex;
    volatile boolean paused; // 是否暂停的标志
    volatile boolean stopped; // 是否停止的标志
    /**
     * Starts true, and startPlayback sets it true again on every restart.
     */
    volatile boolean loopEnabled = true;

    public void resumeLoop() {
        this.stopped = false;
        // Every call starts another player thread; stop only sets the flag.
        new GiftSurfaceFramePlayer(this).start();
    }

    /**
     * 暂停
     */
    public void pause() {
        paused = true;
        // Rewinds to the first frame as well as raising the flag.
        frameIndex = 0;
    }

    /**
     * 完全停止
     */
    public void stop() {
        stopped = true;
        drawCount = 0;

    }

    /**
     * 传递本次礼物实体
     */
    public void setGift(LiveGiftInfoBean giftInfo, int type) {
        // A null gift returns at once and keeps the previous gift's state.
        if (giftInfo != null) {
            this.giftInfo = giftInfo;
            this.type = type;
            giftDir = GiftStorage.getGiftDir(context) + giftInfo.getId();

            if (new File(giftDir).exists()) { // 判断礼物文件是否存在，存在就加载

                switch (type) {
                    case TYPE_GIF:
                        this.frameFiles = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/gif").listFiles();
                        this.firstFrame = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/static/0.png").getAbsolutePath();
                        break;
                    case TYPE_CRITICAL:
                        this.frameFiles = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/critical").listFiles();
                        this.firstFrame = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/critical/0.png").getAbsolutePath();
                        break;
                    case TYPE_ANIMATION:
                        this.frameFiles = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/animation").listFiles();
                        this.firstFrame = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/animation/1.png").getAbsolutePath();
                        break;
                }
                if (new File(this.firstFrame).exists()) {
                    // The target is 750 by 1344 for every type; a 1500 by 2688 file gives ratios
                    // 2.0 and 2.0, sample size 2, and decodes straight to 750 by 1344.
                    this.staticBitmap = decodeScaledBitmap(this.firstFrame, 750, 1344); // 首先要显示第一帧图
                    // The log line is written both when decoding fails and when no canvas is
                    // locked at that moment.
                    if (this.staticBitmap == null || lockedCanvas == null) {
                        Checks.log("static转换成bitmap失败！需要下载ID:" + giftInfo.getId());
                    }
                } else {
                    Checks.log("static下文件不存在！需要下载ID:" + giftInfo.getId());
                }
            } else { // 不存在就加入下载队列
                Checks.log("文件不存在！需要下载 ID:" + giftInfo.getId());
                Dispatcher.instance.post(0, 2, new GiftSurfaceDownloadTask(this, giftInfo));
            }
        }
    }

    /**
     * 开始加载图片，代表选中状态
     */
    public void setSelect(boolean select) {
        // Unlike GiftImageView, an unchanged value is not skipped, so every select call restarts
        // playback.
        this.selected = select;
        if (selected) {
            // With no frame files the view counts as selected but nothing starts.
            if (frameFiles == null || frameFiles.length <= 0) {
                return;
            }
            paused = false;
            Checks.log("当前gif图数量" + frameFiles.length);
            startPlayback();
        } else {
            // Deselecting drops the decoded frames and pauses the threads.
            this.frameBitmapsList.clear();
            paused = true;
            if (lockedCanvas != null && staticBitmap != null) {
            }
        }
    }


    public void setGiftViewListener(GiftViewListener listener) {
        this.listener = listener;
    }

    public Picture loadPicture(String path) {
        InputStream in = null;
        Picture picture = null;
        try {
            in = new FileInputStream(path);
            // A missing file is printed and null is returned.
            picture = Picture.createFromStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return picture;
    }

    /**
     * 第几帧图的路径
     */
    String getFramePath(int index) {
        // Needs frameFiles from setGift; with 30 files, index 31 wraps to 1.
        index = index % frameFiles.length;
        switch (type) {
            case 100:
                return GiftStorage.getGiftDir(context) + giftInfo.getId() + "/gif/" + index + ".png";
            case 200:
                return GiftStorage.getGiftDir(context) + giftInfo.getId() + "/critical/" + index + ".png";
            case 300:
                // Animation frames are numbered from 1, so index 0 maps to 1.png.
                return GiftStorage.getGiftDir(context) + giftInfo.getId() + "/animation/" + (index + 1) + ".png";
        }
        return "";
    }

    /**
     * 将路径为的图片解码成 ，给定的宽高大小的bitmap
     */
    public Bitmap decodeScaledBitmap(String path, int specWidth, int specHeight) {
        // A zero target side falls back to 20dp.
        if (specWidth == 0) {
            specWidth = DensityUtils.dpToPx(20.0F);
        }
        if (specHeight == 0) {
            specHeight = DensityUtils.dpToPx(20.0F);
        }
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);
        int realWidth = options.outWidth; // 真实宽度
        int realHeight = options.outHeight; // 真实高度
        float scaleWidth = 0f;
        float scaleHeight = 0f;
        if (realWidth > specWidth || realHeight > specHeight) {
            scaleWidth = ((float) realWidth) / specWidth;
            scaleHeight = ((float) realHeight) / specHeight;
        }
        options.inJustDecodeBounds = false;
        // A ratio such as 2.6 truncates to a sample size of 2; an image that already fits gets 0,
        // which BitmapFactory treats as 1.
        options.inSampleSize = (int) Math.max(scaleWidth, scaleHeight); //按照比例缩小
        Bitmap decoded = BitmapFactory.decodeFile(path, options); // 第一次读取缩小
        if (decoded == null) {
            // An unreadable or missing file returns null before any scaling.
            return null;
        }
        // Stretches to exactly the target size with filtering, without keeping the aspect ratio.
        bitmap = Bitmap.createScaledBitmap(decoded, specWidth, specHeight, true); // 再次压缩
        return bitmap;
    }
}

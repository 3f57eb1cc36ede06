/*
 * Shows a gift as frame images in an ImageView, with the first frame as a still picture. setGift
 * picks a frame folder and a target size from the play type, then decodes the first frame and
 * shows it. If the gift folder is absent, it shows a transparent colour and posts a
 * GiftDownloadTask to Dispatcher instead. startAnimation and reload start helper threads that read
 * the shared frameFiles, type, giftInfo and flag fields, so setGift has to run first. Decoded
 * frames come back through postBitmap as GiftBitmapTask posts, while pause, stop and
 * onDetachedFromWindow only change flags and counters.
 */
package com.zendavo.app.live.view.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendavo.app.R;
import com.zendavo.app.download.GiftStorage;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 礼物大图视频帧播放类
 */
public class GiftBigImageView extends ImageView {


    private Bitmap cacheBitmap;
    private Canvas canvas;
    private int viewWidth;
    private int viewHeight;
    private Paint paint;

    private Bitmap staticBitmap; // 静态图片__首帧
    Bitmap frameBitmap;
    private Bitmap currentFrame;
    long timestamp;

    private LiveGiftInfoBean giftInfo;
    private String giftDir; // 礼物资源所在文件夹
    private String firstFrame; // 第一帧
    Context context;
    /**
     * Holds TYPE_GIF, TYPE_CRITICAL or TYPE_ANIMATION as passed to setGift; getFramePath matches
     * the same values as the literals 256, 512 and 768.
     */
    int type;//播放的类型
    private int imageWidth, imageHeight;//目标尺寸
    /**
     * Listing of the folder chosen in setGift, whose length is the frame count; listFiles gives
     * null when the folder is missing, and getFramePath then returns an empty string.
     */
    File[] frameFiles; // 所有的帧文件
    private List<Bitmap> frameBitmaps = new ArrayList<Bitmap>();

    // Read on every turn of the loader's wait loop, so the loader sees the frames that the player
    // takes and the pause that ends it.
    volatile boolean paused; // 是否暂停的标志
    /**
     * Set false by startAnimation and true by stop and onDetachedFromWindow.
     */
    boolean stopped; // 是否停止的标志
    private boolean drawing;
    private int sizeHint;

    interface GiftViewListener { // 提供对外接口
        void onStart();

        void onFinish();
    }

    public static final int TYPE_GIF = 256;
    public static final int TYPE_CRITICAL = 512;
    /**
     * Works out to 768, the value getFramePath matches for the animation folder.
     */
    public static final int TYPE_ANIMATION = TYPE_CRITICAL + TYPE_GIF;

    GiftViewListener listener;

    private boolean ready;
    private boolean loaded;
    private boolean playing;



    public GiftBigImageView(Context context) {
        this(context, null);

    }

    public GiftBigImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * 传递本次礼物实体
     */
    public void setGift(LiveGiftInfoBean giftInfo, int type) {
        // A null gift returns at once and keeps every field from the previous gift.
        if (giftInfo != null) {
            this.giftInfo = giftInfo;
            this.type = type;
            // The id is appended straight after the storage root, with no separator added here.
            giftDir = GiftStorage.getGiftDir(context) + giftInfo.getId();

            if (new File(this.giftDir).exists()) { // 判断礼物文件是否存在，存在就加载

                // GIF uses 43dp squares with its first frame taken from a separate static folder,
                // critical uses 55dp squares and its own 0.png, and animation uses a fixed 1334 by
                // 750 pixels with 1.png as first frame; any other type matches no case and leaves
                // the earlier paths in place.
                switch (type) {
                    case TYPE_GIF:
                        imageWidth = DensityUtils.dpToPx(43.0F);
                        imageHeight = imageWidth;
                        this.frameFiles = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/gif").listFiles();
                        this.firstFrame = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/static/0.png").getAbsolutePath();
                        break;
                    case TYPE_CRITICAL:
                        imageWidth = DensityUtils.dpToPx(55.0F);
                        imageHeight = imageWidth;
                        this.frameFiles = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/critical").listFiles();
                        this.firstFrame = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/critical/0.png").getAbsolutePath();
                        break;
                    case TYPE_ANIMATION:
                        imageWidth = 1334;
                        imageHeight = 750; //设置固定的尺寸
                        this.frameFiles = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/animation").listFiles();
                        this.firstFrame = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/animation/1.png").getAbsolutePath();
                        break;
                }
                if (new File(this.firstFrame).exists()) {
                    // Both target sides are imageWidth, so for the animation type the first frame
                    // is scaled to 1334 by 1334.
                    this.staticBitmap = decodeScaledBitmap(this.firstFrame, this.imageWidth, this.imageWidth); // 首先要显示第一帧图
                    if (this.staticBitmap != null) {// 图片首帧转换完成
                        setImageBitmap(this.staticBitmap); // 设置首帧图片
                    } else { //图片转换不完成
                        setImageResource(R.color.transparent);
                        Checks.log("static转换成bitmap失败！需要下载ID:" + giftInfo.getId());
                    }
                } else {
                    setImageResource(R.color.transparent);
                    Checks.log("static下文件不存在！需要下载ID:" + giftInfo.getId());
                }
            } else { // 不存在就加入下载队列
                setImageResource(R.color.transparent);
                // The view stays transparent while the download task, which is given this view and
                // the gift, runs through Dispatcher.
                Dispatcher.instance.post(0, 2, new GiftDownloadTask(this, giftInfo));
                Checks.log("文件不存在！需要下载 ID:" + giftInfo.getId());
            }
        }
    }

    /**
     * Every call starts another GiftFrameThread on this view.
     */
    public void startAnimation() {
        this.stopped = false;
        new GiftFrameThread(this).start();
    }

    public void setGiftViewListener(GiftViewListener listener) {
        this.listener = listener;
    }

    /**
     * 完成解码播放帧图
     */
    void postBitmap(Bitmap bitmap) {
        // The bitmap is not set on the view here; it is wrapped in a GiftBitmapTask and posted,
        // null included.
        Dispatcher.instance.post(0, 0, new GiftBitmapTask(this, bitmap));
    }

    int drawCount;

    int frameCount = 5;
    /**
     * Shared between the loader thread and the caller of reload, hence the synchronized wrapper;
     * reload empties it before each new loader starts.
     */
    List<Bitmap> bitmapList = Collections.synchronizedList(new ArrayList<Bitmap>());

    private GiftBigImageLoader loader;

    /**
     * Synchronized so that clearing the bitmap list and setting the flags finish before the loader
     * thread starts; the loader before it is interrupted and ends.
     */
    public synchronized void reload() {
        this.bitmapList.clear();
        this.restarting = true;
        this.paused = false;
        if (loader != null) {
            loader.interrupt();
        }
        // The old loader reference is replaced right after its interrupt, so only the newest
        // loader is held.
        loader = new GiftBigImageLoader(this);
        loader.start();
    }

    boolean restarting = true;

    /**
     * 暂停
     */
    public void pause() {
        paused = true;
        // Rewinds playback to the first frame as well as raising the flag the loader waits on.
        frameIndex = 0;
    }

    /**
     * 完全停止
     */
    public void stop() {
        stopped = true;
        // Only flags and the draw counter change; bitmapList and the current image are kept.
        drawCount = 0;

    }

    int frameIndex;

    /**
     * 第几帧图的路径
     */
    String getFramePath(int index) {
        if (frameFiles == null) {
            return "";
        }
        // Wraps the index by the frame count, so with 12 files index 13 maps to 1.png; an empty
        // listing gives length zero and the modulo throws ArithmeticException.
        index = index % frameFiles.length;
        switch (type) {
            case 256:
                return GiftStorage.getGiftDir(context) + giftInfo.getId() + "/gif/" + index + ".png";
            case 512:
                return GiftStorage.getGiftDir(context) + giftInfo.getId() + "/critical/" + index + ".png";
            case 768:
                return GiftStorage.getGiftDir(context) + giftInfo.getId() + "/animation/" + index + ".png";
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
        // This first pass fills only outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);
        int realWidth = options.outWidth; // 真实宽度
        int realHeight = options.outHeight; // 真实高度
        float scaleWidth = 0f;
        float scaleHeight = 0f;
        // Ratios stay 0 when the image already fits both sides; BitmapFactory treats a sample size
        // of 0 or 1 alike, so such images decode at full size.
        if (realWidth > specWidth || realHeight > specHeight) {
            scaleWidth = ((float) realWidth) / specWidth;
            scaleHeight = ((float) realHeight) / specHeight;
        }
        options.inJustDecodeBounds = false;
        // Example: a 2668 by 1500 file with target 1334 by 1334 gives ratios 2.0 and 1.12, so
        // inSampleSize is 2 and the decode is 1334 by 750; a ratio such as 3.5 truncates to 3,
        // which the decoder rounds down to 2.
        options.inSampleSize = (int) Math.max(scaleWidth, scaleHeight); //按照比例缩小
        Bitmap decoded = BitmapFactory.decodeFile(path, options); // 第一次读取缩小
        if (decoded != null) {
            // Stretches to exactly the target size with filtering, without keeping the aspect
            // ratio.
            bitmap = Bitmap.createScaledBitmap(decoded, specWidth, specHeight, true); // 再次压缩
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching both pauses and stops, so frameIndex and drawCount return to 0.
        pause();
        stop();
    }
}

/*
 * Shows a gift either as its still first frame or as a loop of frame images in a small ImageView,
 * depending on whether it is selected. setGift stops any running load, clears the frames and, when
 * the gift folder exists, picks folder and size and posts GiftImageLoadTask. Otherwise it shows a
 * transparent colour and posts GiftImageDownloadTask. setSelect(true) starts run() on a new
 * thread, which decodes the frames into frameBitmaps, and sends message 0 to
 * GiftImageFrameHandler; setSelect(false) stops loading and restores the still image. In this
 * file, images reach the view only through tasks posted by postBitmap and postIndex.
 */
package com.zendavo.app.live.view.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.download.GiftStorage;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 礼物小图视频帧播放类
 */
public class GiftImageView extends ImageView implements Runnable, EventBus.EventListener {

    /**
     * Shown by setSelect(false) in place of the frames; when it is null a transparent colour is
     * shown instead.
     */
    Bitmap staticBitmap; // 静态图片__首帧

    LiveGiftInfoBean giftInfo;
    private String giftDir; // 礼物资源所在文件夹
    private File[] frameFiles; // 所有的帧文件
    String firstFrame; // 第一帧
    Context context;
    int type;//播放的类型
    /**
     * For the animation type this is 1334 with targetWidth 750, so those frames decode to 750 by
     * 1334 pixels.
     */
    int targetHeight;//目标高度
    private int targetWidth;//目标宽度
    private boolean loaded; // 帧加载完成
    int frameIndex;

    /**
     * Filled by run() on its own thread and cleared by setGift, setSelect and onDetachedFromWindow
     * on other threads, hence the synchronized wrapper.
     */
    List<Bitmap> frameBitmaps = Collections.synchronizedList(new ArrayList<Bitmap>()); // 所有的帧图

    /**
     * run() reads this before each frame on the loader thread, so setting it true ends the load
     * before the next decode.
     */
    private volatile boolean stopped; // 是否停止的标志
    private boolean loading;
    private boolean pending;

    boolean selected; //是否处于选中状态

    // 播放的类型
    public static final int TYPE_GIF = 256;
    public static final int TYPE_CRITICAL = 512;
    public static final int TYPE_ANIMATION = TYPE_CRITICAL + TYPE_GIF;

    public GiftImageView(Context context) {
        this(context, null);

    }

    public GiftImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * 传递本次礼物实体
     */
    public void setGift(LiveGiftInfoBean giftInfo, int type) {
        // Stops a running load before the fields it reads are replaced; the loop exits at its next
        // check.
        this.stopped = true;
        this.frameBitmaps.clear();
        if (giftInfo != null) {
            this.giftInfo = giftInfo;
            this.type = type;
            giftDir = GiftStorage.getGiftDir(context) + giftInfo.getId();

            if (new File(this.giftDir).exists()) { // 判断礼物文件是否存在，存在就加载

                // A type outside the three cases leaves frameFiles, firstFrame and the target size
                // from the previous gift.
                switch (type) {
                    case TYPE_GIF:
                        targetWidth = DensityUtils.dpToPx(43.0F);
                        targetHeight = targetWidth;
                        this.frameFiles = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/gif").listFiles();
                        this.firstFrame = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/static/0.png").getAbsolutePath();
                        break;
                    case TYPE_CRITICAL:
                        targetWidth = DensityUtils.dpToPx(55.0F);
                        targetHeight = targetWidth;
                        this.frameFiles = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/critical").listFiles();
                        this.firstFrame = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/critical/0.png").getAbsolutePath();
                        break;
                    case TYPE_ANIMATION:
                        targetHeight = 1334;
                        targetWidth = 750; //设置固定的尺寸
                        this.frameFiles = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/animation").listFiles();
                        this.firstFrame = new File(GiftStorage.getGiftDir(context) + giftInfo.getId() + "/animation/1.png").getAbsolutePath();
                        break;
                }
                //------------------- 异步加载动图+提示
                Dispatcher.instance.post(0, 2, new GiftImageLoadTask(this, giftInfo));
            } else { // 不存在就加入下载队列
                postIndex(R.color.transparent);
                Dispatcher.instance.post(0, 2, new GiftImageDownloadTask(this, giftInfo));
                Checks.log("文件不存在！" + GiftStorage.getGiftDir(context) + giftInfo.getId() + "需要下载 ID:" + giftInfo.getId());
            }

        }
    }

    /**
     * 完成解码播放帧图
     */
    void postBitmap(Bitmap bitmap) {
        // A null bitmap, such as one from a failed decode, is dropped and the current image stays.
        if (bitmap != null)
            Dispatcher.instance.post(0, 0, new GiftImageSetBitmapTask(this, bitmap));
    }

    void postIndex(int index) {
        // A resource id of 0 is ignored; any other id is posted in a GiftImageSetResourceTask.
        if (index != 0)
            Dispatcher.instance.post(0, 0, new GiftImageSetResourceTask(this, index));
    }

    /**
     * Message 0 is sent when selection starts and removed when it ends; onDetachedFromWindow
     * removes all its callbacks and messages.
     */
    public Handler handler = new GiftImageFrameHandler(this);

    /**
     * 开始加载图片，代表选中状态
     */
    public void setSelect(boolean select) {
        // Calls that repeat the current value do nothing, so one selection starts only one loader
        // thread.
        if (this.selected != select) {
            this.selected = select;
            frameBitmaps.clear();
            if (select) {
                // With no frame files the view still counts as selected, but nothing is loaded or
                // played.
                if (frameFiles == null || frameFiles.length <= 0) {
                    return;
                }
                Checks.log("当前gif图数量" + frameFiles.length);
                // run() adds frames one at a time, so frameBitmaps can still be partly filled when
                // message 0 is handled.
                startLoading();
                handler.sendEmptyMessage(0);
            } else {
                stopped = true;
                handler.removeMessages(0);
                if (staticBitmap != null) {
                    postBitmap(staticBitmap);
                } else {
                    postIndex(R.color.transparent);
                }
            }
        }
    }

    public void startLoading() {
        stopped = false;
        // Each call starts a new thread; run() is synchronized, so a second thread waits until the
        // first one finishes.
        new Thread(this).start();
    }

    /**
     * 第几帧图的路径
     */
    String getFramePath(int index) {
        // Needs frameFiles set by setGift; with 20 files, index 20 wraps to 0.
        index = index % frameFiles.length;
        switch (type) {
            case 256:
                return GiftStorage.getGiftDir(context) + giftInfo.getId() + "/gif/" + index + ".png";
            case 512:
                return GiftStorage.getGiftDir(context) + giftInfo.getId() + "/critical/" + index + ".png";
            case 768:
                // Animation frames are numbered from 1, so index 0 gives 1.png and, with 20 files,
                // index 19 gives 20.png; the other folders start at 0.png.
                return GiftStorage.getGiftDir(context) + giftInfo.getId() + "/animation/" + (index + 1) + ".png";
        }
        return "";
    }

    /**
     * 将路径为的图片解码成 ，给定的宽高大小的bitmap
     */
    public Bitmap decodeScaledBitmap(String path, int specWidth, int specHeight) {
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
        // Example: a 1500 by 2668 frame with target 750 by 1334 gives ratios 2.0 and 2.0, so
        // inSampleSize is 2 and the decode is already 750 by 1334.
        options.inSampleSize = (int) Math.max(scaleWidth, scaleHeight); //按照比例缩小
        Bitmap decoded = BitmapFactory.decodeFile(path, options); // 第一次读取缩小
        if (decoded == null) {
            bitmap = null;
        } else {
            bitmap = Bitmap.createScaledBitmap(decoded, specWidth, specHeight, true); // 再次压缩
        }
        return bitmap;
    }

    @Override
    public synchronized void run() {
        this.loaded = false;
        this.frameBitmaps.clear();

        int index = 0;

        // Missing or undecodable files are logged and skipped, so frameBitmaps can end up shorter
        // than frameFiles.
        while (index < frameFiles.length) {
            if (this.stopped) {
                break;
            }
            String framePath = getFramePath(index);
            if (new File(framePath).exists()) {
                Bitmap bitmap = decodeScaledBitmap(framePath, targetWidth, this.targetHeight);
                if (bitmap != null) {
                    Checks.log("转换bitmap完成：" + framePath);
                    this.frameBitmaps.add(bitmap);
                } else {
                    Checks.log("转换bitmap失败：" + framePath);
                }
            } else {
                Checks.log("当前文件不存在：" + framePath);
            }
            index++;
        }
        this.loaded = true;
    }

    @Override
    public void onEvent(int id, Object data) {
        switch (id) {
            case 32787://下载并解压完成
                if (data != null) {
                    String id_ = data.toString();
                    Checks.log("下载解压完成的礼物ID：" + id_);
                    if (this.giftInfo != null) {
                        Checks.log("当前的礼物ID:" + this.giftInfo.getId());
                    } else {
                        Checks.log("当前的礼物ID:当前对象为空");
                    }
                    // The event data's text is compared with the current gift id, so only the view
                    // showing the unpacked gift posts GiftImageShowTask.
                    if (this.giftInfo != null && this.giftInfo.getId().equals(id_)) {
                        Dispatcher.instance.post(0, 0, new GiftImageShowTask(this));
                    }
                }
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // While attached, the view listens for event 32787, posted when a gift download has been
        // unzipped; the listener is removed in onDetachedFromWindow.
        FLApplication.getInstance().getEventBus().register(this, 32787); // 注册礼物下载解压完成的事件
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the load at its next check, drops the frames, cancels the handler's messages and
        // leaves the event bus joined in onAttachedToWindow.
        this.stopped = true;
        this.frameBitmaps.clear();
        handler.removeCallbacksAndMessages(null);
        FLApplication.getInstance().getEventBus().unregister(this);
    }
}

/*
 * Shows a gift as an ImageView animation that runs while the view is selected. showGift halts any
 * earlier decode, finds the frame folder, first-frame path and target size for the type, and posts
 * a GiftImageLoadTask; if the gift folder is missing, it shows transparent and requests a download
 * instead. setSelect(true) runs run() on a new thread to decode each frame into the synchronized
 * frames list, and starts frameHandler ticking from index 0. Ticks only show frames once every
 * listed file has decoded. The stopped flag, frames and lastBitmap are shared between the decode
 * thread, the handler and the selection calls.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.download.GiftStorage;
import com.zendavo.app.download.DownloadUtils;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.Dispatcher;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * imagview 来显示礼物动画
 */
public class GiftImageView extends ImageView implements EventBus.EventListener, Runnable {

    /**
     * Synchronized because run() adds to it on its own thread while frameHandler reads it and the
     * selection and detach paths clear it.
     */
    List<Bitmap> frames = Collections.synchronizedList(new ArrayList<Bitmap>());
    String firstFramePath;
    private File[] frameFiles;
    LiveGiftInfoBean gift;
    private String giftDir;
    Context context;
    int giftType;
    /**
     * The last frame frameHandler displayed; deselecting shows it again, so the view freezes on
     * that frame instead of going blank.
     */
    Bitmap lastBitmap;

    int targetWidth;
    private int targetHeight;
    int defaultSize;

    boolean selected;
    /**
     * volatile so the decode loop in run(), on another thread, sees stop requests from showGift,
     * setSelect and detach at its next frame.
     */
    private volatile boolean stopped;

    private boolean decodeDone;


    public GiftImageView(Context context) {
        this(context, null);
    }

    public GiftImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GiftImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * @param gift 礼物对象
     * @param type 礼物类型
     */
    public void showGift(LiveGiftInfoBean gift, int type) {
        // Set first so a decode loop still running for the previous gift stops at its next check;
        // that gift's frames are also dropped.
        stopped = true;
        frames.clear();
        if (gift != null) {
            this.gift = gift;
            this.giftType = type;
            giftDir = GiftStorage.getGiftDir(context) + gift.getId();
            if (new File(giftDir).exists()) {
                switch (type) {
                    case 256:
                        targetWidth = targetHeight = DensityUtils.dpToPx(43);
                        frameFiles = new File(GiftStorage.getGiftDir(context) + "" + gift.getId() + "/gif").listFiles();
                        firstFramePath = new File(GiftStorage.getGiftDir(context) + "" + gift.getId() + "/static/0.png").getAbsolutePath();
                        break;
                    case 512:
                        targetWidth = targetHeight = DensityUtils.dpToPx(55);
                        frameFiles = new File(GiftStorage.getGiftDir(context) + "" + gift.getId() + "/critical").listFiles();
                        firstFramePath = new File(GiftStorage.getGiftDir(context) + "" + gift.getId() + "/critical/0.png").getAbsolutePath();
                        break;
                    case 768:
                        targetWidth = 1334;
                        targetHeight = 750;
                        frameFiles = new File(GiftStorage.getGiftDir(context) + "" + gift.getId() + "/animation").listFiles();
                        firstFramePath = new File(GiftStorage.getGiftDir(context) + "" + gift.getId() + "/animation/1.png").getAbsolutePath();
                        break;
                }
                // Loading the new gift is handed to a GiftImageLoadTask through Dispatcher rather
                // than done on this thread.
                Dispatcher.instance.post(0, 2, new GiftImageLoadTask(this,gift));
            } else {
                showResource(R.color.transparent);
                DownloadUtils.downloadGift(context, gift.getDown_url(), gift.getId());
                Checks.log("文件不存在！" + GiftStorage.getGiftDir(context) + gift.getId() + "需要下载 ID:" + gift.getId());
            }

        }
    }

    void showBitmap(final Bitmap bitmap) {
        // Null bitmaps are dropped; the rest are set through a posted GiftImageShowBitmapTask, not
        // directly.
        if (bitmap != null) Dispatcher.instance.post(0, 0, new GiftImageShowBitmapTask(this,bitmap));
    }

    void showResource(final int res) {
        // A resource id of 0 is ignored.
        if (res != 0) {
            Dispatcher.instance.post(0, 0, new GiftImageShowResourceTask(this,res));
        }
    }


    public void setSelect(boolean select) {
        // Only a change in selection does anything, so a repeated setSelect(true) does not start a
        // second decode thread.
        if (selected != select) {
            selected = select;
            frames.clear();
            if (selected) {
                // With no frame files the view stays marked selected, but no decode starts and no
                // tick is posted.
                if (frameFiles == null || frameFiles.length <= 0) {
                    return;
                }
                Checks.log("当前gif图数量" + frameFiles.length);
                startPlayback();
                // The decode thread and the ticks start together. Ticks that arrive before
                // decoding finishes show nothing, because frames is still shorter than frameFiles.
                frameHandler.sendEmptyMessage(0);
            } else {
                // Stopping the decoder and removing pending ticks ends the loop; the last shown
                // frame, or transparent if none, is then displayed.
                stopped = true;
                frameHandler.removeMessages(0);
                if (lastBitmap != null) {
                    showBitmap(lastBitmap);
                } else {
                    showResource(R.color.transparent);
                }
            }
        }
    }

    public void startPlayback() {
        // Each call starts a new thread on run(). Because run() is synchronized on the view, a
        // second thread waits for the first to finish before clearing frames and decoding again.
        stopped = false;
        Thread t = new Thread(this);
        t.start();
    }


    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the view. A message's what value is the frame index, and each tick schedules the
     * next one.
     */
    public Handler frameHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int index = msg.what;
            // Frames appear only when every file decoded. A missing or failed frame keeps the list
            // short of frameFiles.length, so ticks keep running without showing anything.
            if (frames.size() == frameFiles.length) {
                Bitmap frame = frames.get((index) % frames.size());
                    if (frame != null) {
                        showBitmap(frame);
                        lastBitmap = frame;
                    }
                }
                // The index advances every 200 ms (1000 / 5) and restarts at 0 with no delay once
                // it reaches the frame count. With 10 files, ticks 0 to 9 show frames 0 to 9; tick
                // 10 shows frame 0 (10 % 10) and posts 0 at once, which shows frame 0 again.
                if (index < frameFiles.length) {
                    frameHandler.sendEmptyMessageDelayed(++index, 1000 / 5);
                }else {
                    frameHandler.sendEmptyMessage(0);
                }
        }
    };

    /**
     * Type 768 files are numbered from 1, so frame 0 maps to 1.png, matching firstFramePath; types
     * 256 and 512 use the wrapped index as it is. Unknown types give an empty string. The only
     * caller loops just while the index is below frameFiles.length, so the modulo never divides by
     * zero.
     */
    private String getFramePath(int index) {
        String framePath;
        final int frame = index % frameFiles.length;
        switch (giftType) {
            case 256:
                framePath = GiftStorage.getGiftDir(context) + "" + gift.getId() + "/gif/" + frame + ".png";
                break;
            case 512:
                framePath = GiftStorage.getGiftDir(context) + "" + gift.getId() + "/critical/" + frame + ".png";
                break;
            case 768:
                framePath = GiftStorage.getGiftDir(context) + "" + gift.getId() + "/animation/" + (frame + 1) + ".png";
                break;
            default:
                framePath = "";
                break;
        }
        return framePath;
    }

    /**
     * Two-pass decode: first the bounds only, then a subsampled decode by the larger size ratio
     * truncated to int, then a stretch to exactly the requested size. A zero width or height
     * becomes 20 dp, and an undecodable file returns null. A 1334x750 source into 110x110 gives
     * ratios of about 12.1 and 6.8, so inSampleSize is 12, which BitmapFactory rounds down to 8.
     */
    public Bitmap decodeScaledBitmap(String pathName, int desiredWidth,
                                     int desiredHeight) {
        Bitmap bitmap = null;
        if (desiredWidth == 0) {
            desiredWidth = DensityUtils.dpToPx(20);
        }
        if (desiredHeight == 0) {
            desiredHeight = DensityUtils.dpToPx(20);
        }
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(pathName, options);

        final int width = options.outWidth;
        final int height = options.outHeight;
        float widthFactor = 0;
        float heightFactor = 0;
        // Calculate the sample size
        if (width > desiredWidth || height > desiredHeight) {
            widthFactor = (float) width / (float) desiredWidth;
            heightFactor = (float) height / (float) desiredHeight;
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inSampleSize = (int) Math.max(widthFactor, heightFactor);
        bitmap = BitmapFactory.decodeFile(pathName, options);
        WeakReference<Bitmap> mBitmap = new WeakReference<>(bitmap);
        if (mBitmap.get() == null) {
            return null;
        }
        Bitmap testBitmap =   Bitmap.createScaledBitmap(mBitmap.get(), desiredWidth, desiredHeight, true);
        return testBitmap;
    }

    @Override
    public synchronized void run() {
        decodeDone = false;
        frames.clear();
        for (int i = 0; i < frameFiles.length; ++i) {
            if (stopped) {
                break;
            }
            if (new File(getFramePath(i)).exists()) {
                Bitmap frame = decodeScaledBitmap(getFramePath(i), targetHeight, targetWidth);
                if (frame != null) {
                    Checks.log("转换bitmap完成：" + getFramePath(i));
                    frames.add(frame);
                } else {
                    Checks.log("转换bitmap失败：" + getFramePath(i));
                }
            } else {
                Checks.log("当前文件不存在：" + getFramePath(i));
            }
        }
        decodeDone = true;
    }

    @Override
    public void onEvent(int what, Object data) {
        switch (what) {
            case 32787:
                if (data == null) return;
                String id = data.toString();
                Checks.log("giftID：" + id);
                if (gift != null) {
                    Checks.log("gift:" + gift.getId());
                } else {
                    Checks.log("gift:当前对象为空");
                }
                if (gift != null && gift.getId().equals(id)) {
                    Dispatcher.instance.post(0, 0, new GiftImageReloadTask(this));
                }
                break;

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // While attached, the view listens for event 32787, posted when a gift download has been
        // unzipped; the listener is removed in onDetachedFromWindow.
        FLApplication.getInstance().getEventBus().register(this, 32787);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops decoding, drops the frames, removes every pending tick (a null token matches all
        // of them) and unregisters the listener added in onAttachedToWindow.
        stopped = true;
        frames.clear();
        frameHandler.removeCallbacksAndMessages(null);
        FLApplication.getInstance().getEventBus().unregister(this);
    }
}

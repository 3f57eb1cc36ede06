/*
 * Plays a downloaded gift as a frame sequence inside an ImageView. showGift finds the gift's
 * folder under GiftStorage. From the type it picks the frame folder, the first-frame path and the
 * target size, then shows the first frame at once. If the gift folder is missing, it shows
 * transparent and asks DownloadUtils to fetch the gift. startAnimation and startPlayback hand this
 * view to helper threads, and showFrame posts each bitmap back through Dispatcher. stop, rewind
 * and onDetachedFromWindow only change shared fields (stopped, frameIndex, resetRequested,
 * loopIndex), so any effect they have on playback comes through code that reads those fields.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendavo.app.R;
import com.zendavo.app.download.GiftStorage;
import com.zendavo.app.download.DownloadUtils;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Dispatcher;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 大文件：gif，static图片 使用ImageView来显示
 */
public class GiftBigImageView extends ImageView {
    private List<Bitmap> bitmapCache;
    private LiveGiftInfoBean gift;
    private Context context;
    private String giftDir;
    private int width;
    private int height;
    /**
     * Fields without the private modifier can be reached by the thread and task classes in this
     * package that receive this view.
     */
    long timestamp;
    private String firstFramePath;
    File[] frameFiles;
    int frameIndex;
    int loopIndex;

    List<Bitmap> frameBitmaps = new ArrayList<>();
    boolean stopped;
    Bitmap lastBitmap;
    boolean resetRequested;

    AnimationListener listener;

    int frameRate = 5;

    boolean looping = true;
    int giftType;
    private Bitmap currentBitmap;

    public GiftBigImageView(Context context) {
        this(context, null);
    }

    public GiftBigImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GiftBigImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bitmapCache = new ArrayList<>();
        this.context = context;
        // FIT_XY stretches each bitmap to the view bounds without keeping its aspect ratio.
        this.setScaleType(ScaleType.FIT_XY);
    }

    /**
     * @param gift 礼物对象
     * @param type 礼物类型
     */
    public void showGift(LiveGiftInfoBean gift, int type) {
        // A null gift leaves the view and every field as they were.
        if (gift != null) {
            this.gift = gift;
            this.giftType = type;
            // The storage root and the id are joined directly, with no separator added here.
            giftDir = GiftStorage.getGiftDir(context) + gift.getId();
            if (new File(giftDir).exists()) {
                // Each of the three known types sets the decode size, the folder listed into
                // frameFiles and the first-frame path; any other type keeps whatever an earlier
                // call left in those fields.
                switch (type) {
                    case 256:
                        width = height = DensityUtils.dpToPx(43);
                        //获取具体的gif文件，方便后面获取
                        frameFiles = new File(GiftStorage.getGiftDir(context) + "" + gift.getId() + "/gif").listFiles();
                        //第一张图片
                        firstFramePath = new File(GiftStorage.getGiftDir(context) + "" + gift.getId() + "/static/0.png").getAbsolutePath();
                        break;
                    case 512:
                        width = height = DensityUtils.dpToPx(55);
                        frameFiles = new File(GiftStorage.getGiftDir(context) + "" + gift.getId() + "/critical").listFiles();
                        firstFramePath = new File(GiftStorage.getGiftDir(context) + "" + gift.getId() + "/critical/0.png").getAbsolutePath();
                        break;
                    case 768:
                        // A fixed pixel size, not scaled by screen density the way the dp sizes of
                        // the other two types are.
                        width = 1334;
                        height = 750;
                        //这个是真正动画
                        frameFiles = new File(GiftStorage.getGiftDir(context) + "" + gift.getId() + "/animation").listFiles();
                        firstFramePath = new File(GiftStorage.getGiftDir(context) + "" + gift.getId() + "/animation/1.png").getAbsolutePath();
                        break;
                }
                // The first frame is decoded on the calling thread. When the file is missing or
                // fails to decode, the view turns transparent and only a log line records it; no
                // download is requested on this path.
                if (new File(firstFramePath).exists()) {
                    currentBitmap = decodeScaledBitmap(firstFramePath, width, width);
                    if (currentBitmap != null) {
                        setImageBitmap(currentBitmap);
                    } else {
                        setImageResource(R.color.transparent);
                        Checks.log("static转换成bitmap失败！需要下载ID:" + this.gift.getId());
                    }

                } else {
                    setImageResource(R.color.transparent);
                    Checks.log("static下文件不存在！需要下载ID:" + gift.getId());
                }
            } else {
                setImageResource(R.color.transparent);
                // Only a missing gift folder triggers a download, and nothing in this method shows
                // the gift once the download is done.
                DownloadUtils.downloadGift(context, gift.getDown_url(), gift.getId());
                Checks.log("文件不存在！需要下载 ID:" + gift.getId());
            }

        }
    }

    /**
     * Clears resetRequested so each new FrameLoaderThread starts with the flag false; every call
     * starts one more thread.
     */
    public void startAnimation(){
        resetRequested = false;
        FrameLoaderThread dlo=new FrameLoaderThread(this);
        dlo.start();
    }

    public void setGiftViewListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks stored in listener; setGiftViewListener replaces any earlier one.
     */
    interface AnimationListener {
        void onAnimationStart();
        void onAnimationEnd();
    }

    void showFrame(final Bitmap bitmap) {
        // Does not set the image here; the bitmap goes into a BigImageShowFrameTask that is posted
        // through Dispatcher.
        Dispatcher.instance.post(0, 0, new BigImageShowFrameTask(GiftBigImageView.this,bitmap));
    }

    public void startPlayback() {
        // Empties frameBitmaps and resets looping and stopped before a new BigImagePlaybackThread
        // starts; a thread from an earlier call is not interrupted by this.
        frameBitmaps.clear();
        looping = true;
        stopped = false;
        new BigImagePlaybackThread(this).start();
    }

    public void stop() {
        stopped = true;
        // Besides setting stopped, this puts frameIndex back to 0, so whatever reads it next
        // begins from the first frame.
        frameIndex = 0;
    }

    public void rewind() {
        resetRequested = true;
        loopIndex = 0;
    }

    /**
     * Wraps a running index by the frame count to build a file name: with 12 files, index 14 gives
     * frame 2, and for type 256 that is ".../gif/2.png". Returns an empty string for a null
     * listing or an unknown type. frameFiles must be non-empty, since an empty listing makes the
     * modulo divide by zero.
     */
    String getFramePath(int index) {
        String path = "";
        if (frameFiles == null) {
            return path;
        }
        final int frame = index % frameFiles.length;
        switch (giftType) {
            case 256:
                path = GiftStorage.getGiftDir(context) + "" + gift.getId() + "/gif/" + frame + ".png";
                break;
            case 512:
                path = GiftStorage.getGiftDir(context) + "" + gift.getId() + "/critical/" + frame + ".png";
                break;
            case 768:
                path = GiftStorage.getGiftDir(context) + "" + gift.getId() + "/animation/" + frame + ".png";
                break;
        }
        return path;
    }

    /**
     * Scales an image file to exactly desiredWidth by desiredHeight in two passes. A bounds-only
     * decode reads the size, the larger size ratio truncated to int becomes inSampleSize, and the
     * subsampled bitmap is then stretched to the target, so the aspect ratio is not kept. A zero
     * width or height falls back to 20 dp.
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
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and allocates
        // no pixels.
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
        // Example: a 450x300 file into 100x100 gives factors 4.5 and 3.0, so inSampleSize is 4 and
        // the decode is about 112x75 before being stretched to 100x100. A file already within the
        // target leaves both factors at 0, which BitmapFactory treats as a sample size of 1.
        options.inSampleSize = (int) Math.max(widthFactor, heightFactor);
        bitmap = BitmapFactory.decodeFile(pathName, options);
        WeakReference<Bitmap> mBitmap = new WeakReference<>(bitmap);
        // decodeFile gives null for a missing or undecodable file, and the method then returns
        // null instead of scaling.
        if (mBitmap.get() == null) {
            return null;
        }
        return   Bitmap.createScaledBitmap(mBitmap.get(), desiredWidth, desiredHeight, true);
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching only calls stop(); bitmaps already decoded are not released here.
        stop();
    }

}

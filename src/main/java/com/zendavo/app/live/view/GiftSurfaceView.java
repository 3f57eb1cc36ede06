/*
 * Plays gift frames on a translucent SurfaceView drawn above its window while a gift is selected.
 * setSelect(true) with frame files calls startPlayback. That resets the shared frames, looping and
 * stopped fields and starts a GiftSurfaceDrawThread on this view. Deselecting, or losing the
 * surface, clears frames and sets stopped. surfaceCreated makes one offscreen ARGB_8888 bitmap and
 * canvas the size of the view, kept for the view's lifetime.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zendavo.app.download.GiftStorage;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Checks;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择GIFT用的动画
 */
public class GiftSurfaceView extends SurfaceView implements SurfaceHolder.Callback  {

    /**
     * Fields without the private modifier can be reached by GiftSurfaceDrawThread, which receives
     * this view.
     */
    SurfaceHolder holder = null;
    private boolean selected;
    List<Bitmap> frames = new ArrayList<>();
    int drawCount;
    /**
     * 当前帧
     */
    private int frameIndex;
    File[] frameFiles;
    private LiveGiftInfoBean gift;
    private Context context;
    int giftType;
    SurfaceAnimationListener listener;
    int frameRate = 5;
    /**
     * volatile so writes from setSelect, startPlayback and surfaceDestroyed are seen by another
     * thread without locking.
     */
    volatile boolean stopped;
    boolean looping = true;
    private Paint clearPaint;
    private Bitmap surfaceBitmap;
    private int surfaceWidth;
    private int surfaceHeight;
    private Bitmap lastFrame;
    private Bitmap currentBitmap;
    private Canvas surfaceCanvas;
    private Canvas drawCanvas;
    private GiftSurfaceDrawThread drawThread;


    public GiftSurfaceView(Context context) {
        this(context, null);
    }

    public GiftSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GiftSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        // The TRANSLUCENT format, together with setZOrderOnTop, lets transparent pixels of the
        // surface show the window content underneath.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setFocusable(true);
        setZOrderOnTop(true);
        clearPaint = new Paint();
        // A paint in CLEAR mode erases pixels to fully transparent wherever it draws.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Checks.log("画布初始化完成"+System.currentTimeMillis());
        // Created only once: later surfaceCreated calls keep the first bitmap and size, even if
        // the view has since been resized.
        if(surfaceBitmap==null){
            surfaceWidth=getWidth();
            surfaceHeight=getHeight();
            surfaceBitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight,
                    Bitmap.Config.ARGB_8888);
            surfaceCanvas = new Canvas(surfaceBitmap);


        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Checks.log("画布销毁");
        // The surface must not be drawn to after this callback returns, so stopped is raised and
        // frames are dropped here.
        stopped = true;
        frames.clear();
    }

    public void startPlayback() {
        frames.clear();
        looping=true;
        stopped=false;
        // A new draw thread starts on every call; the one before it is interrupted and ends at
        // its next frame wait.
        if (drawThread != null) {
            drawThread.interrupt();
        }
        drawThread = new GiftSurfaceDrawThread(this);
        drawThread.start();
    }





    @Override
    protected void onDraw(Canvas canvas) {
        if(canvas!=null){
            canvas.drawBitmap(lastFrame,0, 0,new Paint());
        }
        Checks.log("onDraw" + frameIndex);
    }

    // 设置选中
    public void setSelect(boolean select) {
        // selected is stored even when there are no frame files, and in that case nothing starts.
        selected = select;
        if (selected) {
            if (frameFiles == null || frameFiles.length <= 0) {
                return;
            }
            stopped=false;
            Checks.log(("当前gif图数量") + frameFiles.length);
            startPlayback();
        }else {
            // Deselecting only clears frames and sets stopped; the draw thread is not interrupted
            // here.
            frames.clear();
            stopped = true;
            // 勿删if判断
            if (drawCanvas != null && currentBitmap != null) {
            }
        }
    }


    /**
     * 在开始之前初始化接口对象
     *
     * @param listener
     */
    public void setGiftViewListener(SurfaceAnimationListener listener) {
        this.listener = listener;
    }

    interface SurfaceAnimationListener {
        void onAnimationStart();
    }


    /**
     * Uses types 100, 200 and 300, not the 256, 512 and 768 of the other gift views, and type 300
     * numbers its files from 1. The index wraps by frameFiles.length: with 8 files, index 9 gives
     * frame 1, that is "critical/1.png" for type 200. Any other type gives an empty string.
     */
    final String getFramePath(int index) {
        String path = "";
        final int frame = index % frameFiles.length;
        switch (giftType) {
            case 100:
                path = GiftStorage.getGiftDir(context) + "" + gift.getId() + "/gif/" + frame + ".png";
                break;
            case 200:
                path = GiftStorage.getGiftDir(context) + "" + gift.getId() + "/critical/" + frame + ".png";
                break;
            case 300:
                path = GiftStorage.getGiftDir(context) + "" + gift.getId() + "/animation/" + (frame + 1) + ".png";
                break;
        }
        return path;
    }



    /**
     * Two-pass decode: bounds first, then the larger size ratio truncated to int as inSampleSize,
     * then a stretch to exactly desiredWidth by desiredHeight. A zero dimension becomes 20 dp.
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
        // A file that fails to decode yields null instead of a scaled bitmap.
        if (mBitmap.get() == null) {
            return null;
        }
        return   Bitmap.createScaledBitmap(mBitmap.get(), desiredWidth, desiredHeight, true);
    }



}

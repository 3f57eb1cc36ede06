/*
 * Lets the user choose a square region of a photo and saves it as a JPEG. LoadTask decodes the
 * "path" extra in the background: it downsamples the file, rotates it for an EXIF 90° tag and
 * scales it so its shorter side equals the screen width, then shows it behind a screen-wide square
 * overlay. ImageTouchListener drags and pinch-zooms the photo by editing the ImageView matrix, and
 * it clamps the translation so the photo stays over the square. Submit runs SaveTask, which maps
 * the square back into bitmap pixels through that matrix, crops, writes outputPath and returns the
 * path under "image". LoadTask fills bitmap, imageWidth, imageHeight and squareTop, and both the
 * listener and SaveTask read them, so they only hold meaningful values once loading has finished.
 */
package com.zendavo.app.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.config.ApiConfig;
import com.brarario.android.vl.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoEditActivity extends FLActivity implements View.OnClickListener {

    ImageView photoView;

    View squareView;

    private String imagePath;

    /**
     * This is the decoded bitmap at display scale, and it is recycled in onDestroy. SaveTask crops
     * from it, so crop coordinates are in its pixel space, not in the file's.
     */
    private Bitmap bitmap = null;

    private int imageWidth;

    private int imageHeight;

    private int screenWidth;

    private int viewSize;

    /**
     * This is the top of the square overlay in view coordinates. The photo's vertical translation
     * is kept between squareTop + viewSize - imageHeight * scale and squareTop.
     */
    private int squareTop = 0;

    /**
     * This is the left edge of the square; it stays 0, which matches a square that spans the full
     * screen width.
     */
    private int squareLeft = 0;

    private final int outputWidth = 1000;

    private final int outputHeight = 1000;

    /**
     * The name is built once per instance from the current time, so each editing session writes
     * its own file in ApiConfig.imageDir.
     */
    private String outputPath = ApiConfig.imageDir + System.currentTimeMillis() + ".jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);

        imagePath = getIntent().getStringExtra("path");
        photoView = (ImageView) findViewById(R.id.photo_edit_Image);
        squareView = findViewById(R.id.photo_edit_square);
        findViewById(R.id.photo_edit_submit_btn).setOnClickListener(this);
        findViewById(R.id.photo_edit_cancle_btn).setOnClickListener(this);
        // The output directory is created up front so SaveTask can open outputPath.
        DensityUtils.makeDirs(ApiConfig.imageDir);

        photoView.setOnTouchListener(new ImageTouchListener());

        screenWidth = DensityUtils.getScreenWidth(this);
        // The square's side equals the screen width, and LoadTask scales the photo to this size.
        viewSize = screenWidth;
        squareView.setLayoutParams(new LinearLayout.LayoutParams(viewSize, viewSize));

        // Without a path nothing is decoded, and bitmap stays null.
        if (imagePath != null) {
            LoadTask loadTask = new LoadTask(viewSize, viewSize);
            loadTask.execute(imagePath);
        }

    }

    @Override
    protected void onDestroy() {
        // This frees the pixel memory; setting bitmap to null keeps it from being recycled a
        // second time.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.photo_edit_submit_btn:
                SaveTask saveTask = new SaveTask();
                saveTask.execute();
                break;
            case R.id.photo_edit_cancle_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private class SaveTask extends AsyncTask<Void, Void, Bitmap> {

        private ProgressDialog progressDialog = null;

        /**
         * The matrix is read when the task is constructed on the UI thread, at the moment Submit
         * is tapped, so cropAndSave never calls the view from the background thread.
         */
        Matrix imageMatrix = photoView.getImageMatrix();

        @Override
        protected Bitmap doInBackground(Void... params) {
            return cropAndSave(params);
        }

        /**
         * This always returns RESULT_OK and finishes. The caller tells success from failure by the
         * "image" extra, which is an empty string when cropping or saving failed.
         */
        protected void onSaved(Bitmap bitmap) {
            progressDialog.dismiss();
            Intent data = new Intent();
            data.putExtra("image", bitmap == null ? "" : outputPath);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onSaved(bitmap);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PhotoEditActivity.this);
            progressDialog.setMessage("Saving...");
            progressDialog.show();
        }

        /**
         * Inverts the image matrix: a view point v maps to the bitmap pixel (v - translate) /
         * scale. For example, with screenWidth 1080, squareTop 200, scale 1.5 and translate (-300,
         * 50), the crop starts at x = 300 / 1.5 = 200 and y = 150 / 1.5 = 100, and spans 1080 /
         * 1.5 = 720 pixels each way.
         */
        protected Bitmap cropAndSave(Void... params) {
            //计算图片裁切大小
            float[] values = new float[9];
            imageMatrix.getValues(values);
            float scaleX = values[Matrix.MSCALE_X];
            float translateX = values[Matrix.MTRANS_X];
            float scaleY = values[Matrix.MSCALE_Y];
            float translateY = values[Matrix.MTRANS_Y];

            int x = (int) ((squareLeft - translateX) / scaleX);
            int y = (int) ((squareTop - translateY) / scaleY);
            int cutWidth = (int) (screenWidth / scaleX);
            int cutHeight = (int) (viewSize / scaleY);

            // Overflow past the right edge is trimmed. Overflow past the bottom or a zero size is
            // rejected with a toast and a null result.
            if (x + cutWidth > imageWidth) {
                cutWidth = imageWidth - x;
            }
            if (cutWidth == 0 || cutHeight == 0 || y + cutHeight > bitmap.getHeight()) {
                showToast("图片大小不符合规则，请重新选择");
                return null;
            }

            // A negative x is rejected. A negative y is not tested; it makes createBitmap throw,
            // and the catch below turns that into null.
            if (x < 0) {
                showToast("图片大小不符合规则，请重新选择");
                return null;
            }

            //生成裁切图片
            Bitmap resultBitmap = null;
            try {
                // screenWidth equals viewSize, so when the x and y scales are equal the crop is
                // square unless its width was trimmed.
                resultBitmap = Bitmap.createBitmap(bitmap, x, y, cutWidth, cutHeight);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(resultBitmap, outputWidth, outputHeight, true);
                File file = new File(outputPath);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Crops narrower than 1000 pixels are written at their own size. Wider ones are
                // written as the 1000x1000 scaled copy, which is made in every case. For example,
                // a crop 720 pixels wide is saved unscaled, and one 1200 pixels wide is saved at
                // 1000x1000.
                if (cutWidth < 1000) {
                    resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                } else {
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                }
                fileOutputStream.close();
                // createBitmap and createScaledBitmap can hand back the source bitmap itself when
                // nothing changes. This guard keeps the displayed bitmap from being recycled.
                if (resultBitmap != bitmap) {
                    resultBitmap.recycle();
                }
                if (scaledBitmap != bitmap) {
                    scaledBitmap.recycle();
                }
                // The returned bitmap may already be recycled; callers may only test it for null,
                // as onSaved does.
                resultBitmap = scaledBitmap;
            } catch (Throwable e) {
                e.printStackTrace();
                resultBitmap = null;
            }

            return resultBitmap;
        }

    }

    private class LoadTask extends AsyncTask<String, Void, Bitmap> {

        private ProgressDialog progressDialog = null;

        /**
         * viewWidth and viewHeight give the target size that the photo's shorter side is fitted
         * to.
         */
        private float viewWidth;

        private float viewHeight;

        /**
         * This is set in the background when the image is too small. That path has already shown a
         * toast and called finish, so onLoaded must not do either again.
         */
        private boolean aborted = false;

        public LoadTask(int viewWidth, int viewHeight) {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return decodeScaled(params);
        }

        /**
         * Runs on the UI thread through onPostExecute. squareTop is read here from the square's
         * current layout position, and both the touch listener and SaveTask depend on it.
         */
        protected void onLoaded(Bitmap bitmap) {
            if (aborted){
                return;
            }
            if (bitmap == null) {
                showToast("图片错误，请重新选择");
                finish();
            } else {
                PhotoEditActivity.this.bitmap = bitmap;
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                photoView.setImageBitmap(bitmap);
                View squareView = findViewById(R.id.photo_edit_square);
                squareTop = squareView.getTop();
                // A photo at least as wide as it is tall is shifted down so its top edge lines up
                // with the top of the square.
                if (imageWidth >= imageHeight) {
                    Matrix imageMatrix = photoView.getImageMatrix();
                    imageMatrix.postTranslate(0, squareTop);
                    photoView.setImageMatrix(imageMatrix);
                }
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onLoaded(bitmap);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PhotoEditActivity.this);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Works in three stages: a bounds-only decode to read the size, a sampled decode, and one
         * Matrix that both rotates and scales to the view size.
         */
        protected Bitmap decodeScaled(String... params) {
            String path = params[0];
            Bitmap srcBitmap = null;
            Bitmap outputBitmap = null;
            if (path != null) {

                //计算需要缩放的比例
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // maxScaleTimes is the smaller of the two sides' whole thousands. For example,
                // 4000x3000 gives min(4, 3) = 3, and 1500x800 gives min(1, 0) = 0, which
                // decodeSampled raises to 1. BitmapFactory rounds inSampleSize down to a power of
                // two, so 3 samples by 2.
                int maxScaleTimes = 1;
                if (options.outWidth > 1000 || options.outHeight > 1000) {
                    maxScaleTimes = options.outWidth / 1000 < options.outHeight / 1000 ?
                            options.outWidth / 1000 : options.outHeight / 1000;
                }
                // Files under 300 pixels on either side are refused before any pixels are decoded.
                // A failed bounds decode leaves outWidth at -1 and is refused the same way.
                if (options.outWidth < 300 || options.outHeight < 300) {
                    showToast("图片太小，请重新选择");
                    aborted = true;
                    finish();
                    return null;
                }

                //根据缩放图片
                srcBitmap = decodeSampled(path, maxScaleTimes);
                if (srcBitmap != null) {
                    int w = srcBitmap.getWidth();
                    int h = srcBitmap.getHeight();
                    int rotation = readRotation(path);
                    Matrix matrix = new Matrix();
                    // Only an EXIF reading of 90 rotates the pixels, and w and h are swapped to
                    // the rotated size. A value of 180 or 270 from readRotation leaves the bitmap
                    // as decoded.
                    if (rotation == 90) {
                        matrix.postRotate(90);
                        w = srcBitmap.getHeight();
                        h = srcBitmap.getWidth();
                    }
                    // The shorter side is fitted to the square. For example, a 2000x1500 sample
                    // with viewWidth 1080 uses 1080 / 1500 = 0.72 and becomes 1440x1080.
                    float scale = w < h ? viewWidth / w : viewHeight / h;
                    matrix.postScale(scale, scale);
                    try {
                        outputBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
                                srcBitmap.getHeight(), matrix, true);
                        // If createBitmap returned the source unchanged, it must not be recycled,
                        // because it is the result.
                        if (outputBitmap != srcBitmap) {
                            srcBitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        outputBitmap = null;
                    }
                }
            }
            return outputBitmap;
        }

        /**
         * Maps the EXIF orientation tag to degrees. A missing tag or a file that cannot be read
         * gives 0.
         */
        private int readRotation(String path) {
            int rotate = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                    default:
                        rotate = 0;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rotate;
        }

        /**
         * Each time decoding runs out of memory, the decode is retried with an inSampleSize one
         * larger. The break after a completed decode ends the loop even when decodeFile returns
         * null, so a file that fails to decode cannot loop forever. Any other exception also stops
         * with null.
         */
        private Bitmap decodeSampled(String imagePath, int scaleTimes) {
            if (scaleTimes < 1) {
                scaleTimes = 1;
            }
            Bitmap backBitmap = null;
            while (backBitmap == null) {
                try {
                    BitmapFactory.Options backOptions = new BitmapFactory.Options();
                    backOptions.inSampleSize = scaleTimes;
                    backBitmap = BitmapFactory.decodeFile(imagePath, backOptions);
                    break;
                } catch (java.lang.OutOfMemoryError flE) {
                    scaleTimes++;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            return backBitmap;
        }

    }

    private class ImageTouchListener implements View.OnTouchListener {

        private static final int MODE_NONE = 0x00;
        private static final int MODE_DRAG = 0x01;
        private static final int MODE_ZOOM = 0x02;

        /**
         * matrix is applied to the view after every event. savedMatrix holds the state at the
         * start of a drag or pinch, and each move is rebuilt from it rather than added on top.
         */
        private Matrix matrix = new Matrix();
        private Matrix savedMatrix = new Matrix();
        private PointF startPoint = new PointF();
        private PointF midPoint = new PointF();
        private float[] values = new float[9];
        /**
         * This is the distance between the fingers when the pinch began; it is the denominator of
         * the zoom ratio.
         */
        private float oldDist;
        // smallest allowed x and y translation, so the image keeps covering the square
        private float[] scaleMaxMinValues = new float[2];

        private int mode = MODE_NONE;

        public ImageTouchListener() {

        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Recomputes the allowed translation range for the current scale. For example,
                    // with imageWidth 1440, imageHeight 1080, scale 1, screenWidth 1080 and
                    // squareTop 200, x may range from -360 to 0 and y from 200 to 200, so only
                    // horizontal drags move the photo.
                    matrix.set(photoView.getImageMatrix());
                    savedMatrix.set(matrix);
                    matrix.getValues(values);
                    float currentScale = values[Matrix.MSCALE_X];
                    scaleMaxMinValues[0] = screenWidth - imageWidth * currentScale;
                    // The value is capped at 0, so a photo narrower than the screen is pinned at x
                    // = 0.
                    if (scaleMaxMinValues[0] > 0) {
                        scaleMaxMinValues[0] = 0;
                    }
                    scaleMaxMinValues[1] = squareTop + viewSize - imageHeight * currentScale;
                    startPoint.set(event.getX(), event.getY());
                    mode = MODE_DRAG;
                    break;
                case MotionEvent.ACTION_UP:
                    mode = MODE_NONE;
                    break;
                // ACTION_DOWN is 0, so this label equals ACTION_POINTER_DOWN, a second finger
                // landing. A pinch starts only if the fingers are more than 10 pixels apart, which
                // also keeps oldDist from being near zero when newDist is divided by it.
                case MotionEvent.ACTION_DOWN | MotionEvent.ACTION_POINTER_DOWN:
                    if ((oldDist = spacing(event)) > 10f) {
                        savedMatrix.set(matrix);
                        midPoint(midPoint, event);
                        mode = MODE_ZOOM;
                    }
                    break;
                // Lifting one of two fingers ends the gesture, and the remaining finger does
                // nothing until the next ACTION_DOWN. The zoom result is corrected here: below
                // scale 1 the photo snaps back to scale 1 with its top at squareTop; otherwise the
                // translation is clamped to the range for the new scale.
                case MotionEvent.ACTION_POINTER_UP: {
                    mode = MODE_NONE;
                    Matrix currentMatrix = photoView.getImageMatrix();
                    float[] values = new float[9];
                    currentMatrix.getValues(values);
                    float currentScale1 = values[Matrix.MSCALE_X];
                    if (currentScale1 < 1.0) {
                        matrix.setScale(1, 1);
                        matrix.postTranslate(0, squareTop);
                    } else {
                        boolean isMove = false;
                        float translateX = values[Matrix.MTRANS_X];
                        float translateY = values[Matrix.MTRANS_Y];
                        scaleMaxMinValues[0] = screenWidth - imageWidth * currentScale1;
                        if (scaleMaxMinValues[0] > 0) {
                            scaleMaxMinValues[0] = 0;
                        }
                        scaleMaxMinValues[1] = squareTop + viewSize - imageHeight * currentScale1;
                        if (translateX > 0) {
                            translateX = 0;
                            isMove = true;
                        } else if (translateX < scaleMaxMinValues[0]) {
                            translateX = scaleMaxMinValues[0];
                            isMove = true;
                        }
                        if (translateY > squareTop) {
                            translateY = squareTop;
                            isMove = true;
                        } else if (translateY < scaleMaxMinValues[1]) {
                            translateY = scaleMaxMinValues[1];
                            isMove = true;
                        }
                        if (isMove) {
                            // The matrix is rebuilt using the x scale for both axes, which relies
                            // on the scale being uniform.
                            matrix.setScale(values[Matrix.MSCALE_X], values[Matrix.MSCALE_X]);
                            matrix.postTranslate(translateX, translateY);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    // Each move starts again from savedMatrix plus the total finger offset since
                    // ACTION_DOWN, then clamps to the range computed there.
                    if (mode == MODE_DRAG) {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        matrix.getValues(values);
                        boolean isMove = false;
                        float translateX = values[Matrix.MTRANS_X];
                        float translateY = values[Matrix.MTRANS_Y];
                        if (translateX > 0) {
                            translateX = 0;
                            isMove = true;
                        } else if (translateX < scaleMaxMinValues[0]) {
                            translateX = scaleMaxMinValues[0];
                            isMove = true;
                        }
                        if (translateY > squareTop) {
                            translateY = squareTop;
                            isMove = true;
                        } else if (translateY < scaleMaxMinValues[1]) {
                            translateY = scaleMaxMinValues[1];
                            isMove = true;
                        }
                        if (isMove) {
                            matrix.setScale(values[Matrix.MSCALE_X], values[Matrix.MSCALE_X]);
                            matrix.postTranslate(translateX, translateY);
                        }
                    } else if (mode == MODE_ZOOM) {
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            matrix.set(savedMatrix);
                            float scale = newDist / oldDist;
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                    }
                    break;

            }
            // The matrix is applied after every event. Returning true consumes the touch stream,
            // so the later MOVE and UP events keep arriving.
            photoView.setImageMatrix(matrix);
            return true;
        }


        /**
         * Returns the distance between pointers 0 and 1. It is called only on the pinch path,
         * where two pointers are down.
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);

        }

        /**
         * Averages the first two pointers to get the pivot for zooming.
         */
        private void midPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

    }

}

/*
 * Records a short clip from the legacy Camera into an MP4 through MediaRecorder, shows the live
 * preview on a TextureView and can play the result back in a VideoView. The preview starts once
 * the TextureView's SurfaceTexture exists, from onSurfaceTextureAvailable or onResume, and
 * startPreview fills previewSizes, which initMediaRecorder later reads to pick the recording size,
 * so a preview must run before startRecording. onPause and onDestroy release the camera, player
 * and recorder, and the next startPreview reopens the camera. Recording writes to a timestamped
 * file kept in outputPath; saveRecordingToLibrary stops it, drops files too small to keep and
 * registers the path with MediaStore, while handleBackPress and the close button decide whether to
 * stop, confirm discarding or leave.
 */
package com.zendavo.app.videocreate;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.FLAlertDialog;
import com.zendavo.app.live.LiveAuthorActivity;
import com.zendavo.app.live.view.VideoRecoderViewNew;
import com.zendavo.app.smallive.VideoUpLoadActivity;
import com.zendavo.app.stats.VodStats;
import com.zendavo.basemodule.bitmap.ExifHelper;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Dispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频录制
 */
public class VideoRecorderActivity extends FLActivity implements MediaRecorder.OnErrorListener, TextureView.SurfaceTextureListener,
        View.OnClickListener {
    private static final int MAX_DURATION_SEC = 15;
    private static final int MIN_VIDEO_SEC = 5;
    private static final int RECORD_TICK_MS = 500;
    /**
     * Starts at 500 * 80 / 1000 = 40, but onCreate overwrites it from the screen width.
     */
    private static int progressStep = RECORD_TICK_MS * 80 / 1000;
    private static final int HALF_DIVISOR = 2;
    private boolean isDestroyed = false;
    TextureView textureView = null;
    private CamcorderProfile profile = null;
    private MediaRecorder mediaRecorder = null;
    private int style = 0;
    private Camera camera = null;
    /**
     * Id of the camera to open; it starts at the first camera, and -1 (no camera of the wanted
     * facing) makes openCamera fall back to the back camera.
     */
    int cameraId = 0;
    int displayOrientation = 0;
    SurfaceTexture surfaceTexture = null;
    CameraHelper cameraHelper = null;
    /**
     * Only the exactly 4:3 preview sizes, rebuilt by each startPreview and searched when the
     * recorder picks its frame size.
     */
    List<Camera.Size> previewSizes = null;
    private Handler handler = null;
    private boolean recording = false;
    /**
     * Path of the current recording, set by startRecording and used for playback, upload, deletion
     * and the MediaStore entry.
     */
    String outputPath = "";
    private MediaPlayer mediaPlayer = null;
    private boolean torchOn = false;
    private String topic;
    private boolean isPaused = false;
    VideoRecoderViewNew recorderView;
    private boolean playingPreview = false;
    VideoView videoView;
    View closeButton;
    private boolean hideControls;
    private boolean hidden;
    /**
     * Registered for ACTION_FINISH in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new FinishReceiver(this);
    private String unusedPath = "";
    private String source;  //来源
    public static final String SOURCE_H5 = "h5";
    public static final String SOURCE_LIVE = "live";
    public static final String SOURCE_CHOOSE = "choose";

    public static final String ACTION_FINISH = "FINISH_VIDEO_RECORDER";

    /**
     * Builds a recorder on the open camera with a profile sized to the 640x480 or 320x240 preview
     * size; if one already exists it is reset, released and rebuilt by calling this method once
     * more. Any failure, including no matching size in previewSizes, leaves mediaRecorder null,
     * which startRecording checks.
     */
    private void initMediaRecorder() {
        if (mediaRecorder == null) {
            try {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setOnErrorListener(this);
                mediaRecorder.reset();
                // The camera must be unlocked before MediaRecorder can take it over with
                // setCamera, and the sources must be set before setProfile.
                camera.unlock();
                mediaRecorder.setCamera(camera);
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

                // QUALITY_HIGH is only a base: the settings below override it, e.g. video at 1000
                // * 1024 = 1024000 bit/s and mono AAC at 64000 bit/s and 16000 Hz.
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                profile.videoBitRate = 1000 * 1024;
                profile.videoCodec = 2;

                Camera.Size size = find640x480Size();

                profile.videoFrameHeight = size.height;
                profile.videoFrameWidth = size.width;
                profile.audioChannels = 1;
                profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
                profile.audioBitRate = 1000 * 64;
                profile.audioSampleRate = 1000 * 16;
                profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;

                mediaRecorder.setProfile(profile);
                // Recording stops by itself after 15 * 1000 = 15000 ms; the hint stores the sensor
                // orientation so players rotate the clip.
                mediaRecorder.setMaxDuration(MAX_DURATION_SEC * 1000);
                mediaRecorder.setOrientationHint(cameraHelper.getCameraOrientation(cameraId));

            } catch (Throwable e) {
                mediaRecorder = null;
                Checks.log("IniMediaRecorder 出问题 ");
            }
        } else {
            try {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            } catch (Throwable e) {
                Checks.log("reset  IniMediaRecorder 出问题 ");
                mediaRecorder = null;
                return;
            }

            initMediaRecorder();
        }
    }

    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }

        Checks.log("m_media_recorder UninitMediaRecorder 录制出问题");
    }

    private void openCamera() {
        // Opening is skipped while a camera is held, so repeated startPreview calls reuse it.
        if (camera == null) {
            CameraHelper helper = new CameraHelper();
            if (cameraId != -1) {
                camera = helper.openCamera(cameraId);
            } else {
                camera = helper.openBackCamera();
            }

            if (camera != null) {
                // For cameraId -1 the range check in computeDisplayOrientation gives 0 degrees.
                displayOrientation = CameraHelper.computeDisplayOrientation(this, cameraId);
                try {
                    camera.setDisplayOrientation(displayOrientation);
                } catch (Throwable e) {
                    // A camera that rejects the orientation is released, leaving camera null so
                    // startPreview shows its message and closes.
                    releaseCamera();
                    Checks.log("IniCamera 出错");
                    return;
                }
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // stopPreview and release sit in separate try blocks so release still runs when
            // stopPreview throws; camera is nulled so the next openCamera opens a fresh one.
            try {
                camera.stopPreview();
            } catch (Throwable e) {
                Checks.log("UniniCamera 出错");
            }

            try {
                camera.release();
            } catch (Throwable e) {
                Checks.log("m_camera release UniniCamera 出错");
            }

            camera = null;
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (recorderView != null) {
            recorderView.cancelRecording();
        }

        Checks.log("onError  出错");
    }

    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        mediaPlayer.reset();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 启动小视频录制界面
     *
     * @param context
     * @param topic   话题
     * @param from    来源
     */
    public static void start(Context context, String topic, String from) {
        start(context, topic, from, false);
    }

    /**
     * Puts the extras onCreate reads: topic, from (the source handleBackPress checks) and ishide
     * for the recorder view.
     */
    public static void start(Context context, String topic, String from, boolean ishide) {
        Intent intent = new Intent(context, VideoRecorderActivity.class);
        intent.putExtra("topic", topic);
        intent.putExtra("from", from);
        intent.putExtra("ishide", ishide);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VodStats.reportRvod();
        IntentFilter filter = new IntentFilter(ACTION_FINISH);
        registerReceiver(finishReceiver, filter);
        Intent intent = getIntent();
        style = intent.getIntExtra("style", 0);
        cameraHelper = new CameraHelper();
        // The no-title feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_video_recorder);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        topic = getIntent().getStringExtra("topic");
        source = getIntent().getStringExtra("from");
        hideControls = getIntent().getBooleanExtra("ishide", false);

        // Milliseconds per pixel across half the screen: width 1080 gives 15000 / 540 = 27; the
        // clamp keeps it at least 1 on very wide screens.
        progressStep = MAX_DURATION_SEC * 1000 / (displayMetrics.widthPixels / HALF_DIVISOR);
        if (progressStep == 0) {
            progressStep = 1;
        }

        handler = new Handler();

        textureView = (TextureView) findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(this);

        videoView = (VideoView) findViewById(R.id.vv_video);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        videoView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);

        recorderView = (VideoRecoderViewNew) findViewById(R.id.recoderView);
        recorderView.setLiveHidden(hideControls);
        recorderView.setTopic(topic);
        if (!cameraHelper.hasFrontCamera()) {
            recorderView.hideFlashButton();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isPaused){
        }
        Checks.log("onResume");
        // On first start the texture is not ready yet and onSurfaceTextureAvailable starts the
        // preview; after a pause it already exists, so the camera released in onPause is reopened
        // here.
        if (surfaceTexture != null)
            startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The torch is turned off while the camera is still open, since turnOffTorch does nothing
        // once camera is null.
        turnOffTorch();
        releaseCamera();
        releaseMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        isDestroyed = true;
        releaseCamera();
        releaseMediaRecorder();
        super.onDestroy();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    private void startPreview() {
        openCamera();
        // A null camera here means opening failed or was refused, so the activity shows a message
        // and closes.
        if (camera == null) {
            Toast.makeText(this, "您的设备禁止访问摄像头", Toast.LENGTH_LONG).show();
            closeActivity();
        } else {
            try {
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> supportSizes = parameters.getSupportedPreviewSizes();

                // Keeps only exact 4:3 sizes; the recorder size lookup later searches this same
                // list.
                previewSizes = new ArrayList<>();
                for (Camera.Size size : supportSizes) {
                    if (isValidPreviewSize(size)) {
                        previewSizes.add(size);
                    }
                }

                if (previewSizes.size() == 0) {
                }
                // The views are sized to the target, a 3:4 portrait area as tall as the screen
                // less the status bar value.
                TargetSize targetSize = createTargetSize();
                Camera.Size selectedPreviewSize = findBestPreviewSize(targetSize);


                ViewGroup.LayoutParams layoutParams = new RelativeLayout.
                        LayoutParams(targetSize.width, targetSize.height);
                textureView.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.
                        LayoutParams(targetSize.width, targetSize.height);
                videoView.setLayoutParams(layoutParams1);

                // Continuous video focus is set only where the camera lists it.
                if (parameters.getSupportedFocusModes()
                        .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                parameters.setPreviewSize(selectedPreviewSize.width, selectedPreviewSize.height);

                camera.setParameters(parameters);
                // If the texture cannot be attached or the preview fails to start, the camera is
                // released and nulled so the next startPreview reopens it.
                try {
                    camera.setPreviewTexture(surfaceTexture);
                    camera.startPreview();
                } catch (Throwable e) {
                    camera.release();
                    camera = null;
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * True only for exact 4:3 in either orientation: long side divisible by 4, short side by 3,
     * same quotient. 640x480 gives 160 and 160 and passes; 1280x720 gives 320 and 240 and fails.
     */
    private boolean isValidPreviewSize(Camera.Size size) {
        int maxWidth = size.width > size.height ? size.width : size.height;
        int minWidth = size.width < size.height ? size.width : size.height;
        if (maxWidth % 4 != 0 || minWidth % 3 != 0 || maxWidth / 4 != minWidth / 3) {
            return false;
        }
        return true;
    }

    /**
     * Looks for a size whose long side equals the target height and short side the target width;
     * otherwise returns the size with the longest long side, the first one on ties. Returns null
     * when the list is empty.
     */
    private Camera.Size findBestPreviewSize(TargetSize targetSize) {
        if (previewSizes == null || previewSizes.size() == 0)
            return null;
        Camera.Size selectedPreviewSize = null;
        int topWidth = 0;
        int topIndex = 0;
        for (int i = 0; i < previewSizes.size(); ++i) {
            Camera.Size size = previewSizes.get(i);
            int maxWidth = size.width > size.height ? size.width : size.height;
            int minWidth = size.width < size.height ? size.width : size.height;
            if (topWidth == 0) {
                topIndex = i;
                topWidth = maxWidth;
            } else if (maxWidth > topWidth) {
                topIndex = i;
                topWidth = maxWidth;
            }
            if (maxWidth == targetSize.height && minWidth == targetSize.width) {
                selectedPreviewSize = size;
                break;
            }
        }

        if (selectedPreviewSize == null) {
            selectedPreviewSize = previewSizes.get(topIndex);
        }
        return selectedPreviewSize;
    }

    /**
     * Compares sides regardless of orientation, falling back to 320x240 and then to null when
     * neither is listed.
     */
    private Camera.Size find640x480Size() {
        if (previewSizes == null || previewSizes.size() == 0)
            return null;
        Camera.Size selectedSize = null;
        for (int i = 0; i < previewSizes.size(); ++i) {
            Camera.Size size = previewSizes.get(i);
            int maxWidth = size.width > size.height ? size.width : size.height;
            int minWidth = size.width < size.height ? size.width : size.height;
            if (maxWidth == 640 && minWidth == 480) {
                selectedSize = size;
                break;
            }
        }

        if (selectedSize == null) {
            selectedSize = find320x240Size();
        }

        return selectedSize;
    }

    private Camera.Size find320x240Size() {
        if (previewSizes == null || previewSizes.size() == 0)
            return null;
        Camera.Size selectedSize = null;
        for (int i = 0; i < previewSizes.size(); ++i) {
            Camera.Size size = previewSizes.get(i);
            int maxWidth = size.width > size.height ? size.width : size.height;
            int minWidth = size.width < size.height ? size.width : size.height;
            if (maxWidth == 320 && minWidth == 240) {
                selectedSize = size;
                break;
            }
        }

        return selectedSize;
    }

    /**
     * Height is the screen height minus ExifHelper.getStatusBarHeight, width three quarters of it:
     * 1920 minus 80 gives 1840 tall by 1380 wide.
     */
    private TargetSize createTargetSize() {
        TargetSize size = new TargetSize();
        size.height = getResources().getDisplayMetrics().heightPixels
                - ExifHelper.getStatusBarHeight(this);
        size.width = size.height * 3 / 4;
        return size;
    }

    public void turnOnTorch() {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            } catch (Throwable e) {

            }

            // The flag and the view's flash state change even when the camera rejected the
            // parameters.
            torchOn = true;
            recorderView.setFlashOn(torchOn);
        }
    }

    public void turnOffTorch() {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            } catch (Throwable e) {
            }
            torchOn = false;
            recorderView.setFlashOn(torchOn);
        }
    }

    private void toggleTorch(Camera camera) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                List<String> flashModes = parameters.getSupportedFlashModes();
                if (flashModes != null) {
                    String flashMode = parameters.getFlashMode();
                    if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                        if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(parameters);
                        }
                    } else {
                        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                camera.setParameters(parameters);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The preview starts whenever no texture was stored, which includes after
        // onSurfaceTextureDestroyed cleared it.
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            startPreview();
        } else {
            surfaceTexture = surface;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Clearing the field stops onResume from starting a preview on a destroyed texture;
        // returning false leaves releasing the SurfaceTexture to the app instead of the view.
        surfaceTexture = null;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                confirmDiscard();
                break;
        }
    }

    public void navigateToUpload() {
        VodStats.reportUvod();
        Intent intent = new Intent(VideoRecorderActivity.this, VideoUpLoadActivity.class);
        intent.putExtra("path", outputPath);
        intent.putExtra("from", 200);
        intent.putExtra("tipic", topic);
        startActivity(intent);
        Dispatcher.instance.post(200, 0, new RecorderResetCallback(this));
    }

    /**
     * Stops the recorder, releasing it instead if stop throws. Files that are missing or not over
     * 5 * 10 * 1024 = 51200 bytes are deleted, and for a back camera the flash button is shown
     * again.
     */
    private void discardShortRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                mediaRecorder.reset();
            } catch (Throwable e) {
                releaseMediaRecorder();
            }
        }

        File videoFile = new File(outputPath);
        boolean canPreview = videoFile.isFile() && videoFile.length() > 5 * 10 * 1024;
        if (!canPreview) {
            if (!cameraHelper.isFrontCamera(cameraId)) {
                recorderView.showFlashButton();
            }

            deleteOutputFile();
        }
    }

    /**
     * false drops the recorded file; true swaps the camera view for a VideoView playing
     * outputPath, with listeners for prepare, error and completion.
     */
    public void setPlayingPreview(boolean playingPreview) {
        this.playingPreview = playingPreview;
        if (!this.playingPreview) {
            deleteOutputFile();
        } else {
            videoView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            videoView.setVideoPath(outputPath);
            videoView.setOnPreparedListener(new PlayerPreparedListener(this));
            videoView.setOnErrorListener(new PlayerErrorListener(this));
            videoView.setOnCompletionListener(new PlayerCompletionListener(this));
            textureView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to the live camera view, stops playback and deletes the recorded file.
     */
    public void resetPreview() {
        recorderView.resetRecording();
        textureView.setVisibility(View.VISIBLE);
        videoView.stopPlayback();
        videoView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        deleteOutputFile();
    }

    public void uploadVideo(String path) {
        VideoUpLoadActivity.start(this, path, 100,topic);
    }

    final void deleteOutputFile() {
        File outputFile = new File(outputPath);
        // Deletes only when the path names a regular file.
        if (outputFile.isFile() && outputFile.exists()) {
            outputFile.delete();
        }
    }

    /**
     * From the back camera it moves to the front one, from any other id to the back one; a missing
     * facing gives -1, which openCamera treats as the back camera. The camera is released first
     * because openCamera does nothing while one is held.
     */
    public void switchCamera() {
        releaseCamera();
        if (cameraId == cameraHelper.findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK)) {
            cameraId = cameraHelper.findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            cameraId = cameraHelper.findCameraIdByFacing(
                    Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        startPreview();

        if (cameraHelper.isFrontCamera(cameraId)) {
            recorderView.hideFlashButton();
        } else {
            // After switching to a non-front camera the torch flag is cleared and the flash button
            // shown.
            torchOn = false;
            recorderView.setFlashOn(torchOn);
            recorderView.showFlashButton();
        }
    }

    /**
     * Needs a preview first, since initMediaRecorder picks the frame size from previewSizes.
     */
    public void startRecording() {
        initMediaRecorder();
        if (mediaRecorder == null) {
            return;
        }

        recording = true;
        try {
            String cachePath = "";
            // Files go to hifun_video under the external storage root when available, otherwise
            // under the app's private videoapp_private directory; ExifHelper.ensureDirectory is
            // called on the folder first.
            if (ExifHelper.isExternalStorageAvailable()) {
                cachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                cachePath = getDir("videoapp_private", Context.MODE_PRIVATE).getAbsolutePath();
            }
            String str_output = cachePath + File.separator + "hifun_video";
            Checks.log("str_output输出路径是:" + str_output);
            String str_path = str_output + File.separator;

            ExifHelper.ensureDirectory(str_path);

            // A timestamped name per recording keeps earlier files from being overwritten;
            // MediaRecorder needs the output file before prepare, and prepare before start.
            outputPath = str_path + "hifun_" + System.currentTimeMillis() + ".mp4";
            Checks.log("m_str_video_path输出路径是:" + outputPath);
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Throwable e) {
            // Any failure in path setup, prepare or start releases the recorder.
            releaseMediaRecorder();
            return;
        }
    }

    private ContentValues buildVideoValues(Context context, File owner, long taken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, owner.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, owner.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/3gp");
        values.put(MediaStore.Video.Media.DATE_TAKEN, taken);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, taken);
        values.put(MediaStore.MediaColumns.DATE_ADDED, taken);
        values.put(MediaStore.MediaColumns.DATA, owner.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, owner.length());
        return values;
    }

    public void saveRecordingToLibrary() {
        // Clearing recording first turns a second call into a no-op. The MediaStore insert runs
        // after discardShortRecording, and its failure is only logged.
        if (recording) {
            recording = false;
            discardShortRecording();

            try {
                ContentResolver resolver = getContentResolver();
                ContentValues values = buildVideoValues(this, new File(outputPath), System.currentTimeMillis());

                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception ex) {
                Checks.log("存入本地数据库");
            }

        }
    }

    public void confirmDiscard() {
        new FLAlertDialog(this).setContent("确定要放弃录制吗？").setOkListener(new RecorderConfirmListener(this))
                .setCancelListener(new RecorderCancelListener(this)).show();
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    final void closeActivity() {
        finish();
    }

    /**
     * Target view size in pixels, width three quarters of height.
     */
    private class TargetSize {
        public int width;
        public int height;
    }


    /**
     * Checks in order: an active recording is stopped through the recorder view; a recorded file
     * on disk asks for confirmation; otherwise the activity closes, and for the live source it
     * also slides in and opens LiveAuthorActivity with the topic.
     */
    public void handleBackPress() {
        if (recording) {
            recorderView.stopRecording();
        } else if (outputPath.length() > 0 && new File(outputPath).isFile()) {
            confirmDiscard();
        } else if (TextUtils.isEmpty(source)) {
            finish();
        } else if (SOURCE_H5.equals(source)) {
            finish();
        } else if (SOURCE_LIVE.equals(source)) {
            finish();
            overridePendingTransition(R.anim.fragment_in_right, 0);
            LiveAuthorActivity.start(this, "", topic);
        } else {
            finish();
        }
    }
}

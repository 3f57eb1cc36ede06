/*
 * A recording-screen overlay that inflates its control layout, wires its buttons to itself and
 * passes actions on to the host when the context is a VideoRecorderActivity. The record button
 * cycles through idle, recording and stopped. After the progress view reports five seconds,
 * canFinish turns the stopped state into a success state, and the next tap opens the upload page.
 * The progress view's 15-second cap stops recording on its own. The import button opens a video
 * picker, and the result comes back through onActivityResult, which checks the file before posting
 * a delayed runnable. The flags recording, canFinish, flashOn and liveHidden decide which controls
 * are visible at each moment.
 */
package com.zendavo.app.live.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.FileUtils;
import com.zendavo.app.live.LiveAuthorActivity;
import com.zendavo.app.smallive.view.ProgressView;
import com.zendavo.app.videocreate.VideoRecorderActivity;
import com.zendavo.app.view.TipPopup;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.VLActivity;

import java.io.File;

/**
 * Acts as click listener for its own buttons, as the progress view's listener and as the host
 * activity's result listener.
 */
public class VideoRecoderViewNew extends RelativeLayout implements View.OnClickListener, ProgressView.ProgressListener, VLActivity.OnActivityResultListener {

    /**
     * Starts true; only the beauty button's click flips it, and init hides that button.
     */
    boolean beautyOn = true;
    float aspectRatio = 4f / 3f;
    Context context;
    FLActivity activity;
    Camera camera;
    /**
     * Written only by startRecording, stopRecording and cancelRecording; while true, onClick
     * ignores every tap except the record button.
     */
    boolean recording;
    /**
     * Set by onFiveSecondsReached and cleared only by resetRecording; it picks the layout shown
     * after stopping and whether a record tap uploads or records again.
     */
    boolean canFinish;
    boolean micOn;
    /**
     * Flipped on every camera-switch tap, so it tracks how many switches were requested.
     */
    boolean frontCamera;
    /**
     * Only setFlashOn writes this; onClick reads it to choose between turning the torch on or off.
     */
    boolean flashOn;
    RelativeLayout rootView;
    RelativeLayout bottomBar;
    LinearLayout topButtons;
    ImageView lightButton;
    ImageView micButton;
    ImageView beautyButton;
    ImageView cameraButton;
    ImageView closeButton;
    ImageView recordButton;
    ImageView recordLight;
    ImageView deleteButton;
    ImageView liveButton;
    ImageView importButton;
    ProgressView progressView;
    /**
     * Applied through updateLiveButton each time the controls return to the idle layout.
     */
    private boolean liveHidden;
    /**
     * Passed unchanged to LiveAuthorActivity.start when the live button is tapped.
     */
    String topic = "";
    private View.OnTouchListener touchListener = new VideoRecoderViewNewTouchListener(this);

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public VideoRecoderViewNew(Context context) {
        this(context, null);
    }

    public VideoRecoderViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecoderViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The cast throws ClassCastException unless the view is created inside an FLActivity; init
        // also casts the same context to Activity for the tip popup.
        activity = (FLActivity) this.context;
        init();
    }

    private void init() {
        // Because this view is passed as the root, the layout is attached to it and the returned
        // view is this view itself.
        rootView = (RelativeLayout) inflate(context, R.layout.view_video_recorder, this);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_media_bottom);
        topButtons = (LinearLayout) findViewById(R.id.ll_top_btn);
        lightButton = (ImageView) findViewById(R.id.iv_media_light);
        micButton = (ImageView) findViewById(R.id.iv_media_mic);
        micButton.setOnClickListener(this);
        beautyButton = (ImageView) findViewById(R.id.iv_media_beautiful);
        beautyButton.setVisibility(GONE);
        beautyButton.setOnClickListener(this);
        cameraButton = (ImageView) findViewById(R.id.iv_media_camera);
        closeButton = (ImageView) findViewById(R.id.iv_media_close);
        closeButton.setOnClickListener(this);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(this);
        // Stays hidden until a recording stops with canFinish set.
        deleteButton.setVisibility(INVISIBLE);
        recordButton = (ImageView) findViewById(R.id.iv_recoder);
        recordButton.setOnClickListener(this);
        recordLight = (ImageView) findViewById(R.id.iv_recoder_light);
        liveButton = (ImageView) findViewById(R.id.iv_live);
        liveButton.setOnClickListener(this);
        importButton = (ImageView) findViewById(R.id.iv_import_video);
        importButton.setOnClickListener(this);
        progressView = (ProgressView) findViewById(R.id.vv_progress);
        progressView.setOnStateChangeListener(this);
        // 15 * 1000 = 15000 ms, so onMaxDurationReached fires after 15 seconds of recording.
        progressView.setMaxDuration(15 * 1000);
        // The flash button gets a listener only when the system lists the camera-flash feature;
        // otherwise it is removed from layout.
        if (hasFlash(context.getPackageManager())) {
            lightButton.setOnClickListener(this);
        } else {
            lightButton.setVisibility(GONE);
        }
        // Camera switching is wired only when hasDualCamera reports exactly two cameras.
        if (hasDualCamera()) {
            cameraButton.setOnClickListener(this);
        } else {
            cameraButton.setVisibility(GONE);
        }
        if (activity != null) {
            // Registers under this key so the host sends activity results here; the import intents
            // below use request code 1000.
            activity.setActivityResultListener("importVideo", this);
        }
        // Hands each global layout pass of this view's tree to a helper bound to this view.
        getViewTreeObserver().addOnGlobalLayoutListener(new VideoRecoderViewNewLayoutListener(this));
        TipPopup tipPopup = new TipPopup((Activity) context);
        tipPopup.showAbove(recordButton, "点击一下录制视频", 0, 500);
    }

    /**
     * Takes effect at once, and again each time the idle layout is restored.
     */
    public void setLiveHidden(boolean liveHidden) {
        this.liveHidden = liveHidden;
        updateLiveButton();
    }

    private void updateLiveButton() {
        liveButton.setVisibility(liveHidden ? INVISIBLE : VISIBLE);
    }

    /**
     * Does nothing but log unless the host is a VideoRecorderActivity.
     */
    final void uploadPage() {
        Checks.log("上传页面");
        if (context instanceof VideoRecorderActivity) {
            ((VideoRecorderActivity) context).navigateToUpload();
        }
    }

    /**
     * The synchronized method and the recording check make a repeated call a no-op. The other
     * controls are hidden before the host starts recording.
     */
    public synchronized void startRecording() {
        if (!recording) {
            startBlinking();
            progressView.setVisibility(VISIBLE);
            progressView.start();
            recording = true;
            topButtons.setVisibility(INVISIBLE);
            deleteButton.setVisibility(INVISIBLE);
            liveButton.setVisibility(INVISIBLE);
            importButton.setVisibility(INVISIBLE);
            recordButton.setBackgroundResource(R.mipmap.r_android_video_recorder_stop);
            Checks.log("开始录制");
            if (context instanceof VideoRecorderActivity) {
                ((VideoRecorderActivity)context).startRecording();
            }
        }
    }

    /**
     * Saves first, then lays out by canFinish. Stopping at 3 s leaves canFinish false, restores
     * the idle layout and calls setPlayingPreview(false). Stopping at 7 s shows the success icon
     * and the delete button and calls setPlayingPreview(true).
     */
    public synchronized void stopRecording() {

        if (recording) {
            stopBlinking();
            progressView.stop();
            recording = false;
            if (context instanceof VideoRecorderActivity) {
                ((VideoRecorderActivity)context).saveRecordingToLibrary();
            }
            if (!canFinish) {
                recordButton.setBackgroundResource(R.mipmap.r_android_video_recorder_start);
                deleteButton.setVisibility(INVISIBLE);
                updateLiveButton();
                topButtons.setVisibility(VISIBLE);
                progressView.setVisibility(GONE);
                importButton.setVisibility(VISIBLE);
            } else {
                recordButton.setBackgroundResource(R.mipmap.r_android_video_recorder_success);
                deleteButton.setVisibility(VISIBLE);
                liveButton.setVisibility(INVISIBLE);
                topButtons.setVisibility(GONE);
                progressView.setVisibility(INVISIBLE);
                importButton.setVisibility(INVISIBLE);
            }
            if (context instanceof VideoRecorderActivity) {
                ((VideoRecorderActivity)context).setPlayingPreview(canFinish);
            }
            Checks.log("结束录制");
        }
    }

    private void startBlinking() {
        recordLight.setVisibility(VISIBLE);
        // Fades between 0.4 and 0.2 alpha every 500 ms; REVERSE mode fades back each cycle and the
        // huge repeat count keeps it going until stopBlinking clears it.
        AlphaAnimation animation = new AlphaAnimation(0.4f, 0.2f);
        animation.setDuration(500);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(AlphaAnimation.REVERSE);
        recordLight.startAnimation(animation);
    }

    private void stopBlinking() {
        recordLight.clearAnimation();
        recordLight.setVisibility(GONE);
    }

    /**
     * Scans the system feature list for the camera-flash name; a null manager, a null list or no
     * match gives false.
     */
    public boolean hasFlash(PackageManager packageManager) {
        if (packageManager != null) {
            FeatureInfo[] featureInfos = packageManager.getSystemAvailableFeatures();
            if (featureInfos != null) {
                for (FeatureInfo f : featureInfos) {
                    if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean hasDualCamera() {
        // Short-circuit evaluation calls getNumberOfCameras only on API 9 or later; a device with
        // one or three cameras returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && Camera.getNumberOfCameras() == 2;
    }

    @Override
    public void onClick(View view) {
        // While recording, only the record button gets through; all other taps are dropped.
        if (!recording || view.getId() == R.id.iv_recoder) {
            switch (view.getId()) {
                case R.id.iv_media_mic:
                    // micOn is flipped before the toast and icon are chosen, and the new value is
                    // what goes to setHidden.
                    micOn = !micOn;
                    if (micOn) {
                        ((FLActivity) context).showToast(R.mipmap.r_android_live_prompt_voice_close, "麦克风关闭");
                        micButton.setImageResource(R.mipmap.r_android_littlelive_voice_close);
                    } else {
                        ((FLActivity) context).showToast(R.mipmap.r_android_live_prompt_voice, "麦克风开启");
                        micButton.setImageResource(R.mipmap.r_android_littlelive_voice);
                    }
                    if (context instanceof VideoRecorderActivity) {
                        ((VideoRecorderActivity)context).setHidden(micOn);
                    }
                    break;
                case R.id.iv_media_beautiful:
                    beautyOn = !beautyOn;
                    if (beautyOn) {
                        ((FLActivity) context).showToast(R.mipmap.r_android_create_prompt_beauty, "美颜已开启");
                        beautyButton.setImageResource(R.mipmap.r_android_littlelive_beauty);
                    } else {
                        ((FLActivity) context).showToast(R.mipmap.r_android_create_prompt_beauty_close, "美颜已关闭");
                        beautyButton.setImageResource(R.mipmap.r_android_littlelive_beauty_close);
                    }
                    break;
                case R.id.iv_media_camera:
                    ((FLActivity) context).showToast(R.mipmap.r_android_live_prompt_camera_change, "摄像头切换");
                    // Flipped even when the host is not a VideoRecorderActivity and no switch
                    // happens.
                    frontCamera = !frontCamera;
                    if (context instanceof VideoRecorderActivity) {
                        ((VideoRecorderActivity)context).switchCamera();
                    }
                    break;
                case R.id.iv_media_light:
                    // This branch leaves flashOn unchanged; the flag and icon change only through
                    // setFlashOn.
                    if (!flashOn) {
                        if (context instanceof VideoRecorderActivity) {
                            ((VideoRecorderActivity)context).turnOnTorch();
                            ((FLActivity) context).showToast(R.mipmap.r_android_video_prompt_flash, "闪光灯开启");
                        }
                    } else {
                        if (context instanceof VideoRecorderActivity) {
                            ((VideoRecorderActivity)context).turnOffTorch();
                            ((FLActivity) context).showToast(R.mipmap.r_android_video_prompt_flash_close, "闪光灯关闭");
                        }
                    }
                    break;
                case R.id.iv_media_close:
                    if (context instanceof VideoRecorderActivity) {
                        ((VideoRecorderActivity)context).confirmDiscard();
                    }
                    break;
                case R.id.iv_recoder:
                    // A three-way choice: stop while recording, upload once a recording has passed
                    // five seconds, otherwise start.
                    if (recording) {
                        stopRecording();
                    } else {
                        if (canFinish) {
                            uploadPage();
                        } else {
                            startRecording();
                        }
                    }
                    break;
                case R.id.iv_live:
                    // The activity is finished before LiveAuthorActivity starts; the context stays
                    // usable for start.
                    activity.finish();
                    activity.overridePendingTransition(R.anim.fragment_in_right, 0);
                    LiveAuthorActivity.start(context, "", topic);
                    break;
                case R.id.iv_import_video:
                    if (Build.VERSION.SDK_INT >= 19) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent, 1000);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                        try {
                            activity.startActivityForResult(
                                    Intent.createChooser(intent, "请选择一个视频文件"),
                                    1000);
                        } catch (ActivityNotFoundException ex) {
                            activity.showToast("请安装文件管理器");
                        }
                    }
                    break;
                case R.id.iv_delete:
                    // Delete is handed to the host's back-press handling rather than cleared here.
                    if (context instanceof VideoRecorderActivity) {
                        ((VideoRecorderActivity)context).handleBackPress();
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Restores the idle layout and clears canFinish so the next record tap starts over. It does
     * not touch the recording flag.
     */
    public void resetRecording() {
        canFinish = false;
        progressView.setVisibility(INVISIBLE);
        progressView.reset();
        topButtons.setVisibility(VISIBLE);
        recordButton.setBackgroundResource(R.mipmap.r_android_video_recorder_start);
        deleteButton.setVisibility(INVISIBLE);
        updateLiveButton();
        importButton.setVisibility(VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another code, a non-OK result or null data are ignored without feedback.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            if (null != data) {
                Uri uri = data.getData();
                // Null when the scheme is neither content nor file or the query fails, which leads
                // to the MP4 prompt.
                String filePath = getPathFromUri(context, uri);
                Checks.log("选中的文件是：" + filePath);
                if (TextUtils.isEmpty(filePath)) {
                    activity.showToast("请选择MP4文件!");
                    Checks.log("file path is null");
                } else {
                    boolean isMp4 = FileUtils.isMp4(filePath);
                    if (!isMp4) {
                        activity.showToast("请选择MP4文件!");
                        Checks.log("选中的文件不是MP4");
                    } else {
                        File file = new File(filePath);
                        if (file != null) {
                            if (file.exists()) {
                                // 200 * 1024 * 1024 = 209715200 bytes; the test is strict, so a
                                // file of exactly that size is rejected.
                                if (file.length() < 200 * 1024 * 1024) {
                                    // new Handler() binds to the calling thread's looper, which
                                    // here is the thread delivering the activity result.
                                    Handler handler = new Handler();
                                    // Waits 500 ms, then runs a runnable that receives the chosen
                                    // path.
                                    handler.postDelayed(new VideoRecoderViewNewFinishRunnable(this, filePath), 500);
                                } else {
                                    activity.showToast("视频文件不能大于200M！");
                                    Checks.log("视频文件不存在");
                                }
                            } else {
                                activity.showToast("选中视频文件不存在！");
                                Checks.log("视频文件不存在");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For content URIs, reads the DATA column of the first row. For file URIs, returns the path
     * part. Any other scheme returns null.
     */
    private String getPathFromUri(Context context, Uri uri) {
        String data = null;
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            ContentResolver contentResolver = context.getContentResolver();
            try {
                // Every column is queried; any exception, including a null cursor or a missing
                // DATA column, is caught, and null is returned.
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                // An empty cursor leaves data null.
                if (cursor.moveToFirst())
                    data = cursor.getString(columnIndex);
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("file".equals(uri.getScheme())) {
            data = uri.getPath();
        }
        return data;
    }

    @Override
    public void onFiveSecondsReached() {
        Checks.log("达到五秒");
        // Once set, it stays true through stopRecording; only resetRecording clears it.
        canFinish = true;
    }

    @Override
    public void onMaxDurationReached() {
        // Goes through the same stop path as a user tap, so saving and the layout choice are the
        // same.
        stopRecording();
        Checks.log("达到最大时长");
    }

    public void hideFlashButton() {
        lightButton.setVisibility(GONE);
    }

    public void showFlashButton() {
        lightButton.setVisibility(VISIBLE);
    }

    /**
     * Stores the state and picks the matching icon; the next flash tap reads this flag.
     */
    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
        if (flashOn) {
            lightButton.setImageResource(R.mipmap.r_android_littlelive_flash);
        } else {
            lightButton.setImageResource(R.mipmap.r_android_littlelive_flash_close);
        }
    }

    /**
     * Unlike stopRecording, it neither saves nor changes canFinish; it only resets the progress,
     * the flag, the record icon and the host preview.
     */
    public void cancelRecording() {
        progressView.stop();
        recording = false;
        recordButton.setBackgroundResource(R.mipmap.r_android_video_recorder_start);
        if (context instanceof VideoRecorderActivity) {
            ((VideoRecorderActivity)context).setPlayingPreview(false);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            if (flashOn) {}
        } else if (flashOn) {}
    }
}

/*
 * Recording control panel for short videos that turns touches into calls on its hosting activity.
 * Pressing the record button starts the progress bar, a blinking light and host recording, and
 * lifting or cancelling stops them. After onFiveSecondsReached, the next press opens the upload
 * page instead, and the 15-second cap stops recording by itself. The flags recording and
 * reachedMinDuration decide which of the delete, live and import buttons show. The constructor
 * casts the context to FLActivity, while each host call runs only when the context is a
 * VideoRecorderActivity.
 */
package com.zendavo.app.live.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.FileUtils;
import com.zendavo.app.live.LiveAuthorActivity;
import com.zendavo.app.smallive.view.ProgressView;
import com.zendavo.app.videocreate.VideoRecorderActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.Checks;

import java.io.File;

/**
 * 小直播录制视图
 */

public class VideoRecoderView extends RelativeLayout implements View.OnClickListener, ProgressView.ProgressListener, VLActivity.OnActivityResultListener {
    /**
     * 根布局
     */
    RelativeLayout rootLayout;
    /**
     * 选项布局
     */
    RelativeLayout bottomLayout;
    /**
     * 录制按钮
     */
    ImageView recordButton;
    /**
     * 录制过程光
     */
    ImageView recordLightImage;
    /**
     * 关闭按钮
     */
    ImageView closeButton;
    /**
     * 撤销按钮
     */
    ImageView deleteButton;
    ImageView micButton;
    ImageView lightButton;
    ImageView beautyButton;
    /**
     * 切换摄像头按钮
     */
    ImageView cameraSwitchButton;
    /**
     * 小直播按钮
     */
    ImageView liveButton;
    /**
     * 上传视频按钮
     */
    ImageView importButton;
    /**
     * 进度条
     */
    ProgressView progressView;
    /**
     * 提示文字
     */
    private TextView hintText;
    /**
     * 相机引用
     */
    Camera camera;
    /**
     * 美颜是否开启
     */
    boolean beautyOn = true;
    /**
     * 闪光灯是否开启
     */
    boolean flashOn;
    /**
     * 麦克风是否静音
     */
    boolean micMuted;
    /**
     * 当前是否录制中
     */
    boolean recording;
    /**
     * 是否是前置摄像头
     */
    boolean frontCamera;
    /**
     * 录制时长是否已经达到最小
     */
    boolean reachedMinDuration;
    /**
     * 是否隐藏小直播按钮
     */
    private boolean liveHidden;
    /**
     * 当前的宽高压缩比
     */
    float aspectRatio = 4 / (float) 3;
    /**
     * 录制视频或者导入视频的地址路径
     */
    String videoPath = "";

    /**
     * Holds the same object as context. The constructor's cast throws ClassCastException unless
     * the host is an FLActivity.
     */
    Context context;
    FLActivity activity;


    /**
     * 录制按钮的OnTouch事件监听器
     */
    private OnTouchListener recordTouchListener = new OnTouchListener() {
        // Returning true consumes the whole gesture, so the up or cancel of the same touch also
        // arrives here.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //如果达到最小录制时长(5秒)
                    if (reachedMinDuration) {
                        openUploadPage();
                    } else {
                        // A new recording drops any earlier video path, which the live button
                        // passes on.
                        setVideoPath("");
                        startRecording();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // stopRecording does nothing unless recording, so lifting after a press that
                    // opened the upload page has no effect.
                    stopRecording();
                    break;
            }
            return true;
        }
    };

    public void setVideoPath(String url) {
        VideoRecoderView.this.videoPath = url;
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public VideoRecoderView(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public VideoRecoderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public VideoRecoderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.activity = (FLActivity) this.context;
        initViews();
    }

    /**
     * 初始化所有内部视图
     */
    private void initViews() {

        // With this view as root, the layout is attached here and the returned root is this view
        // itself.
        rootLayout = (RelativeLayout) inflate(context, R.layout.view_media_recoder, VideoRecoderView.this);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_media_bottom);

        lightButton = (ImageView) findViewById(R.id.iv_media_light);
        micButton = (ImageView) findViewById(R.id.iv_media_mic);
        micButton.setOnClickListener(this);
        beautyButton = (ImageView) findViewById(R.id.iv_media_beautiful);
        // Starts hidden, so its toggle in onClick is reachable only if something makes it visible.
        beautyButton.setVisibility(View.GONE);
        beautyButton.setOnClickListener(this);
        cameraSwitchButton = (ImageView) findViewById(R.id.iv_media_camera);

        closeButton = (ImageView) findViewById(R.id.iv_media_close);
        closeButton.setOnClickListener(this);

        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(this);
        // Shown once recording starts; stopRecording decides whether it stays visible.
        deleteButton.setVisibility(View.INVISIBLE);

        recordButton = (ImageView) findViewById(R.id.iv_recoder);
        recordButton.setOnTouchListener(recordTouchListener);

        recordLightImage = (ImageView) findViewById(R.id.iv_recoder_light);
        liveButton = (ImageView) findViewById(R.id.iv_live);
        liveButton.setOnClickListener(this);
        importButton = (ImageView) findViewById(R.id.iv_import_video);
        importButton.setOnClickListener(this);
        hintText = (TextView) findViewById(R.id.tv_recorder_hint);

        hintText.setVisibility(View.INVISIBLE);
        progressView = (ProgressView) findViewById(R.id.vv_progress);
        progressView.setOnStateChangeListener(this);
        // The cap is 15000 ms, which is 15 seconds; onMaxDurationReached ends recording when it
        // fires.
        progressView.setMaxDuration(15000);

        // The flash button is wired only when the system features list a camera flash; otherwise
        // it is removed from the layout.
        if (hasFlash(context.getPackageManager())) {
            lightButton.setOnClickListener(this);
        } else {
            lightButton.setVisibility(GONE);
        }

        // Camera switching is offered only with exactly two cameras.
        if (hasDualCamera()) {
            cameraSwitchButton.setOnClickListener(this);
        } else {
            cameraSwitchButton.setVisibility(GONE);
        }

        // Registers this view, under the key importVideo, as an activity-result listener; imported
        // videos are handled in onActivityResult.
        if(activity != null)
            activity.setActivityResultListener("importVideo", this);

        // Runs after the first layout, once getHeight is known, and removes itself at the end. It
        // sizes the bottom bar against a 1920-pixel-tall design.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                // The tall case applies when the view covers at least 1080/1920 = 0.5625 of the
                // screen height.
                boolean flag = VideoRecoderView.this.getHeight() * 1.0f / screenHeight >= 1080 * 1.0f / 1920;
                if (flag) {
                    // 视频预览框大小
                    int ViewWidth = screenWidth * 1080 / 1080;
                    // The preview is 4:3 over the full screen width, so 1080 px wide gives 1440 px
                    // high.
                    int videoHeight = ViewWidth * 4 / 3;
                    // The second threshold is 1420/1920, about 0.74 of the screen height.
                    boolean isHide = VideoRecoderView.this.getHeight() * 1.0f / screenHeight >= 1420 * 1.0f / 1920;
                    int topMargin = 0;
                    if (isHide) {   //是否隐藏显示
                        // Example with a 1080x2160 screen and a full-height view: 1420 * 2160 /
                        // 1920 = 1597, so topMargin = 1440 - 1597 = -157. That value also becomes
                        // the progress bar's bottom margin.
                        topMargin = videoHeight - (1420 * screenHeight / 1920);
                        ((LayoutParams)progressView.getLayoutParams()).bottomMargin = topMargin;
                    }
                    if (Camera.getNumberOfCameras() >= 2) {
                        cameraSwitchButton.setVisibility(VISIBLE);
                    }
                    // Continuing that example with getY 0: 1597 - 0 - 1440 - (-157) = 314 px of
                    // bottom bar height.
                    bottomLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (1420 * (VideoRecoderView.this.getHeight() * 1.0f / 1920)) - (int)getY() - videoHeight - topMargin));
                } else {
                    // In the short case the progress bar sits at 5/12 of the view height and the
                    // bottom bar gets 41.67 px per 1920 px of height. A height of 960 gives y 400
                    // and a 20 px bar.
                    float touchY = (float)VideoRecoderView.this.getHeight() * 0.4166667f;
                    progressView.setY(touchY);
                    bottomLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(41.666667f * (VideoRecoderView.this.getHeight() * 1.0f / 1920))));
                }

                // removeOnGlobalLayoutListener exists only from API 16; older releases use the
                // older method name.
                if (Build.VERSION.SDK_INT >= 16) {
                    VideoRecoderView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    VideoRecoderView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public void setLiveHidden(boolean hidden) {
        VideoRecoderView.this.liveHidden = hidden;
        updateLiveButtonVisibility();
    }

    /**
     * The live button follows liveHidden alone, which is why the idle paths call this instead of
     * showing it directly.
     */
    private void updateLiveButtonVisibility() {
        VideoRecoderView.this.liveButton.setVisibility(VideoRecoderView.this.liveHidden ? VideoRecoderView.INVISIBLE
                : VideoRecoderView.VISIBLE);
    }

    /**
     * 启动录制灯光闪动动画
     */
    private void startRecordLightAnimation() {
        recordLightImage.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
        alphaAnimation.setDuration(500);
        // Practically endless repeats in REVERSE mode make a 500 ms fade between full and 30%
        // opacity that lasts until clearAnimation.
        alphaAnimation.setRepeatCount(Integer.MAX_VALUE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        recordLightImage.startAnimation(alphaAnimation);
    }

    /**
     * 停止录制灯光闪动动画
     */
    private void stopRecordLightAnimation() {
        recordLightImage.clearAnimation();
        recordLightImage.setVisibility(View.GONE);
    }


    /**
     * 打开上传页面
     */
    final void openUploadPage() {
        Checks.log("上传页面");
        if (context instanceof VideoRecorderActivity) {
            ((VideoRecorderActivity) context).navigateToUpload();
        }
    }

    /**
     * 开始录制
     */
    final synchronized void startRecording() {
        // The recording guard makes repeated presses no-ops. The UI switches to the recording
        // state before the host is asked to start.
        if (!recording) {

            startRecordLightAnimation();

            progressView.start();
            recording = true;
            deleteButton.setVisibility(View.VISIBLE);
            liveButton.setVisibility(View.INVISIBLE);
            importButton.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.VISIBLE);
            recordButton.setBackgroundResource(R.mipmap.r_android_video_recorder_start);
            Checks.log("开始录制");
            if (context instanceof VideoRecorderActivity) {
                ((VideoRecorderActivity) context).startRecording();
            }
        }
    }

    /**
     * 结束录制
     */
    final synchronized void stopRecording() {
        // Stops the blink and the progress, asks the host to save, then picks the controls by
        // reachedMinDuration. Under five seconds the idle buttons return; otherwise the done icon
        // shows and delete stays visible.
        if (recording) {

            stopRecordLightAnimation();

            progressView.stop();
            recording = false;
            hintText.setVisibility(View.INVISIBLE);

            if (context instanceof VideoRecorderActivity) {
                ((VideoRecorderActivity) context).saveRecordingToLibrary();
            }

            if (!reachedMinDuration) {
                recordButton.setBackgroundResource(R.mipmap.r_android_littlelive_transcribe);
                deleteButton.setVisibility(View.INVISIBLE);
                updateLiveButtonVisibility();
                importButton.setVisibility(View.VISIBLE);
            } else {
                recordButton.setBackgroundResource(R.mipmap.r_android_littlelive_live_done);
                deleteButton.setVisibility(View.VISIBLE);
                liveButton.setVisibility(View.INVISIBLE);
                importButton.setVisibility(View.INVISIBLE);
            }

            // The host gets true, for preview playback, only when the minimum duration was
            // reached.
            if (context instanceof VideoRecorderActivity) {
                ((VideoRecorderActivity) context).setPlayingPreview(reachedMinDuration);
            }
            Checks.log("结束录制");
        }
    }

    /**
     * 判断是否有闪光灯
     *
     * @return 是否有闪光灯
     */
    public boolean hasFlash(PackageManager manager) {
        // Scans the system features for FEATURE_CAMERA_FLASH. A null manager, array or entry leads
        // to false rather than an error.
        if (manager != null) {
            FeatureInfo[] features = manager.getSystemAvailableFeatures();
            if (features != null) {
                for (FeatureInfo f : features) {
                    if (f != null) {
                        if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否有双摄像头
     *
     * @return 是否有双摄像头
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean hasDualCamera() {
        // Camera.getNumberOfCameras exists from Gingerbread on. One camera and three cameras both
        // give false.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                && (2 == Camera.getNumberOfCameras());
    }

    @Override
    public void onClick(View v) {
        // Every button is ignored while recording.
        if (!recording) {
            switch (v.getId()) {
                case R.id.iv_media_light:// 闪光灯
                    // flashOn is not flipped here; it changes only through setFlashState. The
                    // toast shows only when the host is a VideoRecorderActivity.
                    if (!flashOn) {
                        if (context instanceof VideoRecorderActivity) {
                            ((VideoRecorderActivity) context).turnOnTorch();
                            activity.showToast(R.mipmap.r_android_video_prompt_flash, "闪光灯开启");
                        }
                    } else {
                        if (context instanceof VideoRecorderActivity) {
                            ((VideoRecorderActivity) context).turnOffTorch();
                            activity.showToast(R.mipmap.r_android_video_prompt_flash_close, "闪光灯关闭");
                        }
                    }
                    break;

                case R.id.iv_media_mic:// 麦克风
                    // The mute flag flips locally first; the toast, the icon and the host then
                    // follow it.
                    micMuted = !micMuted;
                    if (micMuted) {
                        activity.showToast(R.mipmap.r_android_live_prompt_voice_close, "麦克风关闭");
                        micButton.setImageResource(R.mipmap.r_android_littlelive_voice_close);
                    } else {
                        activity.showToast(R.mipmap.r_android_live_prompt_voice, "麦克风开启");
                        micButton.setImageResource(R.mipmap.r_android_littlelive_voice);
                    }

                    if (context instanceof VideoRecorderActivity) {
                        ((VideoRecorderActivity) context).setMicMuted(micMuted);
                    }
                    break;

                case R.id.iv_media_beautiful:// 美颜
                    beautyOn = !beautyOn;
                    if (beautyOn) {
                        activity.showToast(R.mipmap.r_android_create_prompt_beauty, "美颜已开启");
                        beautyButton.setImageResource(R.mipmap.r_android_littlelive_beauty);
                    } else {
                        activity.showToast(R.mipmap.r_android_create_prompt_beauty_close,
                                "美颜已关闭");
                        beautyButton.setImageResource(R.mipmap.r_android_littlelive_beauty_close);
                    }
                    break;

                case R.id.iv_media_camera:// 摄像头
                    activity.showToast(R.mipmap.r_android_live_prompt_camera_change, "摄像头切换");
                    // The local flag flips even when no VideoRecorderActivity is there to switch
                    // the camera.
                    frontCamera = !frontCamera;
                    if (context instanceof VideoRecorderActivity) {
                        ((VideoRecorderActivity) context).switchCamera();
                    }
                    break;

                case R.id.iv_media_close:// 关闭
                    if (context instanceof VideoRecorderActivity) {
                        ((VideoRecorderActivity) context).handleBackPress();
                    }
                    break;

                case R.id.iv_delete:// 删除
                    if (context instanceof VideoRecorderActivity) {
                        ((VideoRecorderActivity) context).confirmDiscard();
                    }
                    break;

                case R.id.iv_live:
                    // Closes the host before opening LiveAuthorActivity with an empty first
                    // argument and the current videoPath.
                    activity.finish();
                    activity.overridePendingTransition(
                            R.anim.fragment_in_right, 0);
                    LiveAuthorActivity.start(context, "", videoPath);
                    break;

                case R.id.iv_import_video:
                    if (Build.VERSION.SDK_INT >= 19) {
                        try {
                            activity.startActivityForResult(new Intent(
                                            Intent.ACTION_PICK,
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                                    1000);
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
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

                default:
                    break;
            }
        }
    }

    /**
     * Returns to idle: clearing reachedMinDuration and the progress makes the next press record
     * again instead of uploading.
     */
    public void showTranscribeState() {
        reachedMinDuration = false;
        progressView.reset();
        VideoRecoderView.this.recordButton.setBackgroundResource(R.mipmap.r_android_littlelive_transcribe);
        VideoRecoderView.this.deleteButton.setVisibility(View.INVISIBLE);
        updateLiveButtonVisibility();
        VideoRecoderView.this.importButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1000 that carries data is handled; anything else is
        // ignored silently.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 1000 && data != null) {
            Uri uri = data.getData();
            String filePath = getPathFromUri(context, uri);
            Checks.log("选中的文件是：" + filePath);
            // An unresolved path and a non-MP4 file both get the same toast.
            if (TextUtils.isEmpty(filePath)) {
                activity.showToast("请选择MP4文件!");
                Checks.log("file path is null");
                return;
            } else {
                if (!FileUtils.isMp4File(filePath)) {
                    activity.showToast("请选择MP4文件!");
                    Checks.log("选中的文件不是MP4");
                    return;
                }
                File f = new File(filePath);
                if (f != null) {
                    if (f.exists()) {
                        // The limit is 1024 * 1024 * 200 = 209,715,200 bytes. Smaller files go to
                        // the host 500 ms later through a Handler on the calling thread's looper.
                        if (f.length() < 1024 * 1024 * 200) {
                            new Handler().postDelayed(
                                    new VideoCompressRunnable(filePath), 500);
                        } else {
                            activity.showToast("视频文件不能大于200M！");
                            Checks.log("视频文件不存在");
                            return;
                        }
                    } else {
                        activity.showToast("选中视频文件不存在！");
                        Checks.log("视频文件不存在");
                        return;
                    }
                }
            }
        }
    }

    /**
     * 获取文件地址
     * @param context 上下文
     * @param uri 索引
     * @return 文件路径
     */
    private String getPathFromUri(Context context, Uri uri) {
        // Content URIs are resolved through the media DATA column of the first row, file URIs give
        // their own path, and any other scheme returns null. A null cursor or a missing column
        // throws inside the try and also yields null.
        String pathHolder = null;
        if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            try {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    pathHolder = cursor.getString(column_index);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("file".equals(uri.getScheme())) {
            pathHolder = uri.getPath();
        }
        return pathHolder;
    }


    /**
     * Sets the flag that makes the next press open the upload page, and hides the hint shown
     * during recording.
     */
    @Override
    public void onFiveSecondsReached() {
        Checks.log("达到五秒");
        reachedMinDuration = true;
        hintText.setVisibility(View.INVISIBLE);
    }

    /**
     * Ends recording the same way as lifting the finger.
     */
    @Override
    public void onMaxDurationReached() {
        stopRecording();
        Checks.log("达到最大时长");
    }

    public void hideFlashButton() {
        lightButton.setVisibility(View.GONE);
    }

    public void showFlashButton() {
        lightButton.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the flag and the icon in step; the flag chooses between turning the torch on or off in
     * onClick.
     */
    public void setFlashState(boolean flashState) {
        flashOn = flashState;
        if (flashOn) {
            lightButton.setImageResource(R.mipmap.r_android_littlelive_flash);
        } else {
            lightButton.setImageResource(R.mipmap.r_android_littlelive_flash_close);
        }
    }

    /**
     * Resets to idle without asking the host to save; reachedMinDuration and the delete, live and
     * import buttons keep their state.
     */
    public void cancelRecording() {
        progressView.stop();
        recording = false;
        hintText.setVisibility(View.INVISIBLE);
        recordButton.setBackgroundResource(R.mipmap.r_android_littlelive_transcribe);
        if (context instanceof VideoRecorderActivity) {
            ((VideoRecorderActivity) context).setPlayingPreview(false);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == View.VISIBLE) {
            if (flashOn) {
            }
        } else {
            if (flashOn) {
            }
        }
    }

    /**
     * 处理选中的视频文件
     */
    class VideoCompressRunnable implements Runnable {

        String path;

        public VideoCompressRunnable(String path) {
            this.path = path;
        }

        /**
         * Forwards the stored path to the host's uploadVideo, and does nothing when the host is
         * not a VideoRecorderActivity.
         */
        @Override
        public void run() {
            if (context instanceof VideoRecorderActivity) {
                ((VideoRecorderActivity) context).uploadVideo(path);
            }
        }
    }
}

/*
 * Hosts the screen that previews a freshly recorded video, lets the user write a description, pick
 * a topic and a cover frame and toggle location, then uploads the video and the chosen cover and
 * registers the result. onCreate reads the path, builds the views, starts looping playback and
 * asks for location. Tapping the progress bar starts two parallel UploadManager uploads whose
 * progress fractions are merged into one bar. submitVideoInfo only proceeds once both videoKey and
 * coverKey are set. The pair videoResolution and targetResolution, folded by resolveResolution,
 * decides what the back, progress and upload callbacks do.
 */
package com.zendavo.app.smallive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.FLAlertDialog;
import com.zendavo.app.Utils.KeyboardHelper;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.download.DownloadUtils;
import com.zendavo.app.live.view.SpaceItemDecoration;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.location.LocationManager;
import com.zendavo.app.module.upload.UploadManager;
import com.zendavo.app.smallive.adapter.VideoCoverRecyclerAdapter;
import com.zendavo.app.smallive.view.UpLoadProgressBar;
import com.zendavo.app.smallive.view.UpLoadVideoView;
import com.zendavo.app.smallive.view.dialog.VideoErrorDialog;
import com.zendavo.app.smallive.view.dialog.VideoShareDialog;
import com.zendavo.app.topic.TopicSelectDialog;
import com.zendavo.app.videocreate.VideoMetadataUtils;
import com.zendavo.app.videocreate.VideoRecorderActivity;
import com.zendavo.app.videodetail.VideoApi;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.bitmap.ExifHelper;
import com.brarario.android.media.MediaListener;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Dispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own playback completion and error listener, its own click listener and a
 * MediaListener, and the last of these reacts only to onTakeOnePictureOk.
 */
public class NewVideoUpLoadActivity extends FLActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, View.OnClickListener, MediaListener {

    public static final String TAG = "NewVideoUpLoadActivity";
    public static final String EXTRA_PATH = "path";//文件地址
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TOPIC = "tipic";
    public static final int REQUEST_CODE_TOPIC = 100;
    public static final int DEFAULT_FROM = 200;
    private static final int RESOLUTION_256 = 256;
    private static final int RESOLUTION_512 = 512;
    private static final int RESOLUTION_768 = 768;
    private static final int RESOLUTION_1024 = 1024;
    private TopicSelectDialog topicDialog;


    ScrollView scrollView;
    RelativeLayout rootLayout;//根布局

    private View locationLayout;
    TextView locationText;//位置控件

    private TextView topicText;//话题控件
    EditText contentEdit;//编辑内容栏
    TextView editStateText;
    RecyclerView coverRecycler;
    ImageView backIcon;
    RelativeLayout backContainer;
    UpLoadProgressBar progressBar;//进度条控件（控制器）
    UpLoadVideoView videoView;

    ImageView closeIcon;

    /**
     * Whether location is shown; toggleLocation flips it, and submitVideoInfo sends it as is_open
     * "1" or "0".
     */
    boolean isOpen = true;
    String city;
    LocationManager locator;
    String videoPath;//视频文件路径
    int from;
    /**
     * Filled outside this class by the upload callbacks; a non-empty videoKey makes uploadVideo
     * skip the video upload on a retry.
     */
    String videoKey;
    String coverKey;
    private String description;//视频描述
    private final int MAX_CONTENT_LENGTH = 110;//编辑内容最大字数

    /**
     * Set by the first progress update of an upload so the rotate animation starts once;
     * resetUploadState clears it.
     */
    boolean animating;//是否在动画中
    /**
     * Set by cancelUpload and cleared when an upload starts; while set, progress updates are
     * dropped.
     */
    boolean cancelled;//是否取消了
    private VideoShareDialog shareDialog;
    private VideoErrorDialog errorDialog;
    private String topicHint;
    private double longitude;
    private double latitude;
    private String country;
    private String province;
    VideoCoverRecyclerAdapter coverAdapter;

    /**
     * Both start at 1024 and resetUi puts them back to 1024; resolveResolution folds the pair into
     * one value that the handlers branch on.
     */
    int videoResolution = RESOLUTION_1024;
    int targetResolution = RESOLUTION_1024;
    float aspectRatio = 4 / (float) 3;
    /**
     * Upload fractions weighted 195 and 5 in updateUploadProgress, so 1.0 for both gives the bar
     * maximum of 200.
     */
    double videoProgress = 0;
    double coverProgress = 0;
    /**
     * Raised by startRotateAnimation; while it is set, resetUploadState defers its work to a
     * posted task instead of resetting the back button at once.
     */
    boolean restartPending;
    private String bitrate;
    private String durationMs;

    /**
     * With an empty path no extras are added, yet the activity still starts and then finishes
     * itself in onCreate.
     */
    public static void start(Context ctx, String path, int form, String topicHint) {
        Intent i = new Intent(ctx, NewVideoUpLoadActivity.class);
        if (!TextUtils.isEmpty(path)) {
            i.putExtra(EXTRA_PATH, path);
            i.putExtra(EXTRA_FROM, form);
            i.putExtra(EXTRA_TOPIC, topicHint);
        } else {
            Checks.log("\u89c6\u9891\u5730\u5740\u4e3a\u7a7a");
        }
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video_upload);
        coverDir = ExifHelper.getAppDir(this) + File.separator + "hifun_cover";
        locator = LocationManager.getInstance();
        // topicHint must be read before initViews, because initContentEditor uses it to prefill
        // the description.
        videoPath = getIntent().getStringExtra(EXTRA_PATH);
        from = getIntent().getIntExtra(EXTRA_FROM, DEFAULT_FROM);
        topicHint = getIntent().getStringExtra(EXTRA_TOPIC);

        // super.finish is used instead of this class's finish, because the override calls
        // cancelUpload and resetUi, which touch progressBar and other views that are not yet found
        // here.
        if (TextUtils.isEmpty(videoPath)) {
            showToast("");
            super.finish();
            return;
        }
        initViews();
        setupVideo();
        initLocation();
        //注册事件总线
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化布局
     */
    private void initViews() {

        scrollView = findView(R.id.scroll);
        rootLayout = findView(R.id.parent);

        //地理位置
        locationLayout = findView(R.id.linearLay_location);
        locationLayout.setOnClickListener(this);
        locationText = findView(R.id.tv_location);

        //话题（热点）
        topicText = findView(R.id.tv_topic);
        topicText.setOnClickListener(this);

        //编辑内容
        initContentEditor();

        coverRecycler = findView(R.id.rcv_video_cover);
        coverRecycler.setVerticalScrollBarEnabled(false);
        coverRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The cover strip scrolls horizontally and is fed by coverFrames through the adapter
        // created in setupVideo.
        coverRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(0.0f), RESOLUTION_512));

        backIcon = findView(R.id.iv_back_or_cancel);

        backContainer = findView(R.id.rl_back_or_cancel);
        backContainer.setOnClickListener(this);

        progressBar = findView(R.id.vv_progress);
        progressBar.setOnClickListener(this);
        // A maximum of 200 matches the 195 plus 5 split used in updateUploadProgress.
        progressBar.setMax(200);

        videoView = findView(R.id.vv_video);


        closeIcon = findView(R.id.iv_close);
        closeIcon.setOnClickListener(this);

        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.getViewTreeObserver().addOnGlobalLayoutListener(new NewVideoLayoutListener(this));
        // This is the same starting value that resetUi restores after a cancel or a failure.
        progressBar.setProgress(-1);
    }

    private void initContentEditor() {
        //编辑描述
        editStateText = findView(R.id.tv_edit_state);

        contentEdit = findView(R.id.edit_content);
        contentEdit.setOnClickListener(this);
        contentEdit.setOnEditorActionListener(new NewVideoEditorActionListener(this));
        contentEdit.addTextChangedListener(new NewVideoDescriptionWatcher(this));

        // The counter starts at the full limit of 110 characters.
        editStateText.setText(Integer.toString(MAX_CONTENT_LENGTH) + "");
        if (TextUtils.isEmpty(topicHint)) {
            contentEdit.setText("");
        } else {
            contentEdit.setText(topicHint);
        }
    }


    /**
     * Puts text at the cursor. A negative selection start appends to the end, a selected range is
     * replaced, and a plain cursor inserts in place. The keyboard is then shown again.
     */
    private void insertText(String text, long color) {
        if (contentEdit != null) {
            int startSelection = contentEdit.getSelectionStart();
            int endSelection = contentEdit.getSelectionEnd();
            Editable editable = contentEdit.getText();
            int end;
            if (startSelection < 0) {
                end = editable.append(text).length();
            } else if (startSelection != endSelection) {
                end = startSelection + text.length();
                editable.replace(startSelection, endSelection, text);
            } else {
                end = startSelection + text.length();
                editable.insert(startSelection, text);
            }
            KeyboardHelper.showKeyboard(contentEdit);
        }
    }

    /**
     * 设置预览视频
     * */
    private void setupVideo() {
        // Playback errors reach onError and completions reach onCompletion, which restarts the
        // player so the preview loops.
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        // The adapter is created only once and is bound to the coverFrames list.
        if (coverAdapter == null) {
            coverAdapter = new VideoCoverRecyclerAdapter(this);
            coverAdapter.setData(coverFrames);
            coverRecycler.setAdapter(coverAdapter);
        }
    }


    /**
     * coverFrames is the list the cover adapter displays; coverPaths collects the JPEG paths
     * written by extractCoverFrames and is locked on itself whenever it is read or written.
     */
    List<String> coverFrames = new ArrayList<>();
    List<String> coverPaths = new ArrayList<>();

    final void scheduleCoverTask() {
        Dispatcher.instance.post(0, 2, new NewVideoStartUploadTask(this));
    }

    /**
     * Only the label changes here; the new isOpen value is read later when the video info is
     * submitted.
     */
    public void toggleLocation() {
        isOpen = !isOpen;
        if (isOpen) {
            if (city != null && !TextUtils.isEmpty(city.trim())) {
                locationText.setText(city);
            } else {
                locationText.setText("");
            }

        } else {
            locationText.setText("");
        }

    }

    //文件夹，记录封面
    String coverDir;

    /**
     * 提取封面帧
     */
    void extractCoverFrames(String path) {
        // A non-empty coverPaths means the frames were already extracted, so a second call does
        // nothing.
        synchronized (coverPaths) {
            if (coverPaths.size() != 0) {
                return;
            }
        }

        if (!new File(path).isFile()) {
            return;
        }

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(path);
        durationMs = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//获取视频时间
        bitrate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        Checks.log("time_ms :" + durationMs);
        // The metadata duration is in milliseconds and getFrameAtTime expects microseconds. For
        // "5000", full is 5,000,000 and step is 500,000, so samples fall at 100, 500,000, and so
        // on up to 4,500,000.
        long full = Integer.valueOf(durationMs) * 1000;//转换为微秒
        int count = 10;
        long step = full / count;
        // The whole video folder under the app directory is wiped and recreated, and each
        // extraction gets a fresh folder named by the current time.
        String mainDir = ExifHelper.getAppDir(this) + "video" + File.separator;//把文件夹清空
        DownloadUtils.deleteRecursively(new File(mainDir));
        new File(mainDir).mkdir();
        coverDir = mainDir + System.currentTimeMillis() + File.separator;//记录封面
        new File(coverDir).mkdir();
        for (int i = 0; i < count; i++) {
            long ms = step * i;
            // A zero time is moved to 100 microseconds, so the first sample is taken just after
            // the start.
            if (ms == 0) {//第一帧改为取100微秒处
                ms = 100;
            }
            if (ms == full) {//请求最后一张是当前数值 - 100
                ms = full - 100;
            }
            Bitmap bm = retr.getFrameAtTime(ms, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            String nextPath = coverDir + i + ".jpg";
            // If writing a frame throws, that frame is skipped; it is not added to coverPaths and
            // no refresh is posted for it.
            try {
                FileOutputStream fos = new FileOutputStream(nextPath);
                bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.close();
            } catch (Throwable e) {
                continue;
            }

            synchronized (coverPaths) {
                coverPaths.add(nextPath);
            }
            // Each frame that is saved posts one NewVideoRefreshTask through the Dispatcher.
            postFrameUpdate();
        }
    }

    public synchronized void postFrameUpdate() {
        Dispatcher.instance.post(0, 0, new NewVideoRefreshTask(this));
    }

    /**
     * The city arrives later through NewVideoNameTask. Coordinates and region come from the cached
     * location if there is one. A null location leaves them at zero, and submitVideoInfo then
     * leaves the location fields out.
     */
    private void initLocation() {
        locator.requestCity(0, new NewVideoNameTask(this, null, 0));
        BDLocation location = locator.getLocation();
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            country = location.getCountry();
            province = location.getProvince();
        }
    }

    /**
     * Example: video at 0.5 and cover at 1.0 give 97.5 plus 5, which is 102.5, truncated to 102 of
     * 200.
     */
    final synchronized void updateUploadProgress() {
        //视频占195，封面占5，合计为进度条最大值200
        applyUploadProgress((int) (videoProgress * 195 + coverProgress * 5));
    }

    private synchronized void applyUploadProgress(int progress) {
        // Late progress callbacks that arrive after cancelUpload are ignored here.
        if (cancelled)
            return;
        if (!animating) {
            startRotateAnimation();
            animating = true;
        }
        progressBar.setTrueProgress(progress);
    }

    /**
     * 删除本地视频文件
     */
    final void deleteVideoFile() {
        File file = new File(videoPath);
        // Only a regular file at videoPath is deleted; a missing path is left alone.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * Folds the pair into one of the four constants. For example, video 512 with target 768 gives
     * 768, video 256 with target 1024 falls to 512, and any value outside the four constants gives
     * 1024.
     */
    final synchronized int resolveResolution() {
        int resolution = videoResolution;

        switch (videoResolution) {
            case RESOLUTION_256:
                if (targetResolution == RESOLUTION_768) {
                    resolution = RESOLUTION_768;

                } else if (targetResolution == RESOLUTION_512) {
                    resolution = RESOLUTION_512;

                } else if (targetResolution == RESOLUTION_256) {
                    resolution = RESOLUTION_256;
                } else {
                    resolution = RESOLUTION_512;
                }

                break;
            case RESOLUTION_512:
                if (targetResolution == RESOLUTION_768) {
                    resolution = RESOLUTION_768;
                } else {
                    resolution = RESOLUTION_512;
                }
                break;
            case RESOLUTION_768:
                resolution = RESOLUTION_768;
                break;
            case RESOLUTION_1024:
                if (targetResolution == RESOLUTION_768) {
                    resolution = RESOLUTION_768;
                } else if (targetResolution == RESOLUTION_1024) {
                    resolution = RESOLUTION_1024;
                } else {
                    resolution = RESOLUTION_512;
                }
                break;
            default:
                resolution = RESOLUTION_1024;
                break;
        }

        return resolution;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scroll:
                if (scrollView != null) {
                    scrollView.postDelayed(new NewVideoScrollRunnable(this), 100);
                }
                break;
            case R.id.iv_close:
                showDiscardDialog();
                break;
            case R.id.tv_topic:
                if (!MiscUtils.isFastClick(v)) {//防止快速点击
                    showTopicPicker();
                }
                break;
            case R.id.linearLay_location:

                toggleLocation();
                break;
            case R.id.rl_back_or_cancel:
                // When the result is 768, back cancels the upload and keeps the screen. Otherwise
                // the screen closes, and the file is deleted first only when the caller passed
                // DEFAULT_FROM.
                if (resolveResolution() == RESOLUTION_768) {
                    cancelUpload();
                } else {
                    if (from == DEFAULT_FROM) {
                        deleteVideoFile();
                    }
                    finish();
                }
                break;
            case R.id.vv_progress:
                // When the result is 256, a tap closes the recorder and this screen. Otherwise it
                // checks that a cover is selected and exists, then starts both uploads.
                if (resolveResolution() == RESOLUTION_256) {
                    openRecorder();
                } else {
                    String coverPath = coverAdapter.getSelectedPath();
                    if (TextUtils.isEmpty(coverPath)) {
                        showToast("\u8bf7\u9009\u62e9\u4e00\u5f20\u5c01\u9762");
                        return;
                    }
                    Checks.log("" + coverPath);
                    if (!new File(coverPath).exists()) {
                        showToast("\u5c01\u9762\u65e0\u6548\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\uff01");
                        return;
                    }
                    description = contentEdit.getText().toString();
                    if (!TextUtils.isEmpty(description)) {//描述去掉空格
                        description = description.trim();
                    }

                    //防止重复点击
                    progressBar.setClickable(false);
                    progressBar.setFocusable(false);
                    locationLayout.setClickable(false);
                    coverAdapter.setSelectable(false);
                    cancelled = false;
                    //正式上传
                    uploadVideo(videoPath);
                    uploadCover(coverPath);
                }
                break;
        }
    }


    private void showTopicPicker() {
        if (topicDialog == null) {
            // The tag passed here is the one OnMainEvent compares with m_strArg0, so topic picks
            // from other screens are ignored.
            topicDialog = new TopicSelectDialog(this, 2, "NewVideoUpLoadActivity");
        }
        if (topicDialog != null) {
            topicDialog.setVisible(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage eventMessage) {
        if (eventMessage == null || isFinishing()) {
            return;
        }
        switch (eventMessage.n_message) {
            case 32848:
                // The chosen topic is wrapped as "#topic#" and inserted at the cursor through
                // insertText.
                if ("NewVideoUpLoadActivity".equals(eventMessage.m_strArg0)) {
                    if (topicDialog != null) {
                        topicDialog.setVisible(false);
                    }
                    insertText("#" + eventMessage.m_strArg1 + "#", 0x00ff0000);//选中话题插入文本
                }
                break;
        }
    }

    /**
     * finish here goes through the override, so any upload is cancelled as well.
     */
    final void openRecorder() {
        finishActivity(VideoRecorderActivity.class);
        finish();
    }

    /**
     * 确认是否放弃这段视频
     * */

    private void showDiscardDialog() {
        new FLAlertDialog(this).setContent("\u786e\u5b9a\u8981\u653e\u5f03\u8fd9\u6bb5\u89c6\u9891\u5417\uff1f").setOkListener(new NewVideoConfirmDialogListener(this)).setCancelListener(new NewVideoDialogCancelListener(this)).show();
    }

    private void uploadVideo(String file) {
        // Once an earlier attempt has stored a video key, a retry uploads only the cover and
        // continues straight to onVideoUploaded.
        if (!TextUtils.isEmpty(videoKey)) {
            onVideoUploaded();
        } else {
            videoProgress = 0;
            NewVideoUploadCallback callback = new NewVideoUploadCallback(this);
            NewVideoUploadProgressListener listener = new NewVideoUploadProgressListener(this);
            NewVideoVideoCancelChecker checker = new NewVideoVideoCancelChecker(this);
            UploadManager.getInstance().upload(file, callback, listener, checker, "video");
        }
    }

    final void onVideoUploaded() {
        // Info is submitted only when the folded value is 256, and submitVideoInfo itself still
        // waits for both keys.
        if (resolveResolution() == RESOLUTION_256) {
            submitVideoInfo();
        }
    }

    final void onUploadFailed() {
        // The failure toast and UI reset happen only when the folded value is 512; otherwise the
        // failure is silent here.
        if (resolveResolution() == RESOLUTION_512) {
            showToast("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            resetUi();
        }
    }

    private void uploadCover(String file) {
        // Cover progress restarts at zero on every attempt, because the cover is always uploaded
        // again, unlike the video.
        coverProgress = 0;
        NewVideoCoverUploadCallback callback = new NewVideoCoverUploadCallback(this);
        NewVideoCoverProgressListener listener = new NewVideoCoverProgressListener(this);
        NewVideoCoverCancelChecker checker = new NewVideoCoverCancelChecker(this);
        UploadManager.getInstance().upload(file, callback, listener, checker, "image");
    }

    @Override
    public void onBackPressed() {
        // Back is consumed as a cancel when the folded value is 768; otherwise the screen closes
        // as normal.
        if (resolveResolution() == RESOLUTION_768) {
            cancelUpload();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * These MediaListener callbacks are left empty; onTakeOnePictureOk is the only one this screen
     * reacts to.
     */
    @Override
    public void onStateChanged(String msg, final int what, final int err_code, final int param) {

    }

    @Override
    public void onPushStatistics(String json) {
    }

    @Override
    public void onUploadStatistics(String key, String info) {

    }

    @Override
    public void onPlaybackProgress(int curpos, int duration, float speed) {

    }

    @Override
    public void onFileProgress(final int what, final int index, final int count, final float param) {

    }

    @Override
    public void onMp4WriteProgress(final int progress) {

    }

    @Override
    public synchronized void onTakeOnePictureOk(final String cover_path) {
        Checks.log("cover_path:" + cover_path + "  time:" + System.currentTimeMillis());
        // The cover path is handed to NewVideoAddFileTask through the Dispatcher instead of being
        // handled in this callback.
        Dispatcher.instance.post(0, 0, new NewVideoAddFileTask(this, cover_path));
    }

    private void startRotateAnimation() {
        // The back icon makes one 200 ms turn around its centre; NewVideoCancelAnimationListener
        // receives the animation events.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(200);
        animation.setFillAfter(false);
        restartPending = true;
        animation.setAnimationListener(new NewVideoCancelAnimationListener(this));
        backIcon.startAnimation(animation);
    }

    private void resetUploadState() {
        if (restartPending) {
            // While restartPending is set, the reset is deferred to NewVideoShowViewsTask.
            Dispatcher.instance.post(200, 0, new NewVideoShowViewsTask(this));
        } else {
            backContainer.setVisibility(View.VISIBLE);
            if (backIcon.getAnimation() != null) {
                backIcon.clearAnimation();
            }
            backIcon.setBackgroundResource(R.mipmap.r_android_video_upload_back);
            backContainer.setBackgroundResource(R.color.video_upload_back_normal);
            // Clearing this lets the next upload's first progress update start the animation
            // again.
            animating = false;
        }
    }

    private void submitVideoInfo() {
        // This returns until both uploads have stored their keys, so it proceeds only once both
        // are in.
        if (TextUtils.isEmpty(videoKey) || TextUtils.isEmpty(coverKey)) {
            return;
        }
        Map<String, String> keys = new HashMap<>();
        // Location fields are added only when country, province and city are all non-empty and
        // both coordinates are non-zero.
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && longitude != 0 && latitude != 0) {
            keys.put("country", country);
            keys.put("province", province);
            keys.put("city", city);
            DecimalFormat format = new DecimalFormat("");
            keys.put("lon", "" + format.format(longitude));
            keys.put("lat", "" + format.format(latitude));
            Checks.log("country:" + country + " province:" + province + " city:" + city + " lon:" + format.format(longitude) + " lat:" + format.format(latitude));
        }

        // A zero width or height leaves the video key without the dimension suffix.
        int w = VideoMetadataUtils.getDisplayWidth(videoPath);
        int h = VideoMetadataUtils.getDisplayHeight(videoPath);

        Logger.logVerbose("", String.format("width=%d,height=%d", w, h));

        if (w != 0 && h != 0) {
            keys.put("videokey", videoKey + String.format("", w, h));
        } else {
            keys.put("videokey", videoKey);
        }

        keys.put("coverkey", coverKey);


        keys.put("is_open", isOpen ? "1" : "0");
        keys.put("type", "video");
        keys.put("describe", description);
        Logger.logError("video_updalod", "coverKey=" +coverKey);
        // Duration and bitrate come from extractCoverFrames, and the description is the trimmed
        // text taken when the upload started. The server reply goes to NewVideoCreateCallback.
        VideoApi.createSmallVideo(province, city, isOpen ? "" : "", coverKey, videoKey, String.valueOf(w), String.valueOf(h), durationMs, bitrate, description,
                new NewVideoCreateCallback(this));
    }


    final void resetUi() {
        // This brings the state pair back to 1024 and 1024, so back closes the screen and a tap on
        // the bar can start a new upload.
        targetResolution = RESOLUTION_1024;
        videoResolution = RESOLUTION_1024;
        progressBar.setFocusable(true);
        progressBar.setClickable(true);
        locationLayout.setClickable(true);
        coverAdapter.setSelectable(true);
        videoProgress = coverProgress = 0;
        progressBar.setProgress(-1);
        resetUploadState();
    }

    final void cancelUpload() {
        Checks.log("\u53d6\u6d88\u4e0a\u4f20\u6587\u4ef6");
        // The flag is raised before resetUi, so progress callbacks already in flight are ignored.
        cancelled = true;
        resetUi();
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            // The player is restarted on completion, which loops the preview.
            mp.start();
            Checks.log("");
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Checks.log("\u89c6\u9891\u64ad\u653e\u51fa\u9519what:" + what + "extra:" + extra);
        if (errorDialog == null) {
            errorDialog = new VideoErrorDialog(this);
        }
        errorDialog.show();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void finish() {
        // Every exit path cancels first, including openRecorder and the back button, so no upload
        // keeps updating the UI after the screen closes.
        cancelUpload();
        super.finish();
    }
}

/*
 * Screen that loops a recorded video and lets the user pick a cover frame, write a description,
 * add topics and toggle the location. It then starts the video and cover uploads through
 * UploadManager and, once both are done, calls VideoApi.createSmallVideo. Each upload keeps a
 * progress fraction and a state code (1024, 768, 512 or 256) that listener objects write back into
 * package-private fields. currentStage folds the two codes into one, and the click, back and
 * finish handlers branch on that result. uploadCancelled is shared with the cancellation checkers,
 * and resetUploadState returns everything to 1024 so the user can retry.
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
import com.zendavo.app.smallive.view.VideoUploadView;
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

public class OldVideoUpLoadActivity extends FLActivity
        implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, View.OnClickListener, MediaListener {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TOPIC = "tipic";
    /**
     * Default value of the from extra; when fromSource equals it, leaving through the back button
     * deletes the video file.
     */
    public static final int FROM_DRAFT = 200;
    public static final String EXTRA_PATH = "path";
    public static final int MIN_FRAME_TIME_MS = 100;

    /**
     * State codes held in uploadState and coverState; the cover listeners set 768 while bytes
     * move, 512 on failure and 256 on success, and 1024 is the starting value.
     */
    private static final int STAGE_READY = 256;
    private static final int STAGE_FAILED = 512;
    private static final int STAGE_UPLOADED = 768;
    private static final int STAGE_IDLE = 1024;
    /**
     * Tag handed to TopicSelectDialog; OnMainEvent only inserts a topic whose event carries this
     * same tag.
     */
    public static final String TOPIC_SOURCE = "NewVideoUpLoadActivity";
    ImageView backButton;
    UpLoadVideoView videoView;
    UpLoadProgressBar progressBar;
    ImageView closeButton;
    TextView locationText;
    RecyclerView coverList;
    EditText contentInput;
    TextView editStateText;
    ImageView uploadButton;
    ScrollView scrollView;
    RelativeLayout bottomBar;
    private boolean progressShown;
    LocationManager locationManager;
    VideoUploadView uploadView;
    /**
     * Read by the cancellation checkers and DelayedCreateTask; cancelUpload sets it and
     * startUpload clears it.
     */
    boolean uploadCancelled;
    VideoCoverRecyclerAdapter coverAdapter;
    int fromSource;
    String videoPath;
    RelativeLayout rootLayout;
    private View locationLayout;
    private TextView topicButton;
    private TopicSelectDialog topicDialog;
    private String topic;
    private VideoShareDialog shareDialog;
    /**
     * Flipped by the location row; it decides whether the city label is shown and what is_open is
     * sent as, 1 or 0.
     */
    boolean locationVisible = true;
    private final int maxDescLength = 30;
    private String description;
    private String province;
    String city;
    private String country;
    private double longitude;
    private double latitude;
    int uploadState = 1024;
    int coverState = 1024;
    /**
     * Keys returned by successful uploads; while videoKey is set, uploadVideo skips the upload and
     * goes straight to tryCreateVideo.
     */
    String videoKey;
    String coverKey;
    private VideoErrorDialog errorDialog;
    /**
     * Set by DelayedCreateTask after the create call succeeds and cleared by startUpload;
     * onBackPressed uses it to choose between cancelling and finishing.
     */
    boolean awaitingCreate;
    private float aspectRatio = 1.3333334F;

    private String durationMs;
    private String videoBitrate;
    /**
     * Fractions from 0 to 1 that refreshProgress weights into a single figure.
     */
    double videoProgress = 0.0D;
    double coverProgress = 0.0D;
    List<String> thumbnailPaths = new ArrayList();
    /**
     * Paths of extracted or captured cover frames; extractFrames and CoverAddTask lock on this
     * list while checking it or adding to it.
     */
    List<String> frameFiles = new ArrayList();
    /**
     * onCreate places this folder under the app directory, extractFrames repoints it at a new
     * timestamped folder, and onDestroy deletes whichever folder it holds at that time.
     */
    String coverDir;

    /**
     * Launches VideoUpLoadActivity, the subclass, not this class. The extras are added only when
     * path is non-empty; with an empty path the screen still starts, and onCreate finishes it at
     * once.
     */
    public static void start(Context from,String path,int fromSource,String topic) {
        Intent intent=new Intent(from,VideoUpLoadActivity.class);
        if(!TextUtils.isEmpty(path)){
            intent.putExtra(EXTRA_PATH,path);
            intent.putExtra(EXTRA_FROM,fromSource);
            intent.putExtra(EXTRA_TOPIC,topic);
        }else {
            Checks.log("视频地址为空",new Object[0]);
        }
        from.startActivity(intent);
    }

    /**
     * Reads the path, the from value (default FROM_DRAFT) and the topic before building views,
     * because initDescription prefills the description from the topic.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        coverDir = ExifHelper.getAppDir(this) + File.separator + "hifun_cover";
        this.locationManager = LocationManager.getInstance();
        this.videoPath = this.getIntent().getStringExtra("path");
        this.fromSource = this.getIntent().getIntExtra("from", FROM_DRAFT);
        topic=this.getIntent().getStringExtra(EXTRA_TOPIC);
        // Without a path there is nothing to play or upload, so the screen closes before any view
        // setup or event bus registration.
        if (TextUtils.isEmpty(this.videoPath)) {
            this.showToast("");
            super.finish();
            return;
        }
        this.initViews();
        this.setupVideo();
        this.requestLocation();
        // Paired with the unregister in onDestroy; OnMainEvent receives topic selections through
        // this registration.
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        DownloadUtils.deleteRecursively(new File(this.coverDir));
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        scrollView = (ScrollView) findView(R.id.scroll);
        this.rootLayout = (RelativeLayout) findView(R.id.parent);
        this.bottomBar = (RelativeLayout) findView(R.id.rl_upload_bottom);
        this.locationLayout = findView(R.id.linearLay_location);
        this.locationLayout.setOnClickListener(this);
        this.locationText = (TextView) findView(R.id.tv_location);
        this.topicButton = (TextView) findView(R.id.tv_topic);
        this.topicButton.setOnClickListener(this);
        this.initDescription();
        this.coverList = (RecyclerView) findView(R.id.rcv_video_cover);
        this.coverList.setVerticalScrollBarEnabled(false);
        // Orientation 0 makes the cover list horizontal and not reversed.
        this.coverList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.coverList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(0.0F), 512));
        this.backButton = (ImageView) findView(R.id.iv_back_or_cancel);
        this.backButton.setOnClickListener(this);
        this.uploadButton = (ImageView) findView(R.id.iv_upload_start);
        this.uploadButton.setOnClickListener(this);
        this.videoView = (UpLoadVideoView) findView(R.id.vv_video);
        this.closeButton = (ImageView) findView(R.id.iv_close);
        this.closeButton.setOnClickListener(this);
        this.videoView.setOnPreparedListener(new OldVideoPreparedListener(this));
        this.videoView.getViewTreeObserver().addOnGlobalLayoutListener(new OldVideoLayoutListener(this));
        bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(new OldVideoHeightLayoutListener(this));
    }

    /**
     * Height is the screen height minus the status bar, and width is three quarters of that; for
     * example, a 1920 px screen with a 60 px bar gives 1395 by 1860.
     */
    final ViewSize computePlayerSize() {
        ViewSize result = new ViewSize();
        int height = this.getResources().getDisplayMetrics().heightPixels - ExifHelper.getStatusBarHeight(this);
        result.height = height;
        result.width = height * 3 / 4;
        return result;
    }

    private void initDescription() {
        editStateText = (TextView) findView(R.id.tv_edit_state);
        contentInput = (EditText) findView(R.id.edit_content);
        contentInput.setOnClickListener(this);
        contentInput.setOnEditorActionListener(new OldVideoEditorActionListener(this));
        contentInput.addTextChangedListener(new OldVideoTitleWatcher(this));
        // The counter starts at maxDescLength, which is 30.
        editStateText.setText(Integer.toString(maxDescLength) + "");

        if(TextUtils.isEmpty(topic)){
            contentInput.setText("");
        }else {
            contentInput.setText(topic);
        }

    }

    /**
     * Puts the text at the cursor: it is appended when there is no selection index, replaces a
     * selected range, or is inserted at the caret. For example, "abc" with the caret at 1 and
     * "#x#" becomes "a#x#bc". The keyboard is then shown.
     */
    private void insertText(final String topic, final long colorValue) {
        if (contentInput != null) {
            int selectionStart = contentInput.getSelectionStart();
            int selectionEnd = contentInput.getSelectionEnd();
            Editable edit = contentInput.getText();
            if (selectionStart < 0) {
                edit.append(topic);
                selectionStart += topic.length();
            } else if (selectionStart != selectionEnd) {
                edit.replace(selectionStart, selectionEnd, topic);
                selectionStart += topic.length();
            } else {
                edit.insert(selectionStart, topic);
                selectionStart += topic.length();
            }
            KeyboardHelper.showKeyboard(contentInput);
        }
    }

    /**
     * Plays videoPath with this activity as the completion and error listener, and creates the
     * cover adapter over thumbnailPaths only once.
     */
    private void setupVideo() {
        this.videoView.setVideoURI(Uri.parse(this.videoPath));
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnErrorListener(this);
        if (coverAdapter == null) {
            coverAdapter = new VideoCoverRecyclerAdapter(this);
            coverAdapter.setData(thumbnailPaths);
            coverList.setAdapter(coverAdapter);
        }
    }

    final void scheduleCoverRefresh() {
        Dispatcher.instance.post(0, 2, new OldVideoStartUploadTask(this));
    }

    /**
     * When turned on, the city is shown only if it holds non-blank text; when turned off, the
     * label is cleared.
     */
    public void toggleLocation() {
        locationVisible = !locationVisible;
        if (locationVisible) {
            if (city != null && !TextUtils.isEmpty(city.trim())) {
                locationText.setText(city);
            } else {
                locationText.setText("");
            }
        } else {
            locationText.setText("");
        }
    }

    /**
     * Builds up to ten cover candidates from the video file, saves them as JPEGs under a new
     * coverDir and adds each path to frameFiles.
     */
    void extractFrames(String src) {
        File file;
        synchronized (frameFiles) {
            // Runs only while the list is empty and src is a regular file, so later calls return
            // without extracting again.
            if (frameFiles.size() != 0 || !(file = new File(src)).isFile()) {
                return;
            }
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(src);
        // Both metadata strings are kept for submitVideo, which parses durationMs and sends
        // videoBitrate.
        durationMs = retriever.extractMetadata(9);
        videoBitrate = retriever.extractMetadata(20);
        Checks.log("time_ms :" + durationMs, new Object[0]);
        // getFrameAtTime takes microseconds, so the metadata value is multiplied by 1000.
        int timeMs = Integer.valueOf(durationMs) * 1000;
        String videoDirPath = ExifHelper.getAppDir(this) + "video" + File.separator;
        // The whole video folder is wiped and recreated, and then a subfolder named by the current
        // time becomes coverDir.
        DownloadUtils.deleteRecursively(new File(videoDirPath));
        file = new File(videoDirPath);
        file.mkdir();
        coverDir = videoDirPath + System.currentTimeMillis() + File.separator;
        file = new File(coverDir);
        file.mkdir();
        // Frames are taken a tenth of the length apart. For a value of 5000, timeMs is 5,000,000
        // and the offsets are 100 (a zero offset is raised to 100), 500,000 and so on up to
        // 4,500,000. An offset equal to the full length is pulled back by 100.
        for (int index = 0; index < 10; index++) {
            int offset = timeMs / 10 * index;
            if (offset == 0) {
                offset = 100;
            }
            if (offset == timeMs) {
                offset = timeMs - 100;
            }
            Bitmap bitmap = retriever.getFrameAtTime((long) offset, 2);
            String path = coverDir + index + ".jpg";
            try {
                FileOutputStream fos = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.close();
            } catch (Throwable ex) {
                continue;
            }
            synchronized (frameFiles) {
                frameFiles.add(path);
            }
            // Each saved frame posts its own refresh, so the covers appear one by one.
            refreshCovers();
        }
    }

    /**
     * Called by extractFrames and CoverAddTask after each addition; it posts OldVideoRefreshTask
     * to the dispatcher.
     */
    public synchronized void refreshCovers() {
        Dispatcher.instance.post(0, 0, new OldVideoRefreshTask(this));
    }

    /**
     * Asks for the city with an OldVideoNameTask callback. If a last known location exists, its
     * coordinates, country and province are copied.
     */
    private void requestLocation() {
        this.locationManager.requestCity(0, new OldVideoNameTask(this, null, 0));
        BDLocation location = this.locationManager.getLocation();
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            country = location.getCountry();
            province = location.getProvince();
        }
    }

    /**
     * Scales the two fractions to a range of 0 to 200, weighting video by 195 and cover by 5. For
     * example, video 0.5 and cover 1.0 give 97.5 + 5 = 102.5, truncated to 102.
     */
    final synchronized void refreshProgress() {
        int progress = (int) (videoProgress * 195.0D + coverProgress * 5.0D);
        updateUploadProgress(progress);
    }

    /**
     * Does nothing after cancelUpload; otherwise the figure goes to uploadView if one is attached.
     */
    private synchronized void updateUploadProgress(int progress) {
        if (!uploadCancelled) {
            if (!progressShown) {
                progressShown = true;
            }
            if (uploadView != null) {
                uploadView.setTrueProgress(progress);
            }

        }
    }

    final void deleteVideoFile() {
        File video = new File(this.videoPath);
        if (video.isFile() && video.exists()) {
            video.delete();
        }
    }

    /**
     * For the four known uploadState codes, 768 on either side gives 768. Otherwise, both 256
     * gives 256, both 1024 gives 1024, and every other pair gives 512; for example, 256 with 1024
     * gives 512. Any other uploadState gives 1024.
     */
    final synchronized int currentStage() {
        switch (uploadState) {
            case STAGE_READY:
                if (coverState == STAGE_UPLOADED) {
                    return STAGE_UPLOADED;
                }
                if (coverState == STAGE_FAILED) {
                    return STAGE_FAILED;
                }
                if (coverState == STAGE_READY) {
                    return STAGE_READY;
                }
                return STAGE_FAILED;
            case STAGE_FAILED:
                if (coverState == STAGE_UPLOADED) {
                    return STAGE_UPLOADED;
                }

                return STAGE_FAILED;
            case STAGE_UPLOADED:
                break;
            case STAGE_IDLE:
                if (coverState == STAGE_UPLOADED) {
                    return STAGE_UPLOADED;
                }
                if (coverState == STAGE_IDLE) {
                    return STAGE_IDLE;
                }
                return STAGE_FAILED;
            default:
                return STAGE_IDLE;
        }
        return STAGE_UPLOADED;
    }

    public void abortUpload() {
        cancelUpload();
    }

    /**
     * Dispatches clicks by view id, and the upload and back buttons branch on currentStage.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scroll:
                if (scrollView != null) {
                    scrollView.postDelayed(new OldVideoScrollRunnable(this), 100L);
                }
                break;
            case R.id.iv_close:
                confirmDiscard();
                break;
            case R.id.tv_topic:
                if (MiscUtils.isFastClick(v)) {
                    break;
                }
                this.showTopicDialog();
                break;
            case R.id.linearLay_location:
                this.toggleLocation();
                break;
            case R.id.iv_back_or_cancel:
                // While a transfer is in flight (768), this button cancels instead of leaving;
                // otherwise a video that came from FROM_DRAFT is deleted before the screen closes.
                if (currentStage() == STAGE_UPLOADED) {
                    cancelUpload();
                } else {
                    if (fromSource == FROM_DRAFT) {
                        deleteVideoFile();
                    }
                    finish();
                }
                break;
            case R.id.iv_upload_start:
                // With both uploads at 256, this button closes the screen through openRecorder
                // instead of uploading again.
                if (currentStage() == STAGE_READY) {
                    openRecorder();
                } else {
                    startUpload();
                }
                break;
        }
    }

    /**
     * Validates the selected cover, locks the inputs and starts both uploads.
     */
    public synchronized void startUpload() {
        hideKeyboard();
        // A new attempt has not yet created a video, so onBackPressed will cancel rather than
        // finish.
        awaitingCreate = false;
        final String coverPath = coverAdapter.getSelectedPath();
        // A cover must be selected and still exist on disk; otherwise only a toast is shown and
        // nothing is locked.
        if (TextUtils.isEmpty(coverPath)) {
            showToast("请选择一张封面");
            return;
        }
        Checks.log("" + coverPath, new Object[0]);
        if (!new File(coverPath).exists()) {
            showToast("封面无效，请重新选择！");
            return;
        }
        description = contentInput.getText().toString();
        if (!TextUtils.isEmpty(description)) {
            description = description.trim();
        }
        uploadButton.setClickable(false);
        uploadButton.setEnabled(false);
        locationLayout.setClickable(false);
        coverAdapter.setSelectable(false);
        uploadCancelled = false;
        // Any previous upload view is replaced by a fresh VideoUploadView added to the root
        // layout.
        rootLayout.removeView(uploadView);
        uploadView = null;
        uploadView = new VideoUploadView(this);
        rootLayout.addView(uploadView);
        // Both uploads start back to back; the cover's success path calls tryCreateVideo, which
        // submits only once both codes are 256.
        this.uploadVideo(this.videoPath);
        this.uploadCover(coverPath);
    }

    /**
     * The dialog is created on first use and then reused.
     */
    private void showTopicDialog() {
        if (topicDialog == null) {
            topicDialog = new TopicSelectDialog(this, 2, TOPIC_SOURCE);
        }
        if (topicDialog != null) {
            topicDialog.setVisible(true);
        }
    }

    /**
     * Runs on the main thread. For event 32848 whose arg0 equals TOPIC_SOURCE, it hides the topic
     * dialog and inserts arg1 between # marks at the cursor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage event) {
        if (event == null || this.isFinishing()) {
            return;
        }
        switch (event.n_message) {
            case 32848:
                if (TOPIC_SOURCE.equals(event.m_strArg0)) {
                    if (topicDialog != null) {
                        topicDialog.setVisible(false);
                    }
                    insertText("#" + event.m_strArg1 + "#", 0xFF0000L);
                }
                break;
        }
    }

    /**
     * Passes VideoRecorderActivity to finishActivity and then finishes this screen; finish()
     * cancels first unless the stage is 256.
     */
    final void openRecorder() {
        this.finishActivity(VideoRecorderActivity.class);
        this.finish();
    }

    /**
     * Asks for confirmation, and the OK and cancel listeners decide what happens next.
     */
    private void confirmDiscard() {
        new FLAlertDialog(this)
                .setContent("确定要放弃这段视频吗？")
                .setOkListener(new OldVideoConfirmDialogListener(this))
                .setCancelListener(new OldVideoDialogCancelListener(this))
                .show();
    }

    /**
     * A video that already has a key is not sent again. Otherwise its progress restarts at 0 and
     * it is uploaded with the video tag.
     */
    private void uploadVideo(String path) {
        if (!TextUtils.isEmpty(videoKey)) {
            tryCreateVideo();
        } else {
            videoProgress = 0.0D;
            OldVideoUploadCallback callback = new OldVideoUploadCallback(this);
            OldVideoUploadProgressListener progressListener = new OldVideoUploadProgressListener(this);
            OldVideoCancelChecker cancelChecker = new OldVideoCancelChecker(this);
            UploadManager.getInstance().upload(path, callback, progressListener, cancelChecker, "video");
        }
    }

    /**
     * Called on cover success and from uploadVideo; it submits only when currentStage is 256,
     * meaning both codes are 256.
     */
    final void tryCreateVideo() {
        if (currentStage() == STAGE_READY) {
            submitVideo();
        }
    }

    /**
     * Reports only once the combined stage is 512. For example, cover 512 with video 768 gives
     * 768, so nothing is shown yet.
     */
    final void onUploadFailed() {
        if (currentStage() == STAGE_FAILED) {
            showToast("上传失败，请重试");
            resetUploadState();
        }
    }

    /**
     * Restarts cover progress at 0 and uploads with the image tag; CoverUploadListener,
     * CoverProgressListener and UploadCancelChecker write their results back into this activity.
     */
    private void uploadCover(String path) {
        coverProgress = 0.0D;
        CoverUploadListener callback = new CoverUploadListener(this);
        CoverProgressListener progressListener = new CoverProgressListener(this);
        UploadCancelChecker cancelChecker = new UploadCancelChecker(this);
        UploadManager.getInstance().upload(path, callback, progressListener, cancelChecker, "image");
    }

    /**
     * The branches are checked in order. An active transfer, or both uploads done without a
     * created video, cancels. Both done with a created video finishes the screen. Otherwise a
     * leftover upload view is removed, and the default handling runs only when there is none.
     */
    @Override
    public void onBackPressed() {
        if (currentStage() == STAGE_UPLOADED || (currentStage() == STAGE_READY && !awaitingCreate)) {
            this.cancelUpload();
        } else if (currentStage() == STAGE_READY && awaitingCreate) {
            this.finishActivity(VideoRecorderActivity.class);
            this.finish();
        } else if (uploadView != null) {
            rootLayout.removeView(uploadView);
            uploadView = null;
        } else {
            super.onBackPressed();
        }
    }

    //调用创建视频接口
    private void submitVideo() {
        // Both keys must be set; otherwise no request is sent.
        if (!TextUtils.isEmpty(videoKey) && !TextUtils.isEmpty(coverKey)) {
            Map params = new HashMap();
            if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && longitude != 0.0D && latitude != 0.0D) {
                params.put("country", country);
                params.put("province", province);
                params.put("city", city);
                DecimalFormat df = new DecimalFormat("");
                params.put("lon", "" + df.format(longitude));
                params.put("lat", "" + df.format(latitude));
                Checks.log("country:" + country + " province:" + province + " city:" + city + " lon:" + df.format(longitude) + " lat:" + df.format(latitude), new Object[0]);
            }
            // The display width and height are read from the video file and passed to
            // createSmallVideo as text.
            int width = VideoMetadataUtils.getDisplayWidth(videoPath);
            int height = VideoMetadataUtils.getDisplayHeight(videoPath);
            Logger.logVerbose("", String.format("width=%d,height=%d", width, height));
            String v_key;
            if (width == 0 || height == 0) {
                v_key = videoKey;
            } else {
                v_key = videoKey + String.format("", width, height);
            }
            params.put("videokey", v_key);
            params.put("coverkey", coverKey);
            params.put("is_open", locationVisible ? "1" : "0");
            params.put("type", "video");
            params.put("describe", description);

            Logger.logError("video_updalod", "coverKey=" + coverKey);

            // durationMs is parsed and truncated to whole seconds, so 12345 gives 12; a null or
            // unparsable value leaves 0.
            int durationSec = 0;
            try {
                int time_ms = Integer.parseInt(durationMs);
                durationSec = time_ms / 1000;
            } catch (NumberFormatException ne) {
                Checks.log(ne.getMessage(), new Object[0]);
            }

            // CreateVideoCallback handles the reply: a failure resets the state, and a success
            // leads to DelayedCreateTask.
            VideoApi.createSmallVideo(province, city, locationVisible ? "" : "", coverKey, videoKey, String.valueOf(width), String.valueOf(height), String.valueOf(durationSec), videoBitrate, description, new CreateVideoCallback(this));
        }
    }

    //恢复初始状态
    final void resetUploadState() {
        // Skipped while finishing. Otherwise both codes return to 1024, the keys and progress are
        // cleared and the controls are re-enabled, so the next startUpload sends both files again.
        if (!this.isFinishing()) {
            coverState = 1024;
            uploadState = 1024;
            videoKey = null;
            coverKey = null;
            uploadButton.setEnabled(true);
            uploadButton.setClickable(true);
            locationLayout.setClickable(true);
            coverAdapter.setSelectable(true);
            videoProgress = 0.0D;
            coverProgress = 0.0D;
            if (uploadView != null) {
                uploadView.setProgress(-1);
            }
        }
    }

    final void cancelUpload() {
        Checks.log("取消上传文件", new Object[0]);
        // Set before the reset so the cancellation checkers see it, and the upload view is removed
        // first so resetUploadState finds none.
        uploadCancelled = true;
        if (uploadView != null) {
            rootLayout.removeView(uploadView);
            uploadView = null;
        }
        resetUploadState();
    }

    /**
     * Restarting the player on completion makes the preview loop.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            Checks.log("", new Object[0]);
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Checks.log("视频播放出错what:" + what + "extra:" + extra, new Object[0]);
        if (errorDialog == null) {
            errorDialog = new VideoErrorDialog(this);
        }
        errorDialog.show();
        return true;
    }

    /**
     * Anything other than both uploads at 256 is cancelled before closing; in the idle state that
     * only resets the fields.
     */
    @Override
    public void finish() {
        if (currentStage() != STAGE_READY) {
            cancelUpload();
        }
        super.finish();
    }

    /**
     * These MediaListener callbacks do nothing on this screen.
     */
    @Override
    public void onStateChanged(String producer, int consumer, int totalCount, int successCount) {
    }

    @Override
    public void onPushStatistics(String percent) {
    }


    @Override
    public void onUploadStatistics(String metaInfo, String benchmark) {
    }

    @Override
    public void onFileProgress(int readBytes, int totalBytes, int originalFileSize, float speed) {
    }

    @Override
    public void onMp4WriteProgress(int writeProgress) {
    }

    @Override
    public void onPlaybackProgress(int percent, int position, float speed) {
    }

    /**
     * The picture is added on the dispatcher through CoverAddTask, which keeps it only if it is
     * larger than 15360 bytes.
     */
    @Override
    public synchronized void onTakeOnePictureOk(String path) {
        Checks.log("cover_path:" + path + "  time:" + System.currentTimeMillis(), new Object[0]);
        Dispatcher.instance.post(0, 0, new CoverAddTask(this, path));
    }

    class ViewSize {
        public int width;
        public int height;
    }
}

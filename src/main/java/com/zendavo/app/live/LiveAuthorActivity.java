/*
 * Runs the broadcaster side of a live stream: a ready screen collects options, submitLiveStart
 * asks LiveRoomManager to create the room, and onLiveCreated switches to the living view and joins
 * the chat room. The state field moves from IDLE to LIVING, between LIVING and BACKGROUND on pause
 * and resume, and to STOPPED when the live ends; isLiveRunning and most callbacks depend on it.
 * Callbacks from the chat presenter and other sources are mostly queued as what-coded messages on
 * handler instead of acting inline. Camera, stream push and background music go through
 * MediaViewWrapper and MediaSdk. finish() calls releaseAll, which quits the room, destroys the
 * media view and drops every pending handler message.
 */
package com.zendavo.app.live;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.ShareManager;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.bean.LiveAuthorInfoBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageInfoChangeBean;
import com.zendavo.app.live.bean.LiveMessageUserGag;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.music.MusicCache;
import com.zendavo.app.live.music.MusicCtrlLayout;
import com.zendavo.app.live.music.MusicListLayout;
import com.zendavo.app.live.music.MusicPlaylist;
import com.zendavo.app.live.music.download.MusicDownloader;
import com.zendavo.app.live.music.musiclist.MusicListContainerFragment;
import com.zendavo.app.live.room.ChatRoomPresenter;
import com.zendavo.app.live.room.GiftManager;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.live.view.LiveAuthorNetBrokenView;
import com.zendavo.app.live.view.LiveReadyView;
import com.zendavo.app.live.view.LiveStopByServerView;
import com.zendavo.app.live.view.LiveStopViewNew;
import com.zendavo.app.live.view.LivingAuthorView;
import com.zendavo.app.live.view.danmu.DanMuBean;
import com.zendavo.app.live.view.dialog.LiveExitDialog;
import com.zendavo.app.live.view.dialog.LiveRealNameDialog;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.message.UnreadBadgeFormatter;
import com.zendavo.app.module.message.bean.RongSystemMessage;
import com.zendavo.app.module.message.live.chatdetail.ChatDetailDialog;
import com.zendavo.app.stats.LiveStats;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.videocreate.VideoRecorderActivity;
import com.zendavo.basemodule.EventBusManager;
import com.me.relex.api.PlayerEnums;
import com.brarario.android.media.MediaListener;
import com.brarario.android.media.MediaSdk;
import com.brarario.android.media.MediaViewWrapper;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.ShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.zendavo.app.live.LiveScreens.finishLiveLooker;
import static com.zendavo.app.live.LiveScreens.finishLiveRestart;
import static com.zendavo.app.live.LiveScreens.isLiveAuthorOpen;

public class LiveAuthorActivity extends FLActivity implements View.OnClickListener, ChatRoomPresenter.ChatRoomView, MediaListener {

    /**
     * What-codes for messages queued on handler; the ChatRoomView and MediaListener callbacks
     * below each wrap their payload in one of these.
     */
    private static final int MSG_USER_LIST = 0x100;
    private static final int MSG_MESSAGE_ADDED = 0x200;
    private static final int MSG_NOTICE = 0x300;
    private static final int MSG_ROOM_INFO = 0x400;
    private static final int MSG_USER_GAG = 0x500;
    private static final int MSG_UNUSED = 0x600;
    private static final int MSG_PUSH_STATS = 0x700;
    private static final int MSG_GIFT_LIST = 0x800;
    private static final int MSG_ROOM_CLOSED = 0x900;
    private static final int MSG_PROFIT = 0x1000;
    private static final int MSG_STATE_CHECK_A = 0x1100;
    private static final int MSG_HEARTBEAT = 0x1200;
    private static final int MSG_STATE_CHECK_B = 0x1300;
    private static final int MSG_STONE = 0x1500;
    private static final int MSG_RANKING = 0x1600;
    private static final int MSG_USER_JOINED = 0x1700;
    private static final int MSG_TIP = 0x1800;
    private static final int MSG_BREAK_TIMEOUT = 0x1900;
    private static final int MSG_DANMU = 0x2000;

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TOPIC = "topic";
    public static final String EXTRA_HIDE = "ishide";

    /**
     * Lifecycle states held in state: IDLE until the room is created, LIVING while in the
     * foreground, BACKGROUND while paused during a live, STOPPED after stopLive or releaseAll.
     * Only LIVING and BACKGROUND count as running.
     */
    public static final int STATE_IDLE = 0x02001;
    public static final int STATE_LIVING = 0x02002;
    public static final int STATE_BACKGROUND = 0x02003;
    public static final int STATE_STOPPED = 0x2004;
    public int state = STATE_IDLE;

    /**
     * Before anything else, closes any open viewer or restart screens. It then returns without
     * launching if a broadcaster screen is already open, so only one live can be started at a
     * time.
     */
    public static void start(Context context, String title, String topic, boolean isHide) {

        finishLiveLooker();
        finishLiveRestart();
        if (isLiveAuthorOpen()) {
            Checks.log("当前正在直播");
            return;
        }
        Intent intent = new Intent(context, LiveAuthorActivity.class);
        // Title and topic are added only when non-empty, so onCreate reads null for blank values,
        // while the hide flag is always written.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        if (!TextUtils.isEmpty(topic)) {
            intent.putExtra(EXTRA_TOPIC, topic);
        }
        intent.putExtra(EXTRA_HIDE, isHide);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, String topic) {
        start(context, title, topic, false);
    }

    public static void start(Context context, String title) {
        start(context, title, null);
    }

    /**
     * View and manager references are filled in onCreate and initMediaView and are used by nearly
     * every method afterwards, so none of them may be touched before onCreate has run.
     */
    RelativeLayout rootLayout;
    ShareManager shareManager;
    /**
     * Current mute state that toggleMic passes to mediaView.setMicMute; it starts false, so the
     * microphone is live.
     */
    private boolean micMuted;

    MediaViewWrapper mediaView;

    LiveReadyView readyView;
    LivingAuthorView livingView;
    TextView mediaInfoButton;
    TextView mediaInfoText;
    CloudMessageManager cloudManager;
    UserManager userManager;
    LiveRoomManager roomManager;
    ChatRoomPresenter chatPresenter;
    GiftManager giftManager;
    WithdrawManager withdrawManager;
    LiveStopViewNew stopView;
    LiveStopByServerView stopByServerView;
    LiveAuthorNetBrokenView netBrokenView;

    /**
     * Receives every MSG_ code queued by the callbacks; releaseAll clears it with a null token so
     * no delayed heartbeat or break timeout fires after the screen finishes.
     */
    Handler handler = new LiveAuthorHandler(this);

    /**
     * Read by submitLiveStart to send is_open as "1" or "0"; it starts true and is flipped by
     * toggleLocation.
     */
    boolean locationEnabled = true;
    int retryIntervalMs = 15000;

    private String title;
    private String topic;
    private boolean hidden;
    private String unusedName;
    /**
     * Set by submitLiveStart from the "cover" request parameter; onLiveCreated falls back to the
     * anchor avatar thumbnail when it is empty.
     */
    private String coverUrl;

    LiveExitDialog exitDialog;
    private int unusedCount = 0;
    /**
     * Start of the live in whole seconds since the epoch, set at the end of onLiveCreated and sent
     * as ctime in the stop summary.
     */
    private int startTime;
    private ChatDetailDialog userInfoDialog = null;
    private LiveRealNameDialog realNameDialog;
    /**
     * filePercent (0–100) and fileTotalMs are the latest values from onFileProgress;
     * getMusicPosition combines them.
     */
    private float filePercent;
    /**
     * Initial slider values handed to the music control layout when its dialog is first built.
     */
    private float musicProgress = 50.0f;
    private float soundProgress = 50.0f;
    Dialog musicListDialog;
    MusicListLayout musicListLayout;//音乐列表容器
    /**
     * Result of the last MediaSdk open call; isMusicPlaying requires it together with musicPaused
     * being false.
     */
    boolean musicOpened;
    Dialog musicCtrlDialog;                                  //音乐控制界面
    private int fileTotalMs;

    MusicCtrlLayout musicCtrlLayout;
    boolean musicPaused;

    /**
     * Guards startPush and stopPush so a stream is opened or closed only once per transition.
     */
    private boolean rtmpOpened = false;//推流
    String rtmpUrl = null;

    /**
     * Snapshot list handed to livingView; refreshChatMessages refills it from the presenter each
     * time.
     */
    private List<Object> chatMessages = new ArrayList<>();
    private List<String> topicTags = new ArrayList<>();
    /**
     * Time of the last low-bitrate toast, used to throttle that toast to at most one per 60
     * seconds.
     */
    private long lastBitrateWarnTime;
    LiveReadyBean readyBean;
    /**
     * Passed to the stop summary view in stopLive; it starts at 0.
     */
    int hotCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveScreens.watch();
        setContentView(R.layout.activity_live_author);

        // Keeps the screen on for the whole activity so the camera preview and push aren't
        // interrupted by the display sleeping.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Calls play(null) on the shared playlist and loads the music cache from the database;
        // onDestroy clears that cache.
        MusicPlaylist.getInstance().play(null);

        MusicCache.getInstance().loadFromDb();

        getModel(UmengSetup.class).recordEvent(this, "preSeedingPage");
        shareManager = getModel(ShareManager.class);
        userManager = getModel(UserManager.class);
        cloudManager = getModel(CloudMessageManager.class);
        roomManager = LiveRoomManager.getInstance();
        chatPresenter = getModel(ChatRoomPresenter.class);
        giftManager = GiftManager.getInstance();
        withdrawManager = getModel(WithdrawManager.class);
        rootLayout = (RelativeLayout) findView(R.id.rl_parent);


        // Extras are read after the managers are fetched but before the ready view is filled in at
        // the end of onCreate.
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        topic = intent.getStringExtra(EXTRA_TOPIC);
        hidden = intent.getBooleanExtra(EXTRA_HIDE, false);
        readyView = (LiveReadyView) findView(R.id.vv_live_ready);
        readyView.setOnClickListener(this);
        livingView = (LivingAuthorView) findView(R.id.vv_living_author);

        // initMediaView must run before syncViewStates, because syncViewStates reads the camera
        // and beauty flags from mediaView.
        initMediaView();

        initTopicTags();

        syncViewStates();

        userManager.fetchUserInfo((ShareListener) null);

        // Starts on the ready screen; onLiveCreated later hides it and shows livingView.
        initVisibility();
        if (!TextUtils.isEmpty(title)) {
            readyView.setTitle(title);
        }
        if (!TextUtils.isEmpty(topic)) {
            readyView.setTopic(topic);
        }
        readyView.setLittleVideoHidden(hidden);

        // Registration is needed for OnMainEvent to receive events; onDestroy unregisters it.
        EventBusManager.getInstance().register(this);

        //音乐下载管理器
        MusicDownloader.getInstance().start();

    }

    /**
     * Left empty, so a second launch intent does not replace the title, topic or hide flag read in
     * onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    public MediaViewWrapper getMediaView() {
        return mediaView;
    }

    private void initMediaView() {
        Log.i("pushlog", "===initMediaView    mCameraViewWrapper.setAspectRatio   ...  setRecording ===");
        mediaView = (MediaViewWrapper) findView(R.id.camera);
        // Uses the full screen width and height as the preview aspect ratio, starts on the front
        // camera with the beauty filter on, and keeps recording off until startPush.
        mediaView.setAspectRatio(DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this));
        mediaView.setCameraFront(true);

        mediaView.setBeautyFilter(true);
        mediaView.setRecording(false);

        mediaInfoButton = (TextView) findView(R.id.tv_media);
        mediaInfoButton.setOnClickListener(this);
        mediaInfoText = (TextView) findView(R.id.tv_media_message);

        //SDK和推流信息显示
        if (!ApiConfig.enableLog) {
            mediaInfoButton.setVisibility(View.GONE);
            mediaInfoText.setVisibility(View.GONE);
        } else {
            mediaInfoButton.setVisibility(View.VISIBLE);
            mediaInfoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the camera and beauty flags from mediaView into both the ready view and the living
     * view, so the controls start out matching the camera setup.
     */
    private void syncViewStates() {
        readyView.setCameraVisible(mediaView.hasCameraFront());
        readyView.setBeautyEnabled(mediaView.getBeautyFilter());
        livingView.setCameraVisible(mediaView.hasCameraFront());
        livingView.setMusicVisible(mediaView.getBeautyFilter());
    }

    private void initTopicTags() {
        topicTags.add("＃莽荒纪＃");
        topicTags.add("#莽荒纪#");
    }

    private void initVisibility() {
        readyView.setVisibility(View.VISIBLE);
        livingView.setVisibility(View.GONE);
    }

    /**
     * Result of room creation: a null live info means creation failed, so the ready buttons are
     * reset and state stays IDLE. Otherwise it switches to LIVING and cancels both state-check
     * messages.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    final void onLiveCreated() {
        if (roomManager.getLiveInfo() == null) {
            readyView.resetButtons();
            showToast("直播创建失败");
            return;
        }
        state = STATE_LIVING;
        handler.removeMessages(MSG_STATE_CHECK_A);
        handler.removeMessages(MSG_STATE_CHECK_B);

        readyView.setVisibility(View.GONE);
        livingView.setVisibility(View.VISIBLE);
        UserInfoBean bean = new UserInfoBean();
        // Integer.parseInt throws NumberFormatException unless the user uid is a decimal integer
        // string, so a logged-in user with a numeric uid is a precondition here and in stopLive.
        bean.setUid(Integer.parseInt(userManager.getUser().uid));
        bean.setAvatarthumb(userManager.getUser().avatarthumb);
        bean.setNickname(userManager.getUser().nickname);
        bean.setIsauthentication(userManager.getUser().isauthentication);
        bean.setCity(roomManager.getLiveInfo().getAnchor_info().getCity());
        bean.setLevel(userManager.getUser().level);
        roomManager.getLiveInfo().setCover(TextUtils.isEmpty(coverUrl) ? roomManager.getLiveInfo().getAvatarthumb() : coverUrl);

        // Seeds the accumulated withdrawal amount from the cached pay info, or 0 when none is
        // cached, and then requests a refresh through WithdrawAmountTask.
        roomManager.getLiveInfo().setAccumulatewithdrawalsamount(withdrawManager.getCachedPayInfo() == null ? 0 : withdrawManager.getCachedPayInfo().getAccumulatewithdrawalsamount());

        withdrawManager.requestPayInfo(new WithdrawAmountTask(this, null, 0));

        livingView.initLive(bean, roomManager.getLiveInfo().getRoom_id(), withdrawManager.getCachedPayInfo() == null ? 0 : withdrawManager.getCachedPayInfo().getAccumulatewithdrawalsamount());
        // Before joining the room, clears the gift-list listener and the top-user list and
        // refreshes the chat view, so the new live starts without leftover data.
        GiftManager.getInstance().cancelGiftListListener();
        roomManager.clearTopUsers();
        refreshChatMessages();

        joinRoom(roomManager.getLiveInfo().getRoom_id());

        startTime = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Synchronized on the activity, the same monitor onChatJoined uses. JoinRoomCallback is given
     * the room id so its result can be tied to this room.
     */
    synchronized void joinRoom(String roomId) {
        chatPresenter.joinChatRoom(roomId, new JoinRoomCallback(this, null, 0, roomId));
    }

    final void loadRoomStatus() {
        roomManager.sendRoomStatusRequest(new LiveStateCallback(this));
    }

    private boolean initialized;

    /**
     * The initialized flag makes this run only once per activity, even if the join succeeds again.
     * It enables input, empties the presenter's message list and adds the first living-room
     * notice, if one exists, as a system message.
     */
    public void onChatJoined() {
        synchronized (this) {
            if (!initialized) {
                livingView.setInputEnabled(true);
                chatPresenter.getMessages().clear();
                // Each link in the chain is null-checked and the list must be non-empty before
                // get(0) is called.
                if (cloudManager.getMessages() != null && cloudManager.getMessages().getCloudNoticLivingRooMessage() != null && cloudManager.getMessages().getCloudNoticLivingRooMessage().getNotic_livingroo().size() > 0) {
                    chatPresenter.addMessage(new RongSystemMessage(cloudManager.getMessages().getCloudNoticLivingRooMessage().getNotic_livingroo().get(0)));
                }
                initialized = true;
            }
        }
    }

    /**
     * Copies the presenter's messages into chatMessages instead of handing over the presenter's
     * own list, so livingView always gets a fresh snapshot.
     */
    public void refreshChatMessages() {
        chatMessages.clear();
        chatMessages.addAll(chatPresenter.getMessages());
        livingView.refreshChat(chatMessages, chatPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaView.onResume();
        livingView.onResumeLive();
        // Returning from BACKGROUND resumes the push and reports foreground status 2, which also
        // cancels the heartbeat. From any other state the ready view is asked to resume a pending
        // start instead.
        if (state == STATE_BACKGROUND) {
            mediaView.pushResume();
            Checks.log("直播中返回前台");
            reportOstatus(2);
        } else {
            readyView.resumePendingStart();
        }

        // IDLE and STOPPED are left as they are, so only a running live returns to LIVING.
        if (state != STATE_IDLE && state != STATE_STOPPED) state = STATE_LIVING;
    }

    /**
     * A status of 1 schedules MSG_HEARTBEAT after 600000 ms (10 minutes); any other value cancels
     * it. This happens before the null checks, so the timer changes even when no live info exists
     * and nothing is sent.
     */
    private void reportOstatus(int ostatus) {
        if (ostatus == 1)
            handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, 600000);
        else
            handler.removeMessages(MSG_HEARTBEAT);

        if (userManager == null || userManager.getUser() == null || roomManager == null || roomManager.getLiveInfo() == null)
            return;
        //状态：1-后台；2-前台
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", userManager.getUser().uid);
        params.put("live_id", roomManager.getLiveInfo().getRoom_id());
        params.put("ostatus", "" + ostatus);

        // Sends uid, live_id and ostatus to roomManager.anchorLeave; the result goes to
        // LeaveInfoReportCallback.
        roomManager.anchorLeave(params, new LeaveInfoReportCallback(this));
    }

    @Override
    protected void onPause() {
        // The media view is paused first. The push is paused and background status 1 is reported
        // only while LIVING.
        mediaView.onPause();
        super.onPause();
        if (state == STATE_LIVING) {
            mediaView.pushPause();
            Checks.log("直播中进入后台");
            reportOstatus(1);
        }

        // A running live becomes BACKGROUND; IDLE and STOPPED are kept, so pausing on the ready
        // screen or after a stop changes nothing.
        if (state != STATE_IDLE && state != STATE_STOPPED) state = STATE_BACKGROUND;
    }

    /**
     * Flips the recording flag on mediaView based on its current value.
     */
    private void toggleRecording() {
        boolean isRecording = mediaView.getRecording();
        mediaView.setRecording(!isRecording);
    }

    @Override
    public void onBackPressed() {
        // During a live, back first falls through to default handling if the stop summary is
        // already shown. Otherwise it stops music if music is playing, and only then opens the
        // exit confirmation, so back never ends a live directly.
        if (isLiveRunning()) {
            if (stopView != null) {
                super.onBackPressed();
                return;
            }
            if (livingView.isMusicPlaying()) {
                livingView.stopMusic();
                return;
            }
            showExitDialog();
            return;
        } else {
            finish();
            overridePendingTransition(0, R.anim.activity_in_down);
        }
        super.onBackPressed();
    }

    /**
     * Any earlier dialog is dismissed and dropped before a new one is built, so only one exit
     * dialog exists at a time.
     */
    public void showExitDialog() {
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        }
        getModel(UmengSetup.class).recordEvent(this, "record_stopbutton_click");

        exitDialog = new LiveExitDialog(this);
        // The close button gets a CloseButtonClickListener that holds this activity.
        exitDialog.findViewById(R.id.tv_close).setOnClickListener(new CloseButtonClickListener(this));
        exitDialog.show();
    }

    /**
     * Without live info or a room id there is nothing to summarise, so the activity just finishes
     * with the slide-down exit animation.
     */
    public void stopLive() {
        if (roomManager.getLiveInfo() == null || roomManager.getLiveInfo().getRoom_id() == null) {
            finish();
            overridePendingTransition(0, R.anim.activity_in_down);
            return;
        }
        // Leaves the chat room only while running and marks the state STOPPED. Because releaseAll
        // checks isLiveRunning, the room is not quit a second time when finish runs later.
        if (isLiveRunning()) {
            if (roomManager.getLiveInfo() != null) {
                chatPresenter.quitChatRoom(roomManager.getLiveInfo().getRoom_id());
            }
            state = STATE_STOPPED;
        }
        // Cancels the 3-minute stream-break timer so it cannot fire after the live has ended.
        handler.removeMessages(MSG_BREAK_TIMEOUT);

        // Builds the summary from the user and live info. ctime and etime are both in seconds: for
        // example, startTime 1000 and a current time of 4600000 ms give etime 4600, which is 3600
        // seconds after the start.
        LiveAuthorInfoBean bean = new LiveAuthorInfoBean();
        stopRequested = true;
        bean.setUid(Integer.parseInt(userManager.getUser().uid));
        bean.setAvatarthumb(userManager.getUser().avatarthumb);
        bean.setNickname(userManager.getUser().nickname);
        bean.setHearts_count(roomManager.getLiveInfo().getHearts_count());
        bean.setIsauthentication(userManager.getUser().isauthentication);
        bean.setAudience_count(roomManager.getLiveInfo().getAudience_count());
        bean.setCtime(startTime);
        bean.setEtime(System.currentTimeMillis() / 1000);
        bean.setRoom_id(roomManager.getLiveInfo().getRoom_id());
        bean.setAccumulatewithdrawalsamount(roomManager.getLiveInfo().getAccumulatewithdrawalsamount());
        bean.setProfit(roomManager.getLiveInfo().getProfit());
        bean.setLevel(userManager.getUser().level);
        hideKeyboardByIMM(rootLayout);

        // Old summary and network-broken overlays are removed before the new summary is added, so
        // the root layout never holds two of them.
        rootLayout.removeView(this.stopView);
        rootLayout.removeView(this.netBrokenView);
        stopView = new LiveStopViewNew(this, 1, bean);
        stopView.setHotCount(hotCount);
        rootLayout.addView(stopView);
        // Notifies listeners and closes the living view, then schedules the music close with
        // errorNo 1 and requests the room user data through LiveAuthorInfoCallback.
        onLiveStopped();
        closeMusic(false, "", 0, 1);
        roomManager.sendRoomUserRequest(new LiveAuthorInfoCallback(this));
    }


    /**
     * Toggles the beauty filter, shows the matching toast, and copies the new flag into both views
     * before recording the analytics event.
     */
    public void toggleBeauty() {
        Log.i("pushlog", "===changeBeauty    mCameraViewWrapper.setBeautyFilter===");
        mediaView.setBeautyFilter(!mediaView.getBeautyFilter());
        if (mediaView.getBeautyFilter()) {
            showToast(R.mipmap.r_android_create_prompt_beauty, "美颜已开启");
        } else
            showToast(R.mipmap.r_android_create_prompt_beauty_close, "美颜已关闭");
        readyView.setBeautyEnabled(mediaView.getBeautyFilter());
        livingView.setMusicVisible(mediaView.getBeautyFilter());
        getModel(UmengSetup.class).recordEvent(this, "record_prepare_beauty_click");
    }

    public void switchCamera() {
        Log.i("pushlog", "===changeCamera    mCameraViewWrapper.setCameraFront===");
        // Switches to the other camera; the camera visibility in the views is not re-synced here.
        mediaView.setCameraFront(!mediaView.getCameraFront());
        showToast(R.mipmap.r_android_live_prompt_camera_change, "摄像头切换");
    }

    /**
     * Flips micMuted and applies it to mediaView; the same flag is then passed to
     * livingView.setMusicEnabled.
     */
    public void toggleMic() {
        if (micMuted) {
            micMuted = false;
            showToast(R.mipmap.r_android_live_prompt_voice, "麦克风开启");
        } else {
            micMuted = true;
            showToast(R.mipmap.r_android_live_prompt_voice_close, "麦克风关闭");
        }
        mediaView.setMicMute(micMuted);
        livingView.setMusicEnabled(micMuted);
        getModel(UmengSetup.class).recordEvent(this, "record_mute_click");
    }

    /**
     * Opens the video recorder with the current topic and the "live" source tag, then finishes,
     * which runs releaseAll.
     */
    public void openVideoRecorder() {
        VideoRecorderActivity.start(this, topic, "live");
        overridePendingTransition(R.anim.activity_in_left, 0);
        finish();
    }

    /**
     * Flips the flag read by submitLiveStart and updates the location indicator on the ready view.
     */
    public void toggleLocation() {
        if (locationEnabled) {
            locationEnabled = false;
            showToast("定位已关闭");
        } else {
            locationEnabled = true;
            showToast("定位已开启");
        }

        this.readyView.setLocationShown(locationEnabled);
    }

    @Override
    public void onClick(View view) {
        // Repeated fast taps are dropped before the click is handled.
        if (MiscUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            // Tapping the ready view background only hides the soft keyboard.
            case R.id.vv_live_ready: {
                hideKeyboardByIMM(rootLayout);
                break;
            }
            // Shows or hides the debug text and sets the button label to the opposite action.
            case R.id.tv_media: {
                if (mediaInfoText.getVisibility() == View.VISIBLE) {
                    mediaInfoText.setVisibility(View.GONE);
                    mediaInfoButton.setText("打开");
                } else {
                    mediaInfoText.setVisibility(View.VISIBLE);
                    mediaInfoButton.setText("关闭");
                }
                break;
            }
        }
    }

    /**
     * Writes is_open into the caller's map, so the request always carries it. For example, with
     * location enabled and cover "a.jpg", is_open is "1" and coverUrl becomes the fixed prefix
     * plus "a.jpg".
     */
    public void submitLiveStart(Map<String, String> params) {
        if (locationEnabled) {
            params.put("is_open", "1");
        } else {
            params.put("is_open", "0");
        }
        LiveStats.reportCreateLive(0, "开启直播");
        if (params.containsKey("cover")) {
            coverUrl = "http://covers.example/" + params.get("cover");
        }
        // The same params map is handed to LiveStartCallback along with this activity.
        roomManager.createInteractLive(params, new LiveStartCallback(this, params));
    }

    /**
     * tt is the new stream state and code is an error code; the error checks below run regardless
     * of which state branch matched.
     */
    @Override
    public void onStateChanged(String addr, int fd, int tt, int code) {
        if (tt == PlayerEnums.StreamState.StateBeginLive.getValue()) {

            // Live begin or resumed live cancels any pending MSG_BREAK_TIMEOUT; removeMessages
            // drops every queued message with that code.
            Dispatcher.instance.post(0, 0, new LiveAuthorNoopTask(this));
            handler.removeMessages(MSG_BREAK_TIMEOUT);
        } else if (tt == PlayerEnums.StreamState.StateBitrateLow.getValue()) {
            // Shows the low-bitrate toast at most once per 60000 ms, however often the SDK reports
            // low bitrate.
            if (System.currentTimeMillis() - lastBitrateWarnTime > 60000) {
                lastBitrateWarnTime = System.currentTimeMillis();
                showToast("网太烂啦,换个网络直播吧");
            }
        } else if (tt == PlayerEnums.StreamState.StateBreak.getValue()) {
            // A stream break queues MSG_BREAK_TIMEOUT for 180000 ms (3 minutes); reaching the
            // begin or live state first cancels it.
            handler.sendEmptyMessageDelayed(MSG_BREAK_TIMEOUT, 3 * 60 * 1000);
        } else if (tt == PlayerEnums.StreamState.StateLive.getValue()) {
            handler.removeMessages(MSG_BREAK_TIMEOUT);
        }

        // On an abort or decode error, background music is closed with errorNo 6. Then
        // CreateFailedTask is posted if the live never started, or LiveAuthorRefreshTask if it is
        // running.
        if (code == PlayerEnums.ErrorCode.Error_Abort.getValue()
                || code == PlayerEnums.ErrorCode.Error_Decode.getValue()) {
            closeMusic(false, "", 0, 6);
            if (!isLiveRunning()) {
                Dispatcher.instance.post(0, 0, new CreateFailedTask(this));
            } else {
                Dispatcher.instance.post(0, 0, new LiveAuthorRefreshTask(this));
                Checks.log("onStateChanged  直播ing 异常");
            }
        }
        Checks.log("onStateChanged url=" + addr + ", fr=" + fd + ", to=" + tt + ", code=" + code);
    }


    /**
     * Queues the statistics string as MSG_PUSH_STATS on handler.
     */
    @Override
    public void onPushStatistics(String info) {
        Message msg = Message.obtain();
        msg.what = MSG_PUSH_STATS;
        msg.obj = info;
        handler.sendMessage(msg);
    }

    /**
     * Always closes any current background music before opening the new path. musicOpened stores
     * the open result and is returned; errorNo is only logged.
     */
    public boolean openMusic(String path, int errorNo) {
        Log.i("pushlog", "================open music, url=" + path + "close last error=" + errorNo);
        boolean closeResult = MediaSdk.closeBackgroudMusic();
        Log.i("pushlog", "================open music, url=" + path + " error=" + errorNo);
        musicOpened = MediaSdk.openBackgroudMusic(path);
        Log.i("pushlog", "================openMusic closeResult:" + closeResult + "  openResult:" + musicOpened + " error=" + errorNo);
        return musicOpened;
    }

    public boolean isMusicPlaying() {
        return musicOpened && !musicPaused;
    }

    public boolean isMusicOpened() {
        return musicOpened;
    }

    public boolean isMusicPaused() {
        return musicPaused;
    }

    /**
     * Closes background music through MediaSdk and returns the SDK result; errorNo is only written
     * to the log.
     */
    public boolean closeMusic(int errorNo) {
        Log.i("pushlog", "================close music error=" + errorNo);
        boolean closeResult = MediaSdk.closeBackgroudMusic();
        Log.i("pushlog", "================closeMusic result:" + closeResult + " errorNo=" + errorNo);
        return closeResult;
    }

    /**
     * Logs the current musicPaused value and returns the SDK pause result.
     */
    public boolean pauseMusic() {
        Checks.log("pauseMusic result:" + musicPaused);
        return MediaSdk.pauseBackgroudMusic();
    }

    public boolean resumeMusic() {
        return MediaSdk.resumeBackgroudMusic();
    }

    /**
     * Sets the background-music volume in MediaSdk; setMicVolume below sets the microphone volume
     * through a separate call.
     */
    public void setMusicVolume(float value) {
        MediaSdk.adjustBackgroudMusicVolume(value);
        Checks.log("adjustBackgroudMusicVolume" + value);
    }

    public void setMicVolume(float value) {
        MediaSdk.adjustBackgroudMusicMicVolume(value);
        Checks.log("adjustBackgroudMusicMicVolume" + value);
    }

    /**
     * Turns looping of the background track on or off.
     */
    public void cycleMusic(boolean cycle) {
        Checks.log("cycleBackgroudMusic result:" + MediaSdk.cycleBackgroudMusic(cycle));
    }

    /**
     * Position in ms from the last file progress, using a 0–100 percent: 200000 ms at 25.0 gives
     * 200000 * 25.0 / 100 = 50000.
     */
    public long getMusicPosition() {
        return (long) (fileTotalMs * filePercent / 100);
    }

    public long getMusicTotal() {
        return fileTotalMs;
    }

    @Override
    public void onPlaybackProgress(int totalSize, int totalMs, float precent) {
        Checks.log("onPlaybackProgress totalSize:" + totalSize + " totalMs:"
                + totalMs + " progress:" + precent);
    }

    @Override
    public void onFileProgress(int state, int totalSize, int totalMs, float precent) {
        Checks.log("onFileProgress state:" + state + " totalSize:" + totalSize
                + " totalMs:" + totalMs
                + " precent:" + precent);
        // Stores percent and total before posting PlayStateChangeTask, so code run by that task
        // can read the latest position.
        this.filePercent = precent;
        this.fileTotalMs = totalMs;

        Dispatcher.instance.post(0, 0, new PlayStateChangeTask(this, state));
    }

    @Override
    public void onTakeOnePictureOk(String path) {
        Checks.log("onTakeOnePictureOk s:" + path);
    }

    @Override
    public void onUploadStatistics(String url, String info) {
    }

    @Override
    public void onMp4WriteProgress(int progress) {
    }

    /**
     * Dispatches event code 32784 on both the application event bus and EventBusManager, then
     * closes the living view and hides the music list.
     */
    public void onLiveStopped() {
        FLApplication.getInstance().getEventBus().dispatch(32784, null, null);
        EventBusManager.getInstance().post(new EventMessage(32784));
        livingView.onLiveClosed();
        MusicListContainerFragment.hideMusicList(this);
    }

    /**
     * Each ChatRoomView callback below puts its payload on handler under its own MSG_ code instead
     * of updating views here.
     */
    @Override
    public void onMessageAdded() {
        handler.sendEmptyMessage(MSG_MESSAGE_ADDED);
    }

    @Override
    public void onUserListChanged() {
        handler.sendEmptyMessage(MSG_USER_LIST);
    }

    @Override
    public void onNoticeText(String content) {
        Message msg = Message.obtain();
        msg.what = MSG_NOTICE;
        msg.obj = content;
        handler.sendMessage(msg);
    }

    @Override
    public void onRoomInfoChanged(LiveMessageInfoChangeBean s) {
        Message msg = Message.obtain();
        msg.what = MSG_ROOM_INFO;
        msg.obj = s;
        handler.sendMessage(msg);
    }

    @Override
    public void onUserGagged(LiveMessageUserGag info) {
        Message msg = Message.obtain();
        msg.what = MSG_USER_GAG;
        msg.obj = info;
        handler.sendMessage(msg);
    }

    @Override
    public void onGiftListUpdated(List<LiveMessageGiftInfoBean.LiveGiftaryBean> giftary) {
        Message msg = Message.obtain();
        msg.what = MSG_GIFT_LIST;
        msg.obj = giftary;
        handler.sendMessage(msg);
    }

    @Override
    public void onGiftListAppended(List<LiveMessageGiftInfoBean.LiveGiftaryBean> giftary) {

    }

    @Override
    public void onAccumulatedAmount(int amount) {

        Message msg = Message.obtain();
        msg.what = MSG_PROFIT;
        msg.obj = amount;
        handler.sendMessage(msg);
    }

    /**
     * Stores profit straight on the live info rather than going through handler; stopLive later
     * copies this value into the summary.
     */
    @Override
    public void onProfitChanged(int profit) {
        if (roomManager.getLiveInfo() != null)
            roomManager.getLiveInfo().setProfit(profit);
    }

    /**
     * The closed room's id is sent as MSG_ROOM_CLOSED.
     */
    @Override
    public void onRoomClosed(String roomId) {
        Message msg = Message.obtain();
        msg.what = MSG_ROOM_CLOSED;
        msg.obj = roomId;
        handler.sendMessage(msg);
    }

    @Override
    public void onRankingChanged(int ranking) {
        Message msg = Message.obtain();
        msg.what = MSG_RANKING;
        msg.obj = ranking;
        handler.sendMessage(msg);
    }

    /**
     * Queues MSG_STONE with no payload; onStoneMessage queues its string under MSG_TIP.
     */
    @Override
    public void onStateChanged2() {
        handler.sendEmptyMessage(MSG_STONE);
    }

    @Override
    public void onUserJoined(UserInfoBean user) {
        Message msg = Message.obtain();
        msg.what = MSG_USER_JOINED;
        msg.obj = user;
        handler.sendMessage(msg);
    }

    @Override
    public void onStoneMessage(String rate) {
        Message msg = Message.obtain();
        msg.what = MSG_TIP;
        msg.obj = rate;
        handler.sendMessage(msg);
    }

    @Override
    public void onTipMessage(String s) {
    }

    /**
     * Wraps the sender and text in a DanMuBean so handler receives a single object under
     * MSG_DANMU.
     */
    @Override
    public void onFlyMessage(UserInfoBean sender, String message) {
        DanMuBean danMuBean = new DanMuBean();
        danMuBean.userInfoBean = sender;
        danMuBean.content = message;

        Message msg = Message.obtain();
        msg.what = MSG_DANMU;
        msg.obj = danMuBean;
        handler.sendMessage(msg);
    }

    /**
     * Set to true in stopLive once the summary is being built.
     */
    boolean stopRequested;


    /**
     * Runs only while no stream is marked open. If the view is still recording, recording stops
     * and the URL is closed before the new open. The third argument is not read.
     */
    void startPush(String url, int quality, int ignored) {
        Log.i("pushlog", "-----------------请求推流 url=" + url);
        if (!rtmpOpened) {
            if (mediaView.getRecording()) {
                Log.i("pushlog", "-----------------开始推流  关闭上次推流 begin");
                mediaView.setRecording(false);
                mediaView.close(url);
            }
            // Opens the URL with an empty second argument and the given quality, then starts
            // recording and marks the stream open.
            mediaView.open(url, "", quality);
            mediaView.setRecording(true);
            rtmpOpened = true;
            Log.i("pushlog", "-----------------开始推流end");
        }

    }

    /**
     * Mirrors startPush: runs only when a stream is marked open, stops recording if it is active,
     * closes the URL and clears rtmpOpened.
     */
    final void stopPush(String url, int errorNo) {
        Log.i("pushlog", "-----------------请求关闭直播 isOpenRTMP=" + rtmpOpened + " error=" + errorNo);
        if (rtmpOpened) {
            if (mediaView.getRecording()) {
                Log.i("pushlog", "-----------------关闭流   1" + " error=" + errorNo);
                mediaView.setRecording(false);
            }
            mediaView.close(url);
            rtmpOpened = false;
            Log.i("pushlog", "-----------------关闭流end" + " error=" + errorNo + "------");
        }
    }

    /**
     * When needPush is true, rtmpUrl is copied from readyBean, so readyBean must already be set.
     * The work itself is posted as DelayedCallTask, and url is not read.
     */
    void closeMusic(boolean needPush, String url, int tag, int errorNo) {
        if (needPush) {
            rtmpUrl = readyBean.getRtmp_url();
        }
        Dispatcher.instance.post(0, 2, new DelayedCallTask(this, needPush, tag, errorNo));
    }

    /**
     * Full teardown run from finish(): it leaves the chat room if the live is running, releases
     * the room manager and closes music with errorNo 2. It then detaches the media listener before
     * destroying the view, so no SDK callback reaches a destroyed view, and unhooks the presenter.
     */
    private void releaseAll() {
        if (isLiveRunning()) {
            if (roomManager.getLiveInfo() != null) {
                chatPresenter.quitChatRoom(roomManager.getLiveInfo().getRoom_id());
            }
            state = STATE_STOPPED;
        }
        if (exitDialog != null) exitDialog.unregisterNotify();
        livingView.onLeave();
        roomManager.release();
        closeMusic(false, "", 0, 2);
        mediaView.setListener(null);
        mediaView.onDestroy();
        chatPresenter.setView(null);
        // A null token removes every pending message and callback, including the heartbeat and
        // break timers.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * LIVING and BACKGROUND both count as running, so a live paused in the background is still
     * treated as active.
     */
    final boolean isLiveRunning() {
        return state == STATE_LIVING || state == STATE_BACKGROUND;
    }

    @Override
    protected void onDestroy() {
        // Clears the music cache and stops the downloader started in onCreate, then unregisters
        // from EventBusManager.
        super.onDestroy();
        MusicCache.getInstance().clear();
        MusicDownloader.getInstance().stop();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * releaseAll runs after super.finish(), so every path that finishes the screen, including
     * openVideoRecorder and stopLive, releases the stream and room.
     */
    @Override
    public void finish() {
        super.finish();
        releaseAll();
    }

    /**
     * Runs on the main thread and ignores null events or events arriving while the activity is
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage message) {
        if (message == null) return;

        if (isFinishing()) return;
        if (message.n_message == 32870) {
            // 打开用户资料
            if (userInfoDialog == null) {
                userInfoDialog = new ChatDetailDialog(this, 2);
            }
            UserInfoBean user = (UserInfoBean) message.obj;
            userInfoDialog.setTargetUser(user);
            userInfoDialog.show();
        } else if (UnreadBadgeFormatter.isGroupOneCode(message.n_message)) {
            if (livingView != null) {
            }
        } else if (UnreadBadgeFormatter.isGroupTwoCode(message.n_message)) {
            if (livingView != null) {
            }
        } else if (message.n_message == 32808) {
            // An m_arg0 of 0 shows the network-broken overlay only while the live is running. Any
            // other value stops its countdown and removes it.
            int netState = message.m_arg0;
            if (netBrokenView == null) {
                netBrokenView = new LiveAuthorNetBrokenView(this);
            }

            if (netState == 0) {//断网
                if (isLiveRunning()) {
                    netBrokenView.setOnNetWorkStopListener(new LiveAuthorNetBrokenListener(this));
                    netBrokenView.startCountdown();
                    // The overlay is removed before being added back at full size, because adding
                    // a view that already has a parent throws IllegalStateException.
                    rootLayout.removeView(netBrokenView);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    rootLayout.addView(netBrokenView, layoutParams);
                }
            } else { //网络恢复
                // netBrokenView is created above even on this branch, so stopCountdown is never
                // called on null.
                netBrokenView.stopCountdown();
                rootLayout.removeView(netBrokenView);
            }
        } else if (message.n_message == 32776) {
            // 点赞
            if (roomManager != null && roomManager.getLiveInfo() != null) {
                // Adds one heart. From 100000 up the count is shown divided by 10000 with a 万
                // suffix, so 123456 becomes "12.3456万"; below that the plain number is shown.
                roomManager.getLiveInfo().setHearts_count(roomManager.getLiveInfo().getHearts_count() + 1);
                if (roomManager.getLiveInfo().getHearts_count() >= 100000) {
                    livingView.setHeartCount(roomManager.getLiveInfo().getHearts_count() / 10000f + "万");
                } else
                    livingView.setHeartCount(roomManager.getLiveInfo().getHearts_count() + "");
            }
        } else if (message.n_message == 32897 && isLiveRunning()) {
            // Attaches music to the living view, but only while the live is running.
            livingView.attachMusic();
        }

    }

    /**
     * Any error from the analytics call is swallowed so that it cannot stop the music list from
     * opening.
     */
    public void onMusicListClick() {
        try {
            //友盟统计事件：直播弹出音乐列表
            getModel(UmengSetup.class).recordEvent(this, "record_music_click");

        } catch (Throwable e) {
        }
        showMusicListDialog();
    }

    public void onMusicCtrlClick() {
        showMusicCtrlDialog();
    }

    /**
     * Dismisses the music list only if it exists and is showing.
     */
    public void dismissMusicList() {
        if (musicListDialog != null && musicListDialog.isShowing()) {
            musicListDialog.dismiss();
        }
    }

    public void showEarphoneTip() {
        showToast("插上耳机效果更佳");
    }

    /**
     * The dialog and its MusicListLayout are built on first use and reused afterwards. The layout
     * receives the dialog so it can close it.
     */
    private void showMusicListDialog() {

        //初始化dialog
        if (musicListDialog == null) {
            musicListDialog = new Dialog(LiveAuthorActivity.this, R.style.MusicCtrlDialog);
            musicListDialog.setCanceledOnTouchOutside(true);

            musicListLayout = new MusicListLayout(LiveAuthorActivity.this);
            musicListLayout.setDialog(musicListDialog);

            musicListDialog.setContentView(musicListLayout);

            // Removes the decor padding and sets no dim, so the dialog sits full-width at the
            // bottom of the screen over the live preview.
            Window window = musicListDialog.getWindow();

            //这里的padding用于去除边距
            window.getDecorView().setPadding(0, 0, 0, 0);

            //窗口底部并且水平居中
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setDimAmount(0.0f);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

        }
        musicListDialog.show();
    }

    /**
     * Built once like the music list. The control layout gets handler to post its changes and
     * starts from the 50.0 sound and music values.
     */
    private void showMusicCtrlDialog() {

        //初始化dialog
        if (musicCtrlDialog == null) {
            musicCtrlDialog = new Dialog(LiveAuthorActivity.this, R.style.MusicCtrlDialog);
            musicCtrlDialog.setCanceledOnTouchOutside(true);

            musicCtrlLayout = new MusicCtrlLayout(LiveAuthorActivity.this);
            musicCtrlLayout.setHandler(handler);

            musicCtrlDialog.setContentView(musicCtrlLayout);
            musicCtrlLayout.setSeekBarProgress(soundProgress, musicProgress);

            // Uses the same full-width bottom placement with no dim as the music list dialog.
            Window window = musicCtrlDialog.getWindow();

            //这里的padding用于去除边距
            window.getDecorView().setPadding(0, 0, 0, 0);

            //窗口底部并且水平居中
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setDimAmount(0.0f);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }


        musicCtrlDialog.show();
    }
}

/*
 * Plays back a recorded broadcast. The room named in the intent is entered through
 * LiveRoomManager, the recording is bound to a MediaView and started through MediaSdk, and
 * MediaSdk callbacks drive the seek bar, the remaining-time label and the switch to a stopped view
 * at the end. Much of the work is wrapped in task objects posted through Dispatcher.instance,
 * while push statistics and delayed seek messages go through restartHandler. The mediaBound flag
 * makes startPlayback bind and start only once until releaseMedia clears it. onDestroy reports the
 * watch time, then releases the media, the listeners and the top users.
 */
package com.zendavo.app.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendavo.app.UmengSetup;
import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.UserService;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.live.bean.LiveReStartBean;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.room.ChatRoomPresenter;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.live.view.LiveStopLookerView;
import com.zendavo.app.live.view.LiveTopPersonView;
import com.zendavo.app.live.view.dialog.ShareDialog;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.message.live.chatdetail.ChatDetailDialog;
import com.zendavo.app.stats.LiveStats;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.EventBusManager;
import com.me.relex.api.PlayerEnums;
import com.brarario.android.media.MediaListener;
import com.brarario.android.media.MediaSdk;
import com.brarario.android.media.MediaView;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Dispatcher;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click, seek bar and MediaSdk listener. The seeking flag stops
 * onPlaybackProgress from moving the bar while the user drags it.
 */
public class LiveReStartActivity extends FLActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaListener {
    LiveTopPersonView topPersonView;
    StringBuilder logBuilder = new StringBuilder();

    /**
     * Message code onPushStatistics sends to restartHandler, with the statistics string as the
     * payload.
     */
    private static final int PUSH_STATS_MESSAGE = 0x700;

    private SeekBar progressBar;
    private ImageView shareView;
    private ImageView playView;
    private ImageView closeView;
    private MediaView mediaView;
    private LinearLayout bottomLayout;
    private ImageView logoView;
    private TextView logoText;
    private long beginLiveTime;
    long createTime;
    long startTime;
    LiveReadyBean roomInfo;
    boolean mediaReady;
    /**
     * Recording details. onPlaybackProgress and onDestroy do nothing with them while this is null.
     */
    LiveReStartBean liveInfo;
    TextView mediaToggleView;
    TextView mediaMessageView;
    ImageView parentView;
    RelativeLayout parentLayout;
    ImageView loadingView;
    ImageView loadingAnimView;
    TextView timeView;
    LiveStopLookerView stopView;
    private UserManager userManager;
    private ChatRoomPresenter liveManager;
    private LiveRoomManager roomManager;
    private CloudMessageManager cloudManager;
    /**
     * Set when the begin-live state arrives. A value above 0 in onDestroy means playback began,
     * and it marks the start of the reported watch time.
     */
    private long liveStartMillis;
    /**
     * True from the moment startPlayback binds the view until releaseMedia runs. Bind and start
     * are skipped while it is set.
     */
    boolean mediaBound;
    String playUrl;
    /**
     * Calls the LiveScreens finish helpers before launching. FLAG_ACTIVITY_NEW_TASK allows a
     * non-Activity context to start the screen.
     */
    public static void start(Context context, LiveReadyBean data) {
        LiveScreens.finishLiveLooker();
        LiveScreens.finishLiveRestart();
        Intent intent = new Intent(context, LiveReStartActivity.class);
        intent.putExtra("room_message", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Checks.log("startSelf："+System.currentTimeMillis(), new Object[0]);
        context.startActivity(intent);
    }

    private ShareDialog shareDialog;
    private boolean paused; //暂停状态

    /**
     * Sent 200 ms after a drag ends. Any pending copy is removed first, so only the last drag's
     * message is delivered.
     */
    private static final int SEEK_MESSAGE = 0x800;

    private Handler restartHandler = new RestartHandler(this);

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime = new Date().getTime();
        setContentView(R.layout.activity_live_restart);
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        userManager = getModel(UserManager.class);
        liveManager = getModel(ChatRoomPresenter.class);
        roomManager = LiveRoomManager.getInstance();
        cloudManager = getModel(CloudMessageManager.class);

        roomInfo = (LiveReadyBean) getIntent().getSerializableExtra("room_message");

        // A missing LiveReadyBean or room id shows a toast and finishes. In that case no views are
        // set up and no events or EventBus subscription are registered.
        if (roomInfo == null || roomInfo.getRoom_id() == null) {
            showToast("直播间信息出错!");
            finish();
        } else {
            Checks.log("onCreate："+System.currentTimeMillis(), new Object[0]);
            // Three app event ids are registered, but onEvent acts only on 32792 and lets the
            // others fall to default.
            registerEvents(new int[]{32792});
            registerEvents(new int[]{32803});
            registerEvents(new int[]{32805});
            initViews();
            // Delivers EventMessage posts to OnMainEvent on the main thread. onDestroy unregisters
            // it.
            EventBusManager.getInstance().register(this);
        }

    }


    /**
     * true slides the loading bar from its own position one full width to the right over 800 ms,
     * accelerating and restarting without end. false clears the animation and hides the view.
     */
    void setLoadingAnimating(boolean animating) {
        if (animating) {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,1f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
            animation.setDuration(800);
            animation.setFillAfter(false);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(Animation.INFINITE);
            loadingAnimView.setVisibility(View.VISIBLE);
            loadingAnimView.startAnimation(animation);
        } else {
            loadingAnimView.clearAnimation();
            loadingAnimView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        parentLayout = findView(R.id.vv_parent);
        progressBar = findView(R.id.sb_live);
        progressBar.setOnSeekBarChangeListener(this);
        mediaView = findView(R.id.vv_media);

        shareView = findView(R.id.iv_share);
        bottomLayout = findView(R.id.ll_bottom);
        logoView = findView(R.id.iv_logo);
        logoText = findView(R.id.tv_logo);


        shareView.setOnClickListener(this);

        playView = findView(R.id.iv_play);
        playView.setOnClickListener(this);
        topPersonView = findView(R.id.vv_live_top);
        closeView = findView(R.id.iv_close);
        closeView.setOnClickListener(this);

        mediaToggleView = findView(R.id.tv_media);
        mediaToggleView.setOnClickListener(this);
        mediaMessageView = findView(R.id.tv_media_message);
        timeView = findView(R.id.tv_time);
        parentView = findView(R.id.iv_parent);
        loadingView = findView(R.id.iv_loading);
        loadingAnimView = findView(R.id.iv_loading_anim);
        setLoadingAnimating(true);


        // The media debug toggle and its message view are shown only when ApiConfig.enableLog is
        // true.
        if (!ApiConfig.enableLog) {
            mediaToggleView.setVisibility(View.GONE);
            mediaMessageView.setVisibility(View.GONE);
        } else {
            mediaToggleView.setVisibility(View.VISIBLE);
            mediaMessageView.setVisibility(View.VISIBLE);
        }

        // The avatar is requested only when the room info carries a non-empty thumbnail URL.
        if (!TextUtils.isEmpty(roomInfo.getAvatarthumb())) {
            UserService userService = getModel(UserService.class);
            userService.loadImage(roomInfo.getAvatarthumb(), new RestartAvatarLoadTask(this, null, 0));
        }

        // The listener is set through a static SDK call, and onDestroy clears it by passing null.
        MediaSdk.setListener(this);

        enterRoom();
        // Playback starts here only when the intent already carries a uid, a URL and a positive
        // size and duration.
        if(!TextUtils.isEmpty(roomInfo.getUid())&&!TextUtils.isEmpty(roomInfo.getRtmp_url())&&roomInfo.getTotalSize() > 0&&roomInfo.getTotalDuration()>0) {
            // A size above Integer.MAX_VALUE is passed as 0 instead of being truncated, so
            // 3,000,000,000 becomes 0. parseInt throws if the uid is not decimal.
            startPlayback(Integer.parseInt(roomInfo.getUid()), roomInfo.getRtmp_url(), roomInfo.getTotalSize()>Integer.MAX_VALUE?0:(int)roomInfo.getTotalSize(), roomInfo.getTotalDuration());
        }
    }

    /**
     * Copies the recording details into the top bar, the logo label and the seek bar. The bar's
     * max is the duration, and the time label gets the duration divided by 1000, so 95000 becomes
     * 95. The method also clears paused and restores the playing icon.
     */
    final void updateLiveInfo() {
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setUid(liveInfo.getUid());
        userInfo.setAvatarthumb(liveInfo.getAvatarthumb());
        userInfo.setNickname(liveInfo.getNickname());
        userInfo.setIsfollow(liveInfo.getIs_follow());
        userInfo.setIsauthentication(liveInfo.getAnchor_info().getIsauthentication());
        userInfo.setLevel(liveInfo.getAnchor_info().getLevel());

        // The number label is filled only for a non-zero uid, but it is made visible either way.
        if (liveInfo.getUid() != 0) {
            logoText.setText("要播号:" + liveInfo.getUid());
        }
        logoText.setVisibility(View.VISIBLE);

        topPersonView.bindUser(userInfo, liveInfo.getAudience_count(), 512, liveInfo.getAccumulatewithdrawalsamount());
        topPersonView.setLiveId(liveInfo.getRoom_id());
        topPersonView.fetchLiveInfo();
        topPersonView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        progressBar.setMax(liveInfo.getDuration());
        timeView.setText(DensityUtils.formatTime(liveInfo.getDuration()/1000));

        paused = false;
        playView.setImageResource(R.mipmap.r_android_live_stop);
    }


    boolean liveBegun;
    boolean statsSent;

    @Override
    public void onStateChanged(String url, int from, int to, int code) {

        // On the begin-live state, the time is recorded with both the Date and currentTimeMillis
        // clocks. The gap since startTime is logged and HideRestartViewsTask is posted.
        if (to == PlayerEnums.StreamState.StateBeginLive.getValue()) {
            beginLiveTime = new Date().getTime();
            liveStartMillis = System.currentTimeMillis();
            logBuilder.append("第二时间差"+(beginLiveTime-startTime));
            liveBegun = true;
            // HIDDEN
            Dispatcher.instance.post(0, 0, new HideRestartViewsTask(this));
        }

        if (to == PlayerEnums.StreamState.StateLive.getValue()) {

        }

        // Abort and decode error codes both show the network toast. Every other code is only
        // logged.
        if (code == PlayerEnums.ErrorCode.Error_Abort.getValue()
                || code == PlayerEnums.ErrorCode.Error_Decode.getValue()) {
            showToast("网络异常!");
        }

        Checks.log("onStateChanged url=" + url + ", fr=" + from + ", to=" + to + ", code=" + code, new Object[0]);
    }

    @Override
    public void onPushStatistics(String statisitcs) {
        // The statistics string is forwarded to restartHandler instead of being handled inline.
        // Message.obtain takes a message from the shared pool.
        Message message = Message.obtain();
        message.what = PUSH_STATS_MESSAGE;
        message.obj = statisitcs;

        restartHandler.sendMessage(message);
    }

    @Override
    public void onUploadStatistics(final String key, final String value) {
        Checks.log("key:"+key+"value:"+value, new Object[0]);
    }

    @Override
    public void onPlaybackProgress(final int totalMs, int currentMs, float progress) {
        // Updates are skipped during a drag or before liveInfo exists. progress is a percentage: a
        // duration of 120000 with progress 25 puts the bar at 30000, and a progress of exactly 100
        // calls finishPlayback.
        if (!seeking && liveInfo != null) {
            Checks.log("totalSize:" + totalMs + " totalMs:" + currentMs + " progress:" + progress, new Object[0]);
            int current = (int) (liveInfo.getDuration() * progress / 100);
            int duration = liveInfo.getDuration();
            progressBar.setProgress(current);
            // PROGRESS_LOG
            Dispatcher.instance.post(0, 0, new ProgressLogTask(this, current, duration));
            if (progress == 100) {
                finishPlayback();
            }
        }

    }

    @Override
    public void onFileProgress(int index, int total, int totalMs, float progress) {
    }

    @Override
    public void onTakeOnePictureOk(String imagePath) {

    }

    @Override
    public void onMp4WriteProgress(int progress) {

    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on the same view are dropped before any action.
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_share:
                // Any existing share dialog is dismissed and discarded before a new one is built,
                // so at most one is open. The recording's cover is passed as the share thumbnail.
                LiveStats.reportClickSharePlayback(roomInfo.getRoom_id(),String.valueOf(liveInfo.getUid()));
                if (shareDialog != null) {
                    if (shareDialog.isShowing()) {
                        shareDialog.dismiss();
                    }
                    shareDialog = null;
                }
                LiveInfoBean liveInfo1 = new LiveInfoBean();
                liveInfo1.setRoom_id(liveInfo.getRoom_id());
                liveInfo1.setUid(liveInfo.getUid());
                liveInfo1.setNickname(liveInfo.getNickname());
                liveInfo1.setAvatarthumb(liveInfo.getCover());
                getModel(UmengSetup.class).recordEvent(this, "play_share_click");
                shareDialog = new ShareDialog(this, ShareDialog.MODE_CLOUD);
                shareDialog.setLiveInfo(liveInfo1);
                shareDialog.show();
                break;
            case R.id.iv_play:
                //点击播放
                if (paused) {
                    // paused switches between MediaSdk.resume and MediaSdk.pause, and the play
                    // button's icon is swapped each time.
                    paused = false;
                    playView.setImageResource(R.mipmap.r_android_live_stop);
                    MediaSdk.resume();
                } else { //点击暂停
                    playView.setImageResource(R.mipmap.r_android_live_restart_play);
                    paused = true;
                    // PAUSE
                    MediaSdk.pause();
                }
                break;
            case R.id.tv_media:
                // Toggles the debug media message view and flips the toggle's label to match.
                if (mediaMessageView.getVisibility() == View.VISIBLE) {
                    mediaMessageView.setVisibility(View.GONE);
                    mediaToggleView.setText("打开");
                } else {
                    mediaMessageView.setVisibility(View.VISIBLE);
                    mediaToggleView.setText("关闭");
                }
                break;

        }

    }

    /**
     * The request marks this entry with isrec 1, and RestartInfoCallback receives the response.
     */
    private void enterRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("live_id", roomInfo.getRoom_id());
        params.put("uid", UserSession.getUid());
        params.put("isrec","1");
        Checks.log("intoRoom："+System.currentTimeMillis(), new Object[0]);
        roomManager.enterRoom(params, new RestartInfoCallback(this));
    }

    /**
     * The instance lock serializes callers, and while mediaBound is set every later call does
     * nothing. The actual play call happens in LiveRestartPlayTask, which receives the size,
     * duration, URL and id.
     */
    synchronized void startPlayback(int id, String url, int totalSize, int totalMs) {
        if (!(mediaBound)) {
            mediaView.setAspectRatio(DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this));
            mediaView.bind(id);
            mediaBound = true;
            playUrl=url;
            // STARTPLAY
            Dispatcher.instance.post(0, 2, new LiveRestartPlayTask(this,totalSize,totalMs,url,id));
        }
    }




    private void finishPlayback() {
        // GO_STOP_VIEW
        Dispatcher.instance.post(0, 0, new LiveRestartShowLookerTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The media view follows the activity lifecycle; on pause it is paused before
        // super.onPause.
        mediaView.onResume();
    }

    @Override
    protected void onPause() {
        mediaView.onPause();
        super.onPause();
    }

    /**
     * Posts event 32784 on both the app event bus and EventBusManager, closes any open share or
     * chat dialog, and hides the top bar, bottom controls and close button.
     */
    public void showLiveStopped() {
        FLApplication.getInstance().getEventBus().dispatch(32784, null, null);
        EventBusManager.getInstance().post(new EventMessage(32784));

        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

        if (chatDialog != null) {
            chatDialog.dismiss();
        }

        topPersonView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Checks.log("onProgressChanged" + progress, new Object[0]);

        // REMAIN_TIME_UPDATE
        Dispatcher.instance.post(0, 0, new RemainTimeUpdateTask(this, progress));
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Checks.log("onStartTrackingTouch" + seekBar.getProgress(), new Object[0]);
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Checks.log("onStopTrackingTouch" + seekBar.getProgress(), new Object[0]);
        // 此处拖动时间选择
        seekTo(seekBar.getProgress());
        restartHandler.removeMessages(SEEK_MESSAGE);
        restartHandler.sendEmptyMessageDelayed(SEEK_MESSAGE, 200);
    }

    /*seek 操作*/
    boolean seeking;
    @Override
    public void onEvent(int dataId, Object obj) {
        switch (dataId) {
            // Detaches the stop view and plays again from liveInfo. startPlayback does nothing
            // unless releaseMedia has cleared mediaBound first.
            case 32792:
                parentLayout.removeView(stopView);
                startPlayback(liveInfo.getUid(),liveInfo.getPlay_url(),liveInfo.getSize(), liveInfo.getDuration());
                break;
            default:
                break;
        }
    }

    private void seekTo(int progress) {
        // 此处拖动时间选择
        if (progress == liveInfo.getDuration()) {
            finishPlayback();
        } else {
            // SEEK_PROGRESS
            Dispatcher.instance.post(0, 2, new SeekProgressTask(this,progress));
        }
    }

    /*播放结束操作*/

    final void releaseMedia() {
        // mediaBound is cleared before the close task is posted, so a second call posts nothing.
        if (mediaBound) {
            mediaBound = false;
            // RELEASE
            Dispatcher.instance.post(0, 2, new CloseRestartMediaTask(this));
        }
    }


    @Override
    protected void onDestroy() {
        // Watch time is reported only if playback began and liveInfo is set. Seconds come from
        // integer division, so 90,500 ms reports 90.
        if (liveStartMillis > 0 && liveInfo != null) {
            liveDuration = System.currentTimeMillis() - liveStartMillis;
            LiveStats.reportPlayedPlayback(roomInfo.getRoom_id(), String.valueOf(liveInfo.getUid()), liveStartMillis, (int) (liveDuration/1000));

        }

        // The media is released before the SDK listener is cleared. Then the presenter view, the
        // top users and the EventBus subscription are released.
        releaseMedia();
        MediaSdk.setListener(null);
        liveManager.setView(null);
        roomManager.clearTopUsers();

        /***********************event bus***************************/
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }


    private long liveDuration;

    private ChatDetailDialog chatDialog = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage event) {
        if (event == null) {
            return;
        }
        switch (event.n_message) {
            case 32870:
                // One chat dialog is created and reused on later events. The event payload is cast
                // to UserInfoBean as the target.
                if (chatDialog == null) {
                    chatDialog = new ChatDetailDialog(this, 3);
                }
                UserInfoBean userInfo = (UserInfoBean) event.obj;
                chatDialog.setTargetUser(userInfo);
                chatDialog.show();
                break;
        }
    }
}

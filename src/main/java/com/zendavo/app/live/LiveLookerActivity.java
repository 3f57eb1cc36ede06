/*
 * Runs a viewer's screen for one live room. onCreate checks the launch data, starts the video
 * stream through MediaSdk and asks LiveRoomManager for room details. onRoomInfoReady fills the
 * header and joins the chat room, and onStreamReady reveals the bottom bar and the gift, red
 * packet and dream controls, which hideLiveViews and showLiveViews then toggle for full screen and
 * network loss. Most ChatRoomPresenter callbacks wrap their data in a Message for handler instead
 * of changing views where they arrive. Flags such as mediaBound, liveStarted and dataLoaded record
 * what was started, so cleanup, run from finish, stops playback, reports watch time, leaves the
 * room and quits the chat only for the steps that actually ran.
 */
package com.zendavo.app.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.plugins.inline.InLineView;
import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.ShareManager;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.UserService;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageInfoChangeBean;
import com.zendavo.app.live.bean.LiveMessageUserGag;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.live.bean.LiveShareBeforeInfo;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.chat.ChatListItemAdapter;
import com.zendavo.app.live.gift.LiveGiftListView;
import com.zendavo.app.live.room.ChatRoomPresenter;
import com.zendavo.app.live.room.GiftManager;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.live.view.LiveParentRelativelayout;
import com.zendavo.app.live.view.LiveStopLookerView;
import com.zendavo.app.live.view.LiveTopPersonView;
import com.zendavo.app.live.view.LiveUserView;
import com.zendavo.app.live.view.SpaceItemDecoration;
import com.zendavo.app.live.view.VoteSurface;
import com.zendavo.app.live.view.danmu.DanMuBean;
import com.zendavo.app.live.view.danmu.DanMuQueue;
import com.zendavo.app.live.view.danmu.LiveDanMuContainerView;
import com.zendavo.app.live.view.dialog.LiveDreamActivityDialog;
import com.zendavo.app.live.view.dialog.LiveHotDialog;
import com.zendavo.app.live.view.dialog.LiveLookerRedpagDialog;
import com.zendavo.app.live.view.dialog.LiveShareDialog;
import com.zendavo.app.live.view.dialog.ShareDialog;
import com.zendavo.app.live.view.gift.LiveAnimationParentView;
import com.zendavo.app.live.view.gift.LiveGiftParentView;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.feed.FeedItem;
import com.zendavo.app.module.mode.ModeManager;
import com.zendavo.app.module.message.MessageTaskLauncher;
import com.zendavo.app.module.message.UnreadBadgeFormatter;
import com.zendavo.app.module.message.bean.RongSystemMessage;
import com.zendavo.app.module.message.live.LiveMessageManager;
import com.zendavo.app.module.message.live.chatdetail.ChatDetailDialog;
import com.zendavo.app.stats.LiveStats;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.bitmap.ScreenUtils;
import com.me.relex.api.PlayerEnums;
import com.brarario.android.media.MediaListener;
import com.brarario.android.media.MediaSdk;
import com.brarario.android.media.MediaView;
import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

import static com.zendavo.app.live.LiveScreens.finishLiveLooker;
import static com.zendavo.app.live.LiveScreens.finishLiveRestart;
import static com.zendavo.app.live.LiveScreens.isLiveAuthorOpen;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener, chat room view and media listener, so presenter and
 * MediaSdk callbacks both land here; cleanup detaches it from both with setView(null) and
 * setListener(null).
 */
public class LiveLookerActivity extends FLActivity implements View.OnClickListener, ChatRoomPresenter.ChatRoomView, MediaListener {


    /**
     * The MSG_ codes are the what values the callbacks put on handler messages; each callback uses
     * one code, and any payload rides in obj. This one carries the statistics string from
     * onPushStatistics.
     */
    private static final int MSG_PUSH_STATISTICS = 256 * 7;

    /**
     * Sent by onGiftListUpdated with the gift list in obj; MSG_GIFT_BATCH below is sent by
     * onGiftListAppended with its list.
     */
    private static final int MSG_GIFT_LIST = 256 * 8;
    private static final int MSG_GIFT_BATCH = 256 * 9;
    /**
     * Carries the int from onAccumulatedAmount, boxed as an Integer in obj.
     */
    private static final int MSG_PROFIT = 256 * 16;
    /**
     * Sent empty by onStateChanged2.
     */
    private static final int MSG_ENDED = 256 * 18;
    /**
     * Carries a UserInfoBean from onUserJoined, including the entry onChatRoomJoined builds for
     * the current verified user.
     */
    private static final int MSG_USER_INFO = 256 * 19;
    /**
     * MSG_TEXT carries the tip string from onTipMessage; MSG_DANMU carries the DanMuBean that
     * onFlyMessage builds.
     */
    private static final int MSG_TEXT = 256 * 20;
    private static final int MSG_DANMU = 256 * 21;




    private static final String TAG = "LiveLookerActivity";
    /**
     * Sent empty by onUserListChanged.
     */
    private static final int MSG_ANCHOR_MIC_LEAVE = 256;
    /**
     * Sent empty by onMessageAdded.
     */
    private static final int MSG_PLAY_STATE_LEAVE = 256 * 2;
    /**
     * Carries the notice string from onNoticeText.
     */
    private static final int MSG_ROOM_INFO_CHANGE = 256 * 3;
    /**
     * Carries the LiveMessageInfoChangeBean from onRoomInfoChanged.
     */
    private static final int MSG_CHAT_MESSAGE = 256 * 4;
    /**
     * Carries the LiveMessageUserGag from onUserGagged.
     */
    private static final int MSG_USER_GAG = 256 * 5;
    /**
     * Queued 3000 ms after a like tap on the parent layout, and only when none is already pending,
     * so a burst of taps leaves one message waiting.
     */
    private static final int MSG_CHAT_UNREAD_HINT = 256 * 6;
    /**
     * Values of screenMode: iv_full sets full screen and iv_full_cancel sets normal; OnMainEvent
     * skips its network-loading toggle while in full screen.
     */
    private static final int MODE_FULL_SCREEN = 8193;
    private static final int MODE_NORMAL = 8194;

    public static final int ROOM_ACTION_ENTER = 4097;
    public static final int ROOM_ACTION_LEAVE = 4098;
    /**
     * Intent key for the int that the four-argument start passes; onCreate reads it into fromWhere
     * with a default of 0, and a zero value keeps the switch button from opening its dialog.
     */
    public static final String EXTRA_LIVE_FROM_WHERE = "live_from_where";


    // ===============================服务依赖===============================
    ShareManager shareManager;
    /**
     * These managers are fetched in onCreate, LiveRoomManager and GiftManager as shared instances
     * and the rest through getModel; none is set before onCreate runs.
     */
    CloudMessageManager cloudManager;
    UserManager userManager;
    LiveRoomManager liveManager;
    ChatRoomPresenter chatManager;
    GiftManager giftManager;
    // ===============================界面依赖===============================
    RelativeLayout lookParent;//主页面
    LiveUserView userVipView;//房间用户
    RelativeLayout dreamLayout;//许愿计划
    LinearLayout dreamProgressLayout;
    ImageView shareButton;
    ImageView closeHolidayButton;
    ImageView yaoDuoBaoButton;
    LiveGiftParentView giftParent;//礼物父容器
    LiveAnimationParentView animationParent;//动画父容器 （礼物特效跑这）
    RelativeLayout userParent;//用户父容器


    TextView dreamProgressText;
    ImageView dreamIcon;
    ImageView dreamNoTaskIcon;
    TextView dreamText;
    ImageView fullCancelButton;//全屏取消
    ImageView fullButton;//全屏
    ImageView logoFullImage;
    ImageView privateMessageButton;//私聊
    ImageView keyboardButton;//弹出键盘
    ImageView redPacketButton;//红包
    TextView mediaButton;
    ImageView chatButton;//聊天按钮
    ImageView switchButton;//切换按钮
    //===============================正文标题===============================
    ImageView parentImage;
    TextView logoText;
    TextView mediaMessageText;
    RelativeLayout privateMessageLayout;//私聊父容器
    //===============================正文内容===============================
    ImageView authorLeaveView;
    LiveStopLookerView stopLookerView;//结束界面

    MediaView mediaView;//视频view
    ImageView loadingAnim;
    ImageView loadingIcon;
    ImageView networkLoadingView;//网络状况


    /**
     * When true, sent text goes out as a paid floating danmu: input is capped at 20 characters,
     * sending needs a cached consumption amount of at least 1, and 1 is deducted locally per send.
     * Toggled by iv_danmu.
     */
    boolean danmuOpen = false;//弹幕开关
    ImageView danmuButton;
    LiveDanMuContainerView danMuContainer;
    /**
     * Built in initViews over the container's view list; showDanMu queues into it and onDestroy
     * stops it.
     */
    DanMuQueue danMuManager;
    /**
     * Hidden until onStreamReady; each like tap sends one like drawn with randomAvatarIndex.
     */
    VoteSurface praiseView;//点赞动效
    LiveTopPersonView topPersonView;//头部人员
    //===============================底部Button===============================
    LinearLayout bottomButtonLayout;//底部父容器
    VLListView chatList;//滚动弹幕列表
    View sendButton;//键盘弹出发越动按钮
    View inputArea;//弹幕编辑框父容
    View keyboardHintView;
    EditText contentEdit;//弹幕编辑框
    TextView praiseCountText;//点赞人数
    ImageView giftButton;//礼物按钮
    RelativeLayout unreadHintLayout;//未读消息
    TextView unreadHintText;//未读消息

    boolean chatHidden;
    /**
     * True while the iv_clear clean mode hides lookParent; while set, taps send no likes and
     * refreshChatList keeps the unread hint hidden.
     */
    boolean chatCleared;
    /**
     * Set once by onStreamReady and cleared by cleanup; it gates the one-time reveal, type 2 gift
     * animations, the low bitrate toast, the network-loading toggle and whether cleanup reports
     * watch time and exits the room.
     */
    boolean liveStarted;
    LiveParentRelativelayout parentLayout;
    /**
     * Set true when hideHeader or showHeader starts its slide.
     */
    boolean animating;

    /**
     * True from playStream binding the media view until stopPlayback; checking it makes a second
     * call of either method do nothing.
     */
    boolean mediaBound;
    /**
     * Set when the stream reports it began live; setMute does nothing before then.
     */
    boolean streamStarted;
    boolean extraFlag;
    /**
     * The last mute state applied by setMute.
     */
    boolean muted;
    boolean liked;
    /**
     * While true, refreshChatList uses list mode 1, resets the fly count and hides the unread
     * hint; while false it shows the hint with the count. Tapping the hint sets it back to true.
     */
    boolean chatTab = true;

    /**
     * Starts in normal mode; see MODE_FULL_SCREEN for what changes it.
     */
    private int screenMode = MODE_NORMAL;
    Handler handler = new LiveLookerHandler(this);

    /**
     * Captured once in onCreate and sent as uid in the exit request; other code reads
     * UserSession.getUid() directly.
     */
    private String selfUid;
    private WithdrawManager withdrawManager;

    /**
     * The FeedItem list passed through start, read from the "bundle" extra; null when none was
     * passed. It is handed to hotDialog.
     */
    List<FeedItem> giftList;
    /**
     * Read from EXTRA_LIVE_FROM_WHERE with default 0; iv_switch opens the hot dialog only when it
     * is nonzero.
     */
    int fromWhere;
    /**
     * Launch data from the "room_message" extra; onCreate finishes early when it or its room id is
     * null, so later code calls getRoom_id without checks.
     */
    LiveReadyBean readyBean;

    /**
     * Created on the first iv_switch tap with the list and fromWhere at that moment; later taps
     * reuse it unchanged.
     */
    LiveHotDialog hotDialog;
    private LiveLookerRedpagDialog redpagDialog;
    private LiveDreamActivityDialog dreamDialog;
    private LiveGiftListView giftListView;
    private ChatDetailDialog chatDetailDialog = null;
    private LiveMessageManager messageManager = null;
    /**
     * Picked once in startPlayback as nextInt(8) + 1, giving 1 to 8, and reused for every like in
     * this session.
     */
    int randomAvatarIndex;
    private ShareDialog shareDialog;
    private LiveShareDialog shareEndDialog;
    /**
     * Counts like taps that passed the checks in onClick.
     */
    int likeCount;
    /**
     * At most one is attached: iv_ydb removes any previous one before adding a new one, and back
     * press removes a visible one.
     */
    private InLineView inlineView;
    /**
     * Collects timing text; onStateChanged appends the gap between pullStartTime and the moment
     * the stream began.
     */
    StringBuilder logBuilder = new StringBuilder();
    /**
     * Wall-clock milliseconds at the start of onCreate.
     */
    long createTime;


    /**
     * Does nothing but log while isLiveAuthorOpen is true. Otherwise it calls finishLiveLooker and
     * finishLiveRestart before launching, and adds FLAG_ACTIVITY_NEW_TASK so a context that is not
     * an activity can start the screen.
     */
    public static void start(Context context, LiveReadyBean liveReadyBean) {
        if (isLiveAuthorOpen()) {
            Checks.log("当前正在直播", new Object[0]);
        } else {
            finishLiveLooker();
            finishLiveRestart();
            Intent intent = new Intent(context, LiveLookerActivity.class);
            intent.putExtra("room_message", liveReadyBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Delegates with a null list, so no "bundle" extra is attached.
     */
    public static void start(Context context, LiveReadyBean liveReadyBean, int fromWhere) {
        start(context, liveReadyBean, fromWhere, null);
    }

    /**
     * Like the two-argument form, but it also passes fromWhere and, when the list is non-empty, a
     * Bundle holding it under "list".
     */
    public static void start(Context context, LiveReadyBean liveReadyBean, int fromWhere, List<FeedItem> list) {
        if (isLiveAuthorOpen()) {
            Checks.log("当前正在直播", new Object[0]);
        } else {
            finishLiveLooker();
            finishLiveRestart();
            Intent intent = new Intent(context, LiveLookerActivity.class);
            intent.putExtra("room_message", liveReadyBean);
            intent.putExtra(EXTRA_LIVE_FROM_WHERE, fromWhere);
            if (list != null && list.size() > 0) {
                Bundle bundle = new Bundle();
                // The cast requires the caller's list to be an ArrayList; another List type throws
                // ClassCastException here.
                bundle.putSerializable("list", (ArrayList<FeedItem>) list);
                intent.putExtra("bundle", bundle);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Order matters: the managers are fetched before the launch data is checked, and initViews
     * runs before startPlayback because playback uses the loading and media views bound there. The
     * EventBus registration happens only on the valid path.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        createTime = new Date().getTime();
        Checks.log("onCreate---------start", new Object[0]);
        setContentView(R.layout.activity_live_looker);
        Checks.log("onCreate---------setContentView", new Object[0]);
        Window win = getWindow();
        // Keeps the display on while this window is shown.
        win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getModel(UmengSetup.class).recordEvent(this, "preSeedingPage");
        shareManager = getModel(ShareManager.class);
        userManager = getModel(UserManager.class);
        cloudManager = getModel(CloudMessageManager.class);
        liveManager = LiveRoomManager.getInstance();
        chatManager = getModel(ChatRoomPresenter.class);
        giftManager = GiftManager.getInstance();
        parentLayout = findView(R.id.rl_parent);
        withdrawManager = getModel(WithdrawManager.class);
        // Prefetches pay info so sendDanMu can read getCachedPayInfo; until it arrives the cache
        // can be null, and a danmu send is then refused with the low-balance toast.
        withdrawManager.requestPayInfo(null);

        selfUid = UserSession.getUid();

        readyBean = (LiveReadyBean) getIntent().getSerializableExtra("room_message");
        // Without a room id the screen toasts and finishes. finish runs cleanup, whose flag and
        // null checks let it run even though initViews never ran.
        if (readyBean == null || readyBean.getRoom_id() == null) {
            this.showToast("直播间信息出错!");
            finish();
        } else {
            // The list is taken only when both the bundle and its "list" entry are present;
            // otherwise giftList stays null.
            if (getIntent().getBundleExtra("bundle") != null && getIntent().getBundleExtra("bundle").getSerializable("list") != null) {
                giftList = (List<FeedItem>) getIntent().getBundleExtra("bundle").getSerializable("list");
            }
            fromWhere = getIntent().getIntExtra(EXTRA_LIVE_FROM_WHERE, 0);
            userManager.fetchUserInfo((ShareListener) null);
            initViews();
            startPlayback();
            EventBusManager.getInstance().register(this);
        }
    }

    /**
     * cleanup runs after super.finish on every call, whether from the close buttons, a fatal
     * stream error or the invalid-launch path; on a repeat call the cleared flags and nulled
     * fields turn most of its steps into no-ops.
     */
    @Override
    public void finish() {
        super.finish();
        cleanup();
    }


    /**
     * When visible, loadingAnim slides right by its own width (0 to 100% of itself) over 800 ms
     * with acceleration, restarting endlessly; hiding clears the animation before setting GONE so
     * it stops running.
     */
    void setLoadingVisible(final boolean visible) {
        if (visible) {
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(800);
            animation.setFillAfter(false);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(Animation.INFINITE);

            loadingAnim.setVisibility(View.VISIBLE);
            loadingAnim.startAnimation(animation);
        } else {
            loadingAnim.clearAnimation();
            loadingAnim.setVisibility(View.GONE);
        }
    }

    /**
     * Binds views and listeners. Several controls start hidden or INVISIBLE (praise, input area,
     * gift button, bottom bar, close and switch buttons, unread hint), and onStreamReady reveals
     * them later. The loading animation starts before the media view is even bound.
     */
    private void initViews() {
        lookParent = findView(R.id.rl_look_parent);
        userVipView = findView(R.id.vv_user_vip);
        userParent = findView(R.id.user_parent);
        parentImage = findView(R.id.iv_parent);
        networkLoadingView = findView(R.id.iv_network_loading);
        loadingAnim = findView(R.id.iv_loading_anim);
        loadingIcon = findView(R.id.iv_loading);
        setLoadingVisible(true);
        mediaView = findView(R.id.vv_media);
        logoText = findView(R.id.tv_logo);
        logoFullImage = findView(R.id.iv_logo_full);
        fullCancelButton = findView(R.id.iv_full_cancel);
        fullCancelButton.setOnClickListener(this);
        fullButton = findView(R.id.iv_full);
        fullButton.setOnClickListener(this);
        giftParent = findView(R.id.gift_parent);
        shareButton = findView(R.id.iv_share);
        shareButton.setOnClickListener(this);
        closeHolidayButton = findView(R.id.iv_close_holiday);
        closeHolidayButton.setOnClickListener(this);
        yaoDuoBaoButton = findView(R.id.iv_ydb);
        yaoDuoBaoButton.setOnClickListener(this);
        topPersonView = findView(R.id.vv_live_top);
        praiseView = findView(R.id.vv_praise);
        praiseView.setVisibility(View.GONE);
        inputArea = findView(R.id.input_area);
        inputArea.setVisibility(View.GONE);
        sendButton = findView(R.id.img_send);
        sendButton.setOnClickListener(this);
        danmuButton = findView(R.id.iv_danmu);
        danmuButton.setOnClickListener(this);
        contentEdit = findView(R.id.edit_content);
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        danMuContainer = findView(R.id.danmu);
        // The queue drives the container's own view list, so queued danmu play in those views.
        danMuManager = new DanMuQueue(danMuContainer.getDanMuViewList());
        danMuContainer.setOnDanMuItemClickListener(new DanMuClickListener(this));
        praiseCountText = findView(R.id.tv_parise_count);
        praiseCountText.setVisibility(View.GONE);
        giftButton = findView(R.id.btn_gift);
        giftButton.setOnClickListener(this);
        giftButton.setVisibility(View.INVISIBLE);
        privateMessageButton = findView(R.id.iv_private_message);
        privateMessageButton.setOnClickListener(this);
        privateMessageLayout = findView(R.id.rl_private_message);
        keyboardHintView = findView(R.id.vv_keyboard_hint);
        switchButton = findView(R.id.iv_switch);
        switchButton.setOnClickListener(this);
        redPacketButton = findView(R.id.iv_hongbao);
        redPacketButton.setOnClickListener(this);
        unreadHintLayout = findView(R.id.rl_chat_unread_hint);
        unreadHintLayout.setVisibility(View.GONE);
        unreadHintLayout.setOnClickListener(this);
        unreadHintText = findView(R.id.tv_message_hint);
        chatList = findView(R.id.lv_chat);
        chatList.getListView().setVerticalScrollBarEnabled(false);
        chatList.getListView().addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(4), 256 * 2));
        chatList.getListView().addOnScrollListener(new BottomScrollListener(this));
        bottomButtonLayout = findView(R.id.ll_bottom_btn);
        bottomButtonLayout.setVisibility(View.INVISIBLE);
        closeHolidayButton.setVisibility(View.INVISIBLE);
        switchButton.setVisibility(View.INVISIBLE);
        chatButton = findView(R.id.iv_chat);
        chatButton.setOnClickListener(this);
        keyboardButton = findView(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(this);
        mediaButton = findView(R.id.tv_media);
        mediaButton.setOnClickListener(this);
        mediaMessageText = findView(R.id.tv_media_message);
        animationParent = findView(R.id.gift_animation);
        // Installs KeyboardLayoutListener as a global layout listener on the root layout.
        observeLayout(parentLayout);
        gestureDetector = new GestureDetector(this, new FlingListener());
        parentLayout.setOnClickListener(this);
        // Touches on the root go to GestureTouchListener; the FlingListener given to
        // gestureDetector only defers to the default handling.
        parentLayout.setOnTouchListener(new GestureTouchListener(this));

        dreamLayout = findView(R.id.rl_huodong);
        dreamLayout.setOnClickListener(this);

        dreamText = findView(R.id.tv_mengxiang);
        dreamProgressLayout = findView(R.id.ll_mengxiang_progress);
        dreamProgressText = findView(R.id.tv_mengxiang_progress);
        dreamIcon = findView(R.id.iv_mengxiang);
        dreamNoTaskIcon = findView(R.id.iv_mengxiang_no_task);

        authorLeaveView = findView(R.id.iv_author_leave);
        // Only the height is set: the leave image is as tall as the screen is wide, in pixels.
        authorLeaveView.getLayoutParams().height = DensityUtils.getScreenWidth(this);

        // The media debug toggle and its text are shown only when ApiConfig.enableLog is true.
        if (!ApiConfig.enableLog) {
            mediaButton.setVisibility(View.GONE);
            mediaMessageText.setVisibility(View.GONE);
        } else {
            mediaButton.setVisibility(View.VISIBLE);
            mediaMessageText.setVisibility(View.VISIBLE);

        }

        giftListView = findView(R.id.live_gift_view);
        giftListView.setIsShowListener(new GiftListVisibilityListener(this));
        // Applies the closed-danmu hint and limit at start, since danmuOpen begins false.
        updateDanmuUi();
        updateGiftButtonLayout();
    }

    /**
     * Picks the gift and red packet backgrounds by mode. Both modes size the red packet to
     * 60x73dp, and alt mode also adds 5dp top and 8dp right margins. When neither mode matches,
     * the params are set back unchanged.
     */
    private void updateGiftButtonLayout() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) redPacketButton.getLayoutParams();
        if (ModeManager.getInstance().isDefaultMode()) {
            giftButton.setBackgroundResource(R.mipmap.r_android_live_gift);
            redPacketButton.setBackgroundResource(R.mipmap.r_android_live_hongbao_icon_holiday);
            lp.width = DensityUtils.dpToPx(60);
            lp.height = DensityUtils.dpToPx(73);
        } else if (ModeManager.getInstance().isAltMode()) {
            giftButton.setBackgroundResource(R.mipmap.r_android_live_gift_holiday);
            redPacketButton.setBackgroundResource(R.mipmap.r_android_live_hongbao_icon_holiday);
            lp.width = DensityUtils.dpToPx(60);
            lp.setMargins(0, DensityUtils.dpToPx(5), DensityUtils.dpToPx(8), 0);
            lp.height = DensityUtils.dpToPx(73);
        }
        redPacketButton.setLayoutParams(lp);

    }

    /**
     * The play URL last passed to playStream.
     */
    String currentUrl;


    /**
     * Loads the cover image when there is one, registers this screen as the media listener,
     * requests room details, and starts the stream at once only when the launch data already has
     * both an RTMP URL and a uid.
     */
    private void startPlayback() {
        getModel(UmengSetup.class).recordEvent(this, "playPage");
        Checks.log("封面地址是：" + readyBean.getAvatarthumb(), new Object[0]);
        if (!TextUtils.isEmpty(readyBean.getAvatarthumb())) {
            getModel(UserService.class).loadImage(readyBean.getAvatarthumb(), new AvatarLoadTask(this, null, 0));
        }
        MediaSdk.setListener(this);
        this.randomAvatarIndex = new Random().nextInt(8) + 1;
        requestRoomDetails();

        if (!TextUtils.isEmpty(readyBean.getRtmp_url()) && !TextUtils.isEmpty(readyBean.getUid())) {
            // The uid must be numeric; Integer.parseInt throws NumberFormatException otherwise.
            playStream(Integer.parseInt(readyBean.getUid()), readyBean.getRtmp_url());
        }
    }

    /**
     * Slides lookParent right by the screen width over 200 ms and the logo up by 43dp. The logo
     * keeps its end place through fillAfter until MessageOkListener swaps the translation for a
     * margin: from 54dp, shifted -43dp, it sits at 11dp.
     */
    final void hideHeader() {
        animating = true;
        TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                ScreenUtils.getScreenWidth(LiveLookerActivity.this), Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        anim.setDuration(200);
        anim.setAnimationListener(new HideAnimationListener(this));
        lookParent.clearAnimation();
        lookParent.startAnimation(anim);
        TranslateAnimation anim2 = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0 - ScreenUtils.dipToPx(43, this));
        anim2.setDuration(200);
        anim2.setFillAfter(true);
        anim2.setAnimationListener(new MessageOkListener(this));
        logoText.clearAnimation();
        logoText.startAnimation(anim2);
    }

    /**
     * Reverses hideHeader: lookParent slides in from the screen width to 0 and the logo from -43dp
     * to 0. ShowAnimationListener sets a 54dp margin at the start, so the logo first shows at 54 -
     * 43 = 11dp and then slides down to 54dp.
     */
    final void showHeader() {
        animating = true;
        TranslateAnimation anim = new TranslateAnimation(
                Animation.ABSOLUTE, ScreenUtils.getScreenWidth(LiveLookerActivity.this), Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        anim.setDuration(200);
        anim.setAnimationListener(new LiveAnimationListener(this));
        lookParent.clearAnimation();
        lookParent.startAnimation(anim);
        TranslateAnimation anim2 = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0 - ScreenUtils.dipToPx(43, this), Animation.ABSOLUTE, 0.0f);
        anim2.setDuration(200);
        anim2.setFillAfter(true);
        anim2.setAnimationListener(new ShowAnimationListener(this));
        logoText.clearAnimation();
        logoText.startAnimation(anim2);
    }


    /**
     * Time of the last accepted send, used for the 1500 ms throttle in sendDanMu.
     */
    private long lastSendTime;


    /**
     * Queues one danmu and wakes the queue; any error is printed and swallowed, so a bad item does
     * not propagate to the caller.
     */
    synchronized void showDanMu(DanMuBean danMuBean) {
        try {
            Logger.logError(TAG, "收到一条弹幕:" + danMuBean.getContent());
            danMuManager.add(danMuBean);
            // A paused queue (state 2) resumes, any other starts; the method is
            // synchronized because it can be reached from the handler and other threads.
            if (danMuManager.getState() == 2) {
                danMuManager.resume();
            } else {
                danMuManager.start();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Switches the hint and length limit: 20 characters for paid danmu, Integer.MAX_VALUE
     * otherwise. Each toggle also clears the draft.
     */
    final void updateDanmuUi() {
        if (danmuOpen) {
            danmuButton.setImageResource(R.mipmap.r_android_live_danmu_open);
            contentEdit.setHint("飘屏弹幕撩主播，1星钻/条");
            contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else {
            danmuButton.setImageResource(R.mipmap.r_android_live_danmu_close);
            contentEdit.setHint("也许一个Hi就能成功撩到主播~");
            contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        }
        contentEdit.setText("");
    }

    /**
     * Builds the anchor's UserInfoBean from live info, adding authentication, city and level only
     * when anchor info exists, binds it to the top view, shows the hearts count, resets the chat
     * and joins the room.
     */
    final synchronized void onRoomInfoReady() {
        final UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUid((liveManager.getLiveInfo().getUid()));
        userInfoBean.setAvatarthumb(liveManager.getLiveInfo().getAvatarthumb());
        userInfoBean.setNickname(liveManager.getLiveInfo().getNickname());
        userInfoBean.setIsfollow(liveManager.getLiveInfo().getIs_follow());
        if (liveManager.getLiveInfo().getAnchor_info() != null) {
            userInfoBean.setIsauthentication(liveManager.getLiveInfo().getAnchor_info().getIsauthentication());
            userInfoBean.setCity(liveManager.getLiveInfo().getAnchor_info().getCity());
            userInfoBean.setLevel(liveManager.getLiveInfo().getAnchor_info().getLevel());
        }
        topPersonView.bindLiveUser(768, userInfoBean, liveManager.getLiveInfo().getOn_line_count(), readyBean.getRoom_id(), liveManager.getLiveInfo().getAccumulatewithdrawalsamount());
        topPersonView.scheduleFollowTip();
        // At 100000 or more the count shows in integer units of ten thousand: 123456 / 10000 = 12,
        // so "12万". Below that it shows the plain count.
        if (liveManager.getLiveInfo().getHearts_count() >= 100000) {
            praiseCountText.setText("" + liveManager.getLiveInfo().getHearts_count() / 10000 + "万");
        } else {
            praiseCountText.setText("" + liveManager.getLiveInfo().getHearts_count());
        }
        // The view is attached before the chat is cleared and joined so presenter callbacks reach
        // this screen; the chat button stays disabled until onChatRoomJoined enables it.
        chatManager.setView(this);
        chatButton.setEnabled(false);
        chatButton.setClickable(false);
        chatManager.clearMessages();
        refreshChatList();
        Checks.log("开始连接聊天室", new Object[0]);
        joinChatRoom(readyBean.getRoom_id());
        getModel(UmengSetup.class).recordEvent(this, "play_detail_succ");
        liveManager.sendUserRequest(new ShareInfoCallback(this));
    }

    final synchronized void joinChatRoom(String roomId) {
        chatManager.joinChatRoom(roomId, new LookerJoinRoomCallback(this, null, 0, roomId));
    }

    /**
     * Acts once per join cycle, guarded by dataLoaded: it enables chat, clears old messages, adds
     * the first living-room notice as a system message, and marks dataLoaded so cleanup later
     * quits the room.
     */
    public synchronized void onChatRoomJoined() {
        if (!dataLoaded) {
            chatButton.setEnabled(true);
            chatButton.setClickable(true);
            chatManager.getMessages().clear();
            if (cloudManager.getMessages() != null && cloudManager.getMessages().getCloudNoticLivingRooMessage() != null
                    && cloudManager.getMessages().getCloudNoticLivingRooMessage().getNotic_livingroo().size() > 0) {
                chatManager.addMessage(new RongSystemMessage((String) cloudManager.getMessages().getCloudNoticLivingRooMessage().getNotic_livingroo().get(0)));
            }
            dataLoaded = true;
            // Only a verified current user is announced through onUserJoined; inside this branch
            // the authentication flag is therefore 1.
            if (UserSession.isVerified()) {
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setUid(Integer.parseInt(UserSession.getUid()));
                userInfoBean.setAvatarthumb(UserSession.getAvatar());
                userInfoBean.setNickname(UserSession.getNickname());
                userInfoBean.setIsauthentication(UserSession.isVerified() ? 1 : 0);
                userInfoBean.setLevel(UserSession.getLevel());
                onUserJoined(userInfoBean);
            }
        }
    }

    /**
     * True once the chat room is joined; it makes onChatRoomJoined act once and tells cleanup to
     * quit the chat room.
     */
    boolean dataLoaded;
    boolean roomInfoReady;
    boolean needRetry = true;

    /**
     * Binds the media view once, sized to the screen, records the URL and posts PlayStartTask to
     * Dispatcher; later calls do nothing until stopPlayback clears mediaBound.
     */
    synchronized void playStream(final int uid, String playUrl) {
        if (!mediaBound) {
            mediaView.setAspectRatio(DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this));
            mediaView.bind(uid);
            mediaBound = true;
            currentUrl = playUrl;
            Dispatcher.instance.post(0, 2, new PlayStartTask(this, playUrl, uid));
        }
    }

    /**
     * Subtracted from streamBeginTime in onStateChanged for the timing log.
     */
    long pullStartTime;

    private long streamBeginTime;
    /**
     * Throttles the low-bitrate toast to one per 60 s window; starting at 0, the first warning is
     * not held back.
     */
    private long lastBitrateWarnTime;


    /**
     * The body runs once, guarded by liveStarted, which also stamps liveStartTime for the
     * watch-duration report.
     */
    final void onStreamReady() {
        if (!liveStarted) {
            liveStarted = true;
            liveStartTime = System.currentTimeMillis();
            // The red packet is shown and pulses only when the cloud message reports status 1; it
            // stays INVISIBLE when there is no message or another status.
            if (!(cloudManager.getMessages() == null || cloudManager.getMessages().getRedPackageMessageV3() == null)) {
                if (cloudManager.getMessages().getRedPackageMessageV3().getStatus() == 1) {
                    redPacketButton.setVisibility(View.VISIBLE);
                    startRedPacketAnim();
                } else {
                    redPacketButton.setVisibility(View.INVISIBLE);
                }
            } else {
                redPacketButton.setVisibility(View.INVISIBLE);
            }
            // The button is shown and animated only when its cloud bean reports live_status 1.
            if (cloudManager.getMessages().getCloudYaoDuoBaoBean() == null
                    || cloudManager.getMessages().getCloudYaoDuoBaoBean().getLive_status() != 1) {
                yaoDuoBaoButton.setVisibility(View.GONE);
            } else {
                yaoDuoBaoButton.setVisibility(View.VISIBLE);
                startYaoDuoBaoAnim();
            }
            // The full-screen button appears only for rooms whose live info says isFull, and the
            // media view then gets mode 1, rotation 0, the same values iv_full_cancel restores.
            if (liveManager.getLiveInfo() == null || !liveManager.getLiveInfo().isFull()) {
                fullButton.setVisibility(View.INVISIBLE);
            } else {
                fullButton.setVisibility(View.VISIBLE);
                mediaView.setModeAndRotation(1, 0);
            }
            topPersonView.setVisibility(View.VISIBLE);
            topPersonView.refreshPersonList();
            bottomButtonLayout.setVisibility(View.VISIBLE);
            closeHolidayButton.setVisibility(View.VISIBLE);
            praiseView.setVisibility(View.VISIBLE);
            chatList.setVisibility(View.VISIBLE);
            animationParent.setVisibility(View.VISIBLE);
            giftParent.setVisibility(View.VISIBLE);
            userParent.setVisibility(View.VISIBLE);
            giftButton.setVisibility(View.VISIBLE);
            if (this.giftList == null || this.giftList.size() <= 0) {
                switchButton.setVisibility(View.GONE);
            } else {
                switchButton.setVisibility(View.GONE);
            }
            if (liveManager.getLiveInfo() != null) {
                logoText.setText("要播号:" + liveManager.getLiveInfo().getUid());
            }
            // A room that joins a dream fetches its fund first; otherwise the dream area is
            // decided from the cached data.
            if (liveManager.getLiveInfo() != null && liveManager.getLiveInfo().isJoinDream()) {
                joinDream();
            } else {
                updateDreamView();
            }
        }
    }

    /**
     * Fetches the current dream fund; DreamInfoCallback receives the result.
     */
    public void joinDream() {
        liveManager.fetchCurrentDreamFund(new DreamInfoCallback(this));
    }

    /**
     * Three states: with dream info, the full area with progress and description; with none but an
     * open cloud dream activity, only the placeholder icon; otherwise the area is GONE.
     */
    public synchronized void updateDreamView() {
        if (!(liveManager.getDreamInfo() == null || liveManager.getDreamInfo().getDream_info() == null)) {
            dreamLayout.setVisibility(View.VISIBLE);
            dreamNoTaskIcon.setVisibility(View.GONE);
            dreamIcon.setVisibility(View.VISIBLE);
            dreamText.setVisibility(View.VISIBLE);
            dreamProgressLayout.setVisibility(View.VISIBLE);
            updateDreamProgress();
            dreamText.setText("愿望：" + liveManager.getDreamInfo().getDream_info().getDescription());
        } else if (cloudManager.getMessages() == null || cloudManager.getMessages().getCloudDreamBean() == null || !cloudManager.getMessages().getCloudDreamBean().isActivityOpen()) {
            dreamLayout.setVisibility(View.GONE);
        } else {
            dreamLayout.setVisibility(View.VISIBLE);
            dreamNoTaskIcon.setVisibility(View.VISIBLE);
            dreamIcon.setVisibility(View.GONE);
            dreamText.setVisibility(View.GONE);
            dreamProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Caps the current amount at the target; at or over the target the progress text hides and the
     * done icon shows.
     */
    public void updateDreamProgress() {
        if (liveManager.getDreamInfo() != null && liveManager.getDreamInfo().getDream_info() != null) {
            long currentAmount = liveManager.getDreamInfo().getDream_info().getCurrent_amount();
            if (currentAmount >= liveManager.getDreamInfo().getDream_info().getTarget_amount()) {
                currentAmount = liveManager.getDreamInfo().getDream_info().getTarget_amount();
                dreamProgressLayout.setVisibility(View.GONE);
                dreamIcon.setImageResource(R.mipmap.r_android_xuyuan_ok);
            } else {
                dreamProgressLayout.setVisibility(View.VISIBLE);
                dreamIcon.setImageResource(R.mipmap.r_android_xuyuan);
            }
            // The percent floors to one decimal with no grouping: 333 of 1000 gives 33.3, and 9995
            // of 10000 gives 99.9 rather than 100. An exact 100 prints as "100".
            double doublePrecent = 100 * (((double) currentAmount) / ((double) liveManager.getDreamInfo().getDream_info().getTarget_amount()));
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(1);
            df.setGroupingSize(0);
            df.setRoundingMode(RoundingMode.FLOOR);
            String percentString = doublePrecent == 100 ? "100" : df.format(doublePrecent);
            dreamProgressText.setText(percentString);
        }
    }

    /**
     * While the current amount is below the target, adds amount * 300 to receive_amount and
     * redraws: amount 2 on 100 gives 700.
     */
    public void addDreamAmount(int amount) {
        if (liveManager.getDreamInfo() != null
                && liveManager.getDreamInfo().getDream_info() != null
                && liveManager.getDreamInfo().getDream_info().getCurrent_amount() < liveManager.getDreamInfo().getDream_info().getTarget_amount()) {
            int currentAmount = liveManager.getDreamInfo().getDream_info().getReceive_amount();
            liveManager.getDreamInfo().getDream_info().setReceive_amount(amount * 300 + currentAmount);
            updateDreamProgress();
        }
    }

    /**
     * Enter request with live_id, the current uid and isrec "1"; LiveInfoCallback handles the
     * answer.
     */
    private void requestRoomDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("live_id", readyBean.getRoom_id());
        params.put("uid", UserSession.getUid());
        params.put("isrec", "1");
        liveManager.enterRoom(params, new LiveInfoCallback(this));
    }

    /**
     * Exit request using the uid captured at create; ExitRoomCallback handles the answer.
     */
    private void notifyRoomClose() {
        getModel(UmengSetup.class).recordEvent(this, "play_close_click");
        Map<String, String> params = new HashMap<>();
        params.put("live_id", readyBean.getRoom_id());
        params.put("uid", selfUid);
        liveManager.exitRoom(params, new ExitRoomCallback(this));
    }

    /**
     * Reused buffer, refilled from the presenter's messages on each refresh.
     */
    private List<Object> chatItems = new ArrayList<>();

    /**
     * Rebuilds the whole list from the presenter's messages on each call. Off the chat tab, the
     * hint shows the fly count capped at 99: 150 gives "有新消息 99+", 7 gives "有新消息 7"; in clean mode
     * or at zero it stays hidden.
     */
    final void refreshChatList() {
        chatList.clearItems();
        chatItems.clear();
        chatItems.addAll(chatManager.getMessages());
        chatList.addItems(ChatListItemAdapter.class, this.chatItems);
        if (this.chatTab) {
            chatList.notifyDataChanged(1);
            chatManager.resetFlyCount();
            unreadHintLayout.setVisibility(View.GONE);
        } else {
            chatList.notifyDataChanged(3);
            if (this.chatCleared || this.chatManager.getFlyCount() <= 0) {
                unreadHintLayout.setVisibility(View.GONE);
            } else {
                unreadHintLayout.setVisibility(View.VISIBLE);
                if (chatManager.getFlyCount() > 99) {
                    unreadHintText.setText("有新消息 99+");
                } else {
                    unreadHintText.setText("有新消息 " + chatManager.getFlyCount());
                }
            }
            Logger.logError(getClass().getSimpleName(), "未读消息数量是:" + chatManager.getFlyCount());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The media view is resumed after the activity, and on pause it is paused before
        // super.onPause.
        mediaView.onResume();
    }

    @Override
    protected void onPause() {
        mediaView.onPause();
        super.onPause();
    }

    /**
     * Returns null when there is no live info yet; otherwise the bean carries only uid, avatar and
     * nickname, which is what the private-message author needs.
     */
    public UserInfoBean buildUserInfo() {
        if (liveManager == null || liveManager.getLiveInfo() == null) {
            return null;
        }
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUid((liveManager.getLiveInfo().getUid()));
        userInfoBean.setAvatarthumb(liveManager.getLiveInfo().getAvatarthumb());
        userInfoBean.setNickname(liveManager.getLiveInfo().getNickname());
        return userInfoBean;
    }

    /**
     * 进入飘屏弹幕发送逻辑
     * 1.飘屏弹幕开关开但余额不足的话，提示充值。
     * 2.飘屏弹幕开关关闭，不进入弹幕余额逻辑
     */
    private void sendDanMu() {
        // Blank or whitespace-only text is cleared and refused with a toast.
        if (!TextUtils.isEmpty(this.contentEdit.getText().toString().trim())) {
            // With no live info yet nothing happens and the draft is kept.
            if (liveManager.getLiveInfo() != null) {
                // Checks run in order: blocked by the anchor, gagged, too low a balance for danmu,
                // then the rate limit.
                if (liveManager.getLiveInfo().getIs_defriend() != 0) {
                    showToast("您已被播主拉黑，暂时无法发言。");
                } else if (liveManager.getLiveInfo().getIs_gag() != 0) {
                    showToast("你已经被禁言了");
                } else if (danmuOpen
                        && (withdrawManager == null
                        || withdrawManager.getCachedPayInfo() == null
                        || withdrawManager.getCachedPayInfo().getConsumptionamount() < 1)) {
                    showToast("哎呀，余额不足啦，来充值呗");
                } else if (System.currentTimeMillis() - this.lastSendTime > 1500) {
                    this.lastSendTime = System.currentTimeMillis();
                    String message = this.contentEdit.getText().toString().trim();
                    if (danmuOpen) {
                        // The cached balance drops by 1 locally before the server answers. Danmu
                        // mode also closes the input and keyboard, while plain chat keeps the
                        // input open.
                        withdrawManager.getCachedPayInfo().setConsumptionamount(withdrawManager.getCachedPayInfo().getConsumptionamount() - 1);
                        inputArea.setVisibility(View.GONE);
                        contentEdit.setText("");
                        hideKeyboardByIMM(parentLayout);
                    }
                    // Sends through the presenter from the model manager, with the room id from
                    // live info and the danmu flag; SendMessageCallback handles the answer.
                    FLApplication.getInstance().getModelManager().getModel(ChatRoomPresenter.class).sendMessage(liveManager.getLiveInfo().getRoom_id(), message, danmuOpen, new SendMessageCallback(this));
                    this.contentEdit.setText("");
                } else {
                    showToast("你发的太快了");
                }
            }
        } else {
            this.contentEdit.setText("");
            showToast("不能发送空白消息");
        }
    }

    /**
     * Counts every tap on the parent layout, including those that send no like; onDestroy reports
     * it when above zero.
     */
    private int clickCount = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_parent:
                // A like is sent only for a room with a known nonzero anchor uid that differs from
                // the current user, and only outside clean mode.
                clickCount += 1;
                if (liveManager.getLiveInfo() != null && liveManager.getLiveInfo().getUid() != 0 && !UserSession.getUid().equals("" + liveManager.getLiveInfo().getUid())) {
                    if (!this.chatCleared) {
                        this.likeCount++;
                        this.liked = true;
                        praiseView.sendLike(this.randomAvatarIndex);
                        if (!this.handler.hasMessages(MSG_CHAT_UNREAD_HINT)) {
                            this.handler.sendEmptyMessageDelayed(MSG_CHAT_UNREAD_HINT, 3000);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case R.id.iv_keyboard:
                LiveStats.reportSendMsg();
                getModel(UmengSetup.class).recordEvent(this, "play_comment_click");
                inputArea.setVisibility(View.VISIBLE);
                keyboardHintView.setVisibility(View.INVISIBLE);
                showKeyboardByIMM(contentEdit);
                return;
            case R.id.img_send:
                sendDanMu();
                return;
            case R.id.iv_close:
            case R.id.iv_close_holiday:
                finish();
                return;
            // Full screen hides the live controls and the logo text and switches the media view to
            // mode 2, rotation 3.
            case R.id.iv_full:
                this.screenMode = MODE_FULL_SCREEN;
                fullCancelButton.setVisibility(View.VISIBLE);
                logoFullImage.setVisibility(View.VISIBLE);
                hideLiveViews();
                logoText.setVisibility(View.INVISIBLE);
                mediaView.setModeAndRotation(2, 3);
                return;
            case R.id.iv_full_cancel:
                this.screenMode = MODE_NORMAL;
                fullCancelButton.setVisibility(View.INVISIBLE);
                logoFullImage.setVisibility(View.INVISIBLE);
                showLiveViews();
                // Leaving full screen also leaves clean mode, placing the logo at 11dp and
                // restoring the share button and private-message area.
                if (this.chatCleared) {
                    this.chatCleared = false;
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) logoText.getLayoutParams();
                    lp1.setMargins(lp1.leftMargin, ScreenUtils.dipToPx(11, this), lp1.rightMargin, lp1.bottomMargin);
                    logoText.setLayoutParams(lp1);
                    shareButton.setVisibility(View.VISIBLE);
                    privateMessageLayout.setVisibility(View.VISIBLE);
                }
                logoText.setVisibility(View.VISIBLE);
                mediaView.setModeAndRotation(1, 0);
                return;
            case R.id.iv_clear:
                // Clean mode toggles lookParent and moves the logo between 54dp (shown) and 11dp
                // (hidden); the refresh that follows makes the unread hint follow chatCleared.
                if (this.chatCleared) {
                    this.chatCleared = false;
                    lookParent.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) logoText.getLayoutParams();
                    lp2.setMargins(lp2.leftMargin, ScreenUtils.dipToPx(54, this), lp2.rightMargin, lp2.bottomMargin);
                    logoText.setLayoutParams(lp2);
                } else {
                    this.chatCleared = true;
                    lookParent.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) logoText.getLayoutParams();
                    lp3.setMargins(lp3.leftMargin, ScreenUtils.dipToPx(11, this), lp3.rightMargin, lp3.bottomMargin);
                    logoText.setLayoutParams(lp3);
                }
                refreshChatList();
                FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(this, "play_clean_click");
                return;
            case R.id.tv_media:
                if (mediaMessageText.getVisibility() == View.VISIBLE) {
                    mediaMessageText.setVisibility(View.GONE);
                    mediaButton.setText("打开");
                    return;
                }
                mediaMessageText.setVisibility(View.VISIBLE);
                mediaButton.setText("关闭");
                return;
            case R.id.btn_gift:
                LiveStats.reportClickGift();
                // The room id is passed on each tap before the list is shown; a tap while it is
                // showing does nothing more.
                giftListView.setLiveId(readyBean.getRoom_id());
                if (!giftListView.isShowing()) {
                    giftListView.show();
                    return;
                }
                return;
            case R.id.iv_danmu:
                this.danmuOpen = !this.danmuOpen;
                updateDanmuUi();
                return;
            case R.id.iv_private_message:
                if (liveManager.getLiveInfo() != null) {
                    // Marks private sending in live info, creates the message manager once, and
                    // refreshes its author on each tap.
                    liveManager.getLiveInfo().setIssendprivate(1);
                    if (this.messageManager == null) {
                        this.messageManager = new LiveMessageManager(this);
                    }
                    this.messageManager.setAuthorUserBean(this.buildUserInfo());
                    this.messageManager.show();
                    return;
                }
                return;
            case R.id.iv_hongbao:
                if (cloudManager.getMessages() != null && cloudManager.getMessages().getRedPackageMessageV3() != null) {
                    FLWebActivity.start(this, "", cloudManager.getMessages().getRedPackageMessageV3().getUrl(), false);
                    return;
                }
                return;
            case R.id.iv_share:
                LiveStats.reportClickShare();
                showShareDialog();
                return;
            case R.id.rl_huodong:
                FLWebActivity.start(this, "", ApiConfig.dreamFundUrl + "?from=look", false);
                return;
            case R.id.iv_switch:
                // The hot dialog opens only when the screen was launched with a nonzero fromWhere.
                if (fromWhere != 0) {
                    if (this.hotDialog == null) {
                        this.hotDialog = new LiveHotDialog(this);
                        this.hotDialog.updateList(this.giftList, fromWhere);
                    }
                    if (!this.hotDialog.isShowing()) {
                        this.hotDialog.show();
                        return;
                    }
                    return;
                }
                return;
            case R.id.iv_ydb:
                if (this.inlineView != null) {
                    this.inlineView.setVisibility(View.INVISIBLE);
                    parentLayout.removeView(this.inlineView);
                    this.inlineView = null;
                }
                // Any previous inline view is removed first, so taps replace rather than stack
                // views.
                this.inlineView = new InLineView(this);
                parentLayout.addView(this.inlineView);
                return;
            case R.id.rl_chat_unread_hint:
                // Returning to the chat tab refreshes the list, which resets the fly count and
                // hides the hint.
                this.chatTab = true;
                refreshChatList();
                return;
            default:
                return;
        }
    }

    /**
     * Null, or is_end of 2, selects the plain share dialog; other values select LiveShareDialog.
     */
    LiveShareBeforeInfo shareInfo;

    /**
     * Both dialogs are created once with the live info of that moment and reused; a showing dialog
     * is dismissed and shown again. The end dialog's zuan visibility is fixed from is_end at
     * creation.
     */
    public void showShareDialog() {
        getModel(UmengSetup.class).recordEvent(this, "play_share_click");
        if (shareInfo == null || shareInfo.getIs_end() == 2) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this, ShareDialog.MODE_LIVE_ROOM);
                shareDialog.setLiveInfo(liveManager.getLiveInfo());
            } else if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog.show();
        } else {
            if (shareEndDialog == null) {
                shareEndDialog = new LiveShareDialog(this, 256 * 2);
                shareEndDialog.setLiveInfo(liveManager.getLiveInfo());
                shareEndDialog.setZuanVisibility(shareInfo.getIs_end());
            } else {
                if (shareEndDialog.isShowing()) {
                    shareEndDialog.dismiss();
                }
            }
            shareEndDialog.show();
        }
    }

    /**
     * Pulses the red packet around its center from 1.0 to 0.8 scale, 200 ms each way, reversing
     * Integer.MAX_VALUE times; hideLiveViews stops it with clearAnimation.
     */
    final void startRedPacketAnim() {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new RedPacketAnimationListener(this));
        redPacketButton.startAnimation(animation);
    }

    /**
     * A single 400 ms shrink to 0.8 around the center; ScaleAnimationListener is given the
     * animation for whatever follows its callbacks.
     */
    private void startYaoDuoBaoAnim() {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        animation.setAnimationListener(new ScaleAnimationListener(this, animation));
        yaoDuoBaoButton.startAnimation(animation);
    }

    @Override
    public void onStateChanged(String url, int staFrom, int staTo, int code) {
        Checks.log("onStateChanged url=" + url + ", fr=" + staFrom + ", to=" + staTo + ", code=" + code, new Object[0]);
        if (staTo == PlayerEnums.StreamState.StateBeginLive.getValue()) {
            Checks.log("开始接受流", new Object[0]);
            // Marks the stream as begun, which enables setMute, logs the gap since the pull
            // started and posts HideViewsTask.
            streamBeginTime = new Date().getTime();
            logBuilder.append("第二时间差" + (streamBeginTime - pullStartTime));
            streamStarted = true;
            Dispatcher.instance.post(0, 0, new HideViewsTask(this));
        } else if (staTo == PlayerEnums.StreamState.StateBitrateLow.getValue()) {
            // The 60 s window restarts even when the toast is skipped because liveStarted is still
            // false.
            if (System.currentTimeMillis() - lastBitrateWarnTime > 60 * 1000) {
                lastBitrateWarnTime = System.currentTimeMillis();
                if (liveStarted) {
                    showToast("是不是很卡?没错,你的网太烂啦");
                }
            }
        }
        // Abort and decode errors are fatal: the stream is released and the screen closes, on the
        // main thread, as its cleanup hides views and dialogs.
        if (code == PlayerEnums.ErrorCode.Error_Abort.getValue() || code == PlayerEnums.ErrorCode.Error_Decode.getValue()) {
            Checks.log("onStateChanged-----------error code:" + code, new Object[0]);
            stopPlayback();
            showToast("视频异常，请重试！");
            Dispatcher.instance.post(0, 0, new ActivityTask() {
                @Override
                protected void execute(boolean timeout) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onPushStatistics(String s) {
        // Forwards the statistics string to handler under MSG_PUSH_STATISTICS.
        Message msg = Message.obtain();
        msg.what = MSG_PUSH_STATISTICS;
        msg.obj = s;
        handler.sendMessage(msg);
    }

    /**
     * MediaListener callbacks that this screen does not use are left empty.
     */
    @Override
    public void onTakeOnePictureOk(String s) {

    }

    @Override
    public void onMp4WriteProgress(int i) {

    }

    @Override
    public void onUploadStatistics(String s, String s1) {

    }

    @Override
    public void onPlaybackProgress(int i, int i1, float v) {

    }

    @Override
    public void onFileProgress(int i, int i1, int i2, float v) {

    }

    /**
     * Hides the live controls, then dismisses and drops the message and chat detail dialogs; a
     * failing dismiss is only logged.
     */
    public void hideLiveViewsAndDialogs() {
        hideLiveViews();
        try {
            if (messageManager != null) {
                messageManager.dismiss();
                messageManager = null;
            }
            if (chatDetailDialog != null) {
                chatDetailDialog.dismiss();
                chatDetailDialog = null;
            }
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * mediaBound is cleared before CloseMediaTask is posted, so repeated calls post at most one
     * close per bind.
     */
    final void stopPlayback() {
        if (this.mediaBound) {
            this.mediaBound = false;
            Dispatcher.instance.post(0, 2, new CloseMediaTask(this));
        }
    }

    /**
     * Ignored until the stream has begun. Muting also hides the keyboard and shows the leave
     * image; unmuting hides it.
     */
    void setMute(boolean mute) {
        if (streamStarted) {
            muted = mute;
            if (mute) {
                MediaSdk.setMute(true);
                hideKeyboardByIMM(parentLayout);
                authorLeaveView.setVisibility(View.VISIBLE);
            } else {
                MediaSdk.setMute(false);
                authorLeaveView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An unknown gift id drops the gift entirely, even from chat. Type 1 goes to the gift strip,
     * type 2 to the effect layer once the stream started, and other types only to chat, with the
     * name filled in first.
     */
    void handleGift(LiveMessageGiftInfoBean.LiveGiftaryBean liveGiftaryBean) {
        LiveGiftInfoBean giftInfoBean = giftManager.findGiftById(liveGiftaryBean.getGiftid());
        if (giftInfoBean != null) {
            liveGiftaryBean.setGiftName(giftInfoBean.getName());
            if (giftInfoBean.getType() == 1) {
                giftParent.addGift(liveGiftaryBean);
            } else if (giftInfoBean.getType() == 2 && liveStarted) {
                animationParent.addGift(liveGiftaryBean);
            }
            this.chatManager.addMessage(liveGiftaryBean);
            this.refreshChatList();
        }
    }

    /**
     * Playback stops first. Watch time is reported before liveStarted is cleared, because
     * reportWatchDuration checks that flag, and the room exit and chat quit run only if those
     * steps happened.
     */
    private void cleanup() {
        stopPlayback();
        // A failed chat room join is retried no more once the screen is left.
        needRetry = false;
        if (liveStarted) {
            reportWatchDuration();
            liveStarted = false;
            notifyRoomClose();
        }
        if (dataLoaded) {
            chatManager.quitChatRoom(readyBean.getRoom_id());
            dataLoaded = false;
        }
        if (hotDialog != null) {
            if (hotDialog.isShowing()) {
                hotDialog.dismiss();
            }
            hotDialog.unregisterNotify();
            hotDialog = null;
        }
        if (this.messageManager != null) {
            this.messageManager.dismiss();
            this.messageManager = null;
        }
        if (chatDetailDialog != null) {
            chatDetailDialog.dismiss();
            chatDetailDialog = null;
        }
        if (dreamDialog != null) {
            dreamDialog.unregisterNotify();
            dreamDialog = null;
        }
        if (giftListView != null) {
            giftListView.hide();
        }
        if (shareEndDialog != null) {
            shareEndDialog.unregisterEvents();
            shareEndDialog = null;
        }
        // The room manager is released and both listeners detached so no late callback reaches
        // this screen.
        liveManager.release();
        MediaSdk.setListener(null);
        chatManager.setView(null);
        // A null token removes every pending message and runnable on handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Set by onStreamReady; the start of the watch-duration report.
     */
    private long liveStartTime;

    /**
     * Reports start and duration in whole seconds: a start at 1000000 ms and now 1095500 ms gives
     * start 1000 and duration 95, as integer division floors.
     */
    final void reportWatchDuration() {
        if (liveManager.getLiveInfo() != null && liveStarted) {
            long duration = (System.currentTimeMillis() - liveStartTime) / 1000;
            LiveStats.reportPlayedLive(liveManager.getLiveInfo().getRoom_id(), String.valueOf(liveManager.getLiveInfo().getUid()), liveStartTime / 1000, duration);
        }
    }

    /**
     * Releases the gift list, stops the danmu queue, reports taps and unregisters from EventBus;
     * room and playback teardown already ran in cleanup from finish.
     */
    @Override
    protected void onDestroy() {
        if (giftListView != null) {
            giftListView.release();
        }
        if (danMuManager != null) {
            danMuManager.stop();
        }
        if (clickCount > 0) {
            LiveStats.reportClickPromise(clickCount);
        }
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Back first closes the gift list, then a visible inline view, and only then leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (giftListView != null && giftListView.isShowing()) {
            giftListView.hide();
        } else if (inlineView != null && inlineView.getVisibility() == View.VISIBLE) {
            inlineView.setVisibility(View.INVISIBLE);
            parentLayout.removeView(this.inlineView);
            this.inlineView = null;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the main thread. Code 32870 opens the chat detail for the UserInfoBean in obj; codes
     * in either UnreadBadgeFormatter group are ignored; the rest may toggle network loading or add
     * a heart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage eventMessage) {
        if (eventMessage != null) {
            if (eventMessage.n_message == 32817) {
                shareButton.setBackgroundResource(R.mipmap.r_android_live_look_share);
            } else if (eventMessage.n_message == 32825) {
            }
            if (eventMessage.n_message == 32870) {
                if (chatDetailDialog == null) {
                    chatDetailDialog = new ChatDetailDialog(this, 1);
                }
                // obj must hold a UserInfoBean for this code, or the cast throws.
                UserInfoBean userInfoBean = (UserInfoBean) eventMessage.obj;
                chatDetailDialog.setTargetUser(userInfoBean);
                chatDetailDialog.show();
            } else if (!UnreadBadgeFormatter.isGroupOneCode(eventMessage.n_message) && !UnreadBadgeFormatter.isGroupTwoCode(eventMessage.n_message)) {
                if (eventMessage.n_message == 32808
                        && screenMode != MODE_FULL_SCREEN) {
                    // m_arg0 of 0 hides the controls and shows the loading view, once the stream
                    // has started; any other value hides the loading view and restores the
                    // controls.
                    if (eventMessage.m_arg0 == 0) {
                        if (liveStarted) {
                            hideLiveViews();
                            networkLoadingView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        findView(R.id.iv_network_loading).setVisibility(View.GONE);
                        if (liveStarted) {
                            showLiveViews();
                        }
                    }
                } else if (eventMessage.n_message == 32776 && liveManager != null && liveManager.getLiveInfo() != null) {
                    // Adds one heart and formats with float division: 99999 + 1 gives 100000 and
                    // "10.0万", and 123457 gives "12.3457万".
                    liveManager.getLiveInfo().setHearts_count(liveManager.getLiveInfo().getHearts_count() + 1);
                    if (liveManager.getLiveInfo().getHearts_count() >= 100000) {
                        praiseCountText.setText("" + ((float) liveManager.getLiveInfo().getHearts_count()) / 10000f + "万");
                    } else {
                        praiseCountText.setText("" + liveManager.getLiveInfo().getHearts_count());
                    }
                }
            }
        }
    }

    /**
     * Broadcasts code 32784 on both event buses, dismisses the share and red packet dialogs unless
     * the screen is finishing, then hides the live controls.
     */
    private void hideLiveViews() {
        FLApplication.getInstance().getEventBus().dispatch(32784, null, null);
        EventBusManager.getInstance().post(new EventMessage(32784));
        if (!isFinishing()) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            if (redpagDialog != null && redpagDialog.isShowing()) {
                redpagDialog.dismiss();
            }
        }
        praiseView.setVisibility(View.INVISIBLE);
        chatList.setVisibility(View.INVISIBLE);
        redPacketButton.clearAnimation();
        redPacketButton.setVisibility(View.INVISIBLE);
        giftButton.setVisibility(View.INVISIBLE);
        bottomButtonLayout.setVisibility(View.GONE);
        switchButton.setVisibility(View.INVISIBLE);
        topPersonView.setVisibility(View.INVISIBLE);
        animationParent.setVisibility(View.INVISIBLE);
        giftParent.setVisibility(View.INVISIBLE);
        userParent.setVisibility(View.INVISIBLE);
        dreamLayout.setVisibility(View.INVISIBLE);
        fullButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the controls after hideLiveViews, re-deciding the full-screen, yao duo bao and red
     * packet buttons from current data and restarting their animations; updateDreamView re-decides
     * the dream area.
     */
    private void showLiveViews() {
        topPersonView.setVisibility(View.VISIBLE);
        bottomButtonLayout.setVisibility(View.VISIBLE);
        closeHolidayButton.setVisibility(View.VISIBLE);
        praiseView.setVisibility(View.VISIBLE);
        chatList.setVisibility(View.VISIBLE);
        giftParent.setVisibility(View.VISIBLE);
        userParent.setVisibility(View.VISIBLE);
        giftButton.setVisibility(View.VISIBLE);
        if (liveManager.getLiveInfo() == null || !liveManager.getLiveInfo().isFull()) {
            fullButton.setVisibility(View.INVISIBLE);
        } else {
            fullButton.setVisibility(View.VISIBLE);
        }
        if (cloudManager.getMessages().getCloudYaoDuoBaoBean() == null
                || cloudManager.getMessages().getCloudYaoDuoBaoBean().getLive_status() != 1) {
            yaoDuoBaoButton.setVisibility(View.GONE);
        } else {
            yaoDuoBaoButton.setVisibility(View.VISIBLE);
            startYaoDuoBaoAnim();
        }
        if (!(cloudManager.getMessages() == null || cloudManager.getMessages().getRedPackageMessageV3() == null)) {
            if (cloudManager.getMessages().getRedPackageMessageV3().getStatus() == 1) {
                redPacketButton.setVisibility(View.VISIBLE);
                startRedPacketAnim();
            } else {
                redPacketButton.setVisibility(View.INVISIBLE);
            }
        } else {
            redPacketButton.setVisibility(View.INVISIBLE);
        }
        switchButton.setVisibility(this.fromWhere == 0 ? View.GONE : View.GONE);
        updateDreamView();
    }


    /**
     * Most presenter callbacks below only post a Message to handler: what names the kind and obj
     * carries any payload.
     */
    @Override
    public void onUserListChanged() {
        handler.sendEmptyMessage(MSG_ANCHOR_MIC_LEAVE);
    }

    @Override
    public void onMessageAdded() {
        handler.sendEmptyMessage(MSG_PLAY_STATE_LEAVE);
    }

    @Override
    public void onNoticeText(String message) {
        Message msg = Message.obtain();
        msg.what = MSG_ROOM_INFO_CHANGE;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void onRoomInfoChanged(LiveMessageInfoChangeBean message) {
        Message msg = Message.obtain();
        msg.what = MSG_CHAT_MESSAGE;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void onUserGagged(LiveMessageUserGag message) {
        Message msg = Message.obtain();
        msg.what = MSG_USER_GAG;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public synchronized void onGiftListUpdated(List<LiveMessageGiftInfoBean.LiveGiftaryBean> list) {
        Message msg = Message.obtain();
        msg.what = MSG_GIFT_LIST;
        msg.obj = list;
        handler.sendMessage(msg);
    }

    @Override
    public void onGiftListAppended(List<LiveMessageGiftInfoBean.LiveGiftaryBean> list) {
        Message msg = Message.obtain();
        msg.what = MSG_GIFT_BATCH;
        msg.obj = list;
        handler.sendMessage(msg);
    }

    @Override
    public void onAccumulatedAmount(int i) {
        Message msg = Message.obtain();
        msg.what = MSG_PROFIT;
        msg.obj = i;
        handler.sendMessage(msg);
    }

    /**
     * Updates the profit in live info directly, without going through handler.
     */
    @Override
    public void onProfitChanged(int i) {
        if (liveManager.getLiveInfo() != null) {
            liveManager.getLiveInfo().setProfit(i);
        }
    }

    /**
     * Presenter callbacks that this screen leaves empty.
     */
    @Override
    public void onRoomClosed(String s) {

    }

    @Override
    public void onRankingChanged(int i) {

    }

    @Override
    public void onStateChanged2() {
        handler.sendEmptyMessage(MSG_ENDED);
    }

    @Override
    public void onUserJoined(UserInfoBean userInfoBean) {
        Message msg = Message.obtain();
        msg.what = MSG_USER_INFO;
        msg.obj = userInfoBean;
        handler.sendMessage(msg);
    }

    @Override
    public void onStoneMessage(String s) {
    }

    @Override
    public void onTipMessage(String s) {
        Message msg = Message.obtain();
        msg.what = MSG_TEXT;
        msg.obj = s;
        handler.sendMessage(msg);
    }

    /**
     * Wraps the sender and text into a DanMuBean before posting it under MSG_DANMU.
     */
    @Override
    public void onFlyMessage(UserInfoBean userBean, String content) {
        DanMuBean danMuBean = new DanMuBean();
        danMuBean.userInfoBean = userBean;
        danMuBean.content = content;
        Message msg = Message.obtain();
        msg.what = MSG_DANMU;
        msg.obj = danMuBean;
        handler.sendMessage(msg);
    }

    /**
     * Defers to the default fling handling, which returns false.
     */
    class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    GestureDetector gestureDetector;
    /**
     * The listener receives the root view so it can measure layout changes against it.
     */
    private void observeLayout(View rootLayout) {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, rootLayout));
    }

    /**
     * Creates a new dialog on each call.
     */
    com.zendavo.app.Utils.FLSuccessAlertDialog getSuccessDialog() {
        return new com.zendavo.app.Utils.FLSuccessAlertDialog(this);
    }

    /**
     * Calls MessageTaskLauncher.clearAllMessages with a listener bound to this screen.
     */
    private void registerMessageListener() {
        MessageTaskLauncher.clearAllMessages(new LiveInfoLogListener(this));
    }


    /**
     * Static nested class holding the activity reference explicitly; only afterTextChanged acts.
     */
    static class ContentTextWatcher implements android.text.TextWatcher {
        final LiveLookerActivity activity;

        ContentTextWatcher(LiveLookerActivity activity) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * The send button shows as selected while there is something other than blanks to send.
         */
        public void afterTextChanged(android.text.Editable s) {
            activity.sendButton.setSelected(!TextUtils.isEmpty(s.toString().trim()));
        }
    }

    /**
     * Base with no-op callbacks; the subclasses override the ones they need and share setLogoTop.
     */
    static class LogoAnimationListener implements Animation.AnimationListener {
        final LiveLookerActivity activity;

        LogoAnimationListener(LiveLookerActivity activity) {
            this.activity = activity;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        /**
         * Places the logo at the given top margin: 54dp under the shown header, 11dp without it.
         */
        final void setLogoTop(int dp) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.logoText.getLayoutParams();
            // Converts the dp value to pixels and keeps the other three margins unchanged.
            lp.setMargins(lp.leftMargin, ScreenUtils.dipToPx(dp, activity), lp.rightMargin, lp.bottomMargin);
            activity.logoText.setLayoutParams(lp);
        }
    }

    /**
     * The logo has slid up with the hidden header: it stays there by its margin.
     */
    static class MessageOkListener extends LogoAnimationListener {
        MessageOkListener(LiveLookerActivity activity) {
            super(activity);
        }

        public void onAnimationEnd(Animation animation) {
            // Clearing removes the -43dp fillAfter shift while the margin drops from 54dp to 11dp,
            // so the logo stays where the slide ended.
            activity.logoText.clearAnimation();
            setLogoTop(11);
        }
    }

    /**
     * The logo slides from its raised place back down under the shown header.
     */
    static class ShowAnimationListener extends LogoAnimationListener {
        ShowAnimationListener(LiveLookerActivity activity) {
            super(activity);
        }

        public void onAnimationStart(Animation animation) {
            // With the margin at 54dp and the slide starting at -43dp, the logo first shows at
            // 11dp, where the hidden header left it.
            setLogoTop(54);
        }

        public void onAnimationEnd(Animation animation) {
            activity.logoText.clearAnimation();
        }
    }

    /**
     * The red packet's pulse repeats until the button is hidden (clearAnimation), so it has
     * nothing to do at its steps.
     */
    static class RedPacketAnimationListener extends LogoAnimationListener {
        RedPacketAnimationListener(LiveLookerActivity activity) {
            super(activity);
        }
    }
}

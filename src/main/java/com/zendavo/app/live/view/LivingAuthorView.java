/*
 * Builds and drives the on-screen overlay a streaming host sees over the camera: buttons, chat
 * list, audience and gift displays, danmu, dream progress, red-pack prompts and a music bar. Taps
 * on its buttons go through one onClick switch, which records stats and, when the context is a
 * LiveAuthorActivity, calls that activity for camera, mic, beauty, chat input and closing. Other
 * code feeds data in through the public setters, which read shared state from the LiveRoomManager
 * singleton and the CloudMessageManager config. initLive must run after construction and before
 * music use, because it builds the music players and MusicCallback that attachMusic, detachMusic
 * and the play-control wrappers depend on. onLiveClosed and onDetachedFromWindow clear every
 * pending handler message.
 */
package com.zendavo.app.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.live.LiveAuthorActivity;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageInfoChangeBean;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.chat.ChatListItemAdapter;
import com.zendavo.app.live.music.MusicPlaylist;
import com.zendavo.app.live.music.musicbar.MusicIconPlayer;
import com.zendavo.app.live.music.musicbar.MusicPlayable;
import com.zendavo.app.live.music.musicbar.MusicPlayer;
import com.zendavo.app.live.music.musicbar.MusicPlayerControl;
import com.zendavo.app.live.music.musicbar.PlayerListener;
import com.zendavo.app.live.music.musiclist.MusicListContainerFragment;
import com.zendavo.app.live.room.ChatRoomPresenter;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.live.view.danmu.DanMuBean;
import com.zendavo.app.live.view.danmu.DanMuQueue;
import com.zendavo.app.live.view.danmu.LiveDanMuContainerView;
import com.zendavo.app.live.view.dialog.LiveAuthorPopupWin;
import com.zendavo.app.live.view.dialog.LiveDreamActivityDialog;
import com.zendavo.app.live.view.dialog.LiveLookerRedpagDialog;
import com.zendavo.app.live.view.dialog.LiveTenMillionRedpagDialog;
import com.zendavo.app.live.view.dialog.ShareDialog;
import com.zendavo.app.live.view.gift.LiveAnimationParentView;
import com.zendavo.app.live.view.gift.LiveGiftParentView;
import com.zendavo.app.main.redpack.RedPackApi;
import com.zendavo.app.main.redpack.RedPackLayout;
import com.zendavo.app.module.mode.ModeManager;
import com.zendavo.app.module.message.MessageTaskLauncher;
import com.zendavo.app.module.message.live.LiveMessageManager;
import com.zendavo.app.stats.LiveStats;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.UmengStatModel;
import com.brarario.android.vl.VLListView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;

public class LivingAuthorView extends LiveParentRelativelayout implements View.OnClickListener {

    /**
     * Equals 5120; initLive sends it once to the LivingTimerHandler as its first message.
     */
    private final static int MSG_REFRESH = 5 << 10;
    /**
     * Equals 256; passed to topPersonView.bindLiveUser in setTopPerson.
     */
    private final static int ROOM_TYPE_LIVE = 1 << 8;
    /**
     * Equals 512; passed to the ShareDialog constructor on each share tap.
     */
    private final static int SHARE_TYPE_LIVE = 1 << 9;
    /**
     * The two bits do not overlap, so the OR gives 256 + 512 = 768.
     */
    private final static int DEFAULT_FLAGS = ROOM_TYPE_LIVE | SHARE_TYPE_LIVE;

    //用户信息
    LiveUserView userView;
    //音乐控制布局
    LiveMusicView musicView;
    //梦想布局
    RelativeLayout dreamLayout;
    //梦想进度描述布局
    LinearLayout dreamProgressLayout;
    //梦想进度
    TextView dreamProgressText;
    //梦想图标
    ImageView dreamIcon;
    //梦想没有任务图标
    ImageView dreamNoTaskIcon;
    //梦想文本描述
    TextView dreamText;

    //弹幕布局
    LiveDanMuContainerView danmuContainer;

    //弹幕控制类
    DanMuQueue danmuManager;

    //播放器显示布局
    MusicPlayer musicPlayer;

    //播放器Icon小布局
    MusicIconPlayer musicIconPlayer;

    //播放控制类
    MusicCallback playerCallback;

    //红包的弹窗
    Dialog redPackDialog;
    //红包布局
    RedPackLayout redPackLayout;

    //是否销毁了
    boolean destroyed;

    /**
     * Starts as the result of inflate, then initViews replaces it with the inner rl_live_parent
     * layout, which receives the music bar views and the bottom input view.
     */
    LiveParentRelativelayout rootLayout;

    //音乐播放器是否已添加
    private boolean musicAttached;
    private ShareDialog shareDialog;
    private LiveLookerRedpagDialog lookerRedpagDialog;
    /**
     * onLiveClosed dismisses it, unregisters its notification and sets it to null when it is
     * non-null.
     */
    private LiveAuthorPopupWin authorPopupWin;
    private LiveTenMillionRedpagDialog tenMillionRedpagDialog;
    private LiveDreamActivityDialog dreamDialog;

    //是否隐藏了界面元素
    private boolean overlayHidden;
    //动画中
    boolean animating;

    //消息提示
    private int messageHint;


    /**
     * The constructor's context; button actions and music calls reach the host only when this is a
     * LiveAuthorActivity, while onLiveClosed casts it to Activity to check isFinishing.
     */
    Context context2;
    //关闭直播间
    ImageView closeIcon;

    //十大贡献和数量
    LiveTopPersonView topPersonView;

    //点赞的布局
    VoteSurface praiseSurface;

    //心的数量
    TextView heartCountText;

    //聊天列表
    VLListView chatListView;


    /**
     * Hidden at start; refreshChat shows it only while the list is not pinned to the newest
     * message and unread messages exist.
     */
    RelativeLayout chatUnreadLayout;
    //消息提示
    TextView messageHintText;

    LinearLayout bottomBtnLayout;

    //logo图片
    ImageView logoImage;
    //logo的房间号
    TextView logoText;

    //麦克风
    ImageView micIcon;
    //音乐图标
    ImageView musicIcon;
    //摄像头
    ImageView cameraIcon;
    //私聊
    ImageView privateMessageIcon;
    RelativeLayout privateMessageLayout;
    //清屏
    ImageView clearIcon;
    ImageView chatIcon;
    ImageView shareIcon;

    /**
     * True keeps the chat list on the newest messages and resets the unread count in refreshChat;
     * in the code shown, only the unread-hint tap sets it back to true.
     */
    boolean showingLatest = true;
    long lastTime = 0;
    /**
     * Cleared with removeCallbacksAndMessages(null) in onLiveClosed and onDetachedFromWindow, so
     * no queued message runs after either.
     */
    Handler handler = new LivingTimerHandler(this);
    /**
     * Created on the first private-message tap and reused for later taps.
     */
    private LiveMessageManager messageManager = null;

    int pendingState = 0;
    int pendingCount = 0;
    //美颜布局
    ImageView beautifulIcon;
    //输入框
    LiveBottomEditText bottomEditText;
    //聊天布局
    RelativeLayout chatLayout;
    //HongBao
    ImageView hongbaoIcon;
    //礼物父布局
    LiveGiftParentView giftParentView;

    //礼物动画布局
    LiveAnimationParentView giftAnimationView;
    RelativeLayout userParentLayout;
    //缓存
    CloudMessageManager cloudManager;
    //当前直播间的数据
    LiveRoomManager liveDataManager;
    //统计的管理类
    UmengStatModel statManager;

    /**
     * Chains to the three-argument constructor with null attributes and style 0.
     */
    public LivingAuthorView(Context context) {
        this(context, null);
    }

    public LivingAuthorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fetches the cloud config, room data singleton and stat model before initViews runs, so the
     * views and click handlers can use them from their first call.
     */
    public LivingAuthorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context2 = context;//上下文
        cloudManager = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);
        liveDataManager = LiveRoomManager.getInstance();
        statManager = FLApplication.getInstance().getModelManager().getModel(UmengSetup.class);
        //初始化控件
        initViews();
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        // View.inflate with a non-null root adds the layout to this view and returns the root, so
        // the cast succeeds; the field is overwritten a few lines below.
        rootLayout = (LiveParentRelativelayout) inflate(context2, R.layout.view_living_author, this);
        //用户vip的信息
        userView = findView(R.id.vv_user_vip);

        userParentLayout = findView(R.id.user_parent);
        //音乐控制布局
        musicView = findView(R.id.vv_music);
        //直播父布局
        rootLayout = findView(R.id.rl_live_parent);
        //点击关闭直播间
        closeIcon = findView(R.id.iv_live_close);
        // Every listener set in initViews is this view, so all taps route through the id switch in
        // onClick.
        closeIcon.setOnClickListener(this);


        //十大贡献和数量
        topPersonView = findView(R.id.vv_live_top);
        //点赞的布局
        praiseSurface = findView(R.id.vv_praise);
        //心的数量
        heartCountText = findView(R.id.tv_parise_count);
        //聊天布局
        chatLayout = findView(R.id.rl_lv_chat);

        //聊天未读布局   新消息提示
        chatUnreadLayout = findView(R.id.rl_chat_unread_hint);
        //先隐藏
        chatUnreadLayout.setVisibility(GONE);
        // Tapping the hint marks the list as showing latest and asks the activity to refresh the
        // chat.
        chatUnreadLayout.setOnClickListener(this);

        //消息提示
        messageHintText = findView(R.id.tv_message_hint);

        //logo
        logoImage = findView(R.id.iv_logo);

        //logo的房间号
        logoText = findView(R.id.tv_logo);

        // With no logged-in uid, the label keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(UserSession.getUid())) {
            logoText.setText("要播号:" + UserSession.getUid());
        }

        //聊天信息列表
        chatListView = findView(R.id.lv_chat);
        chatListView.getListView().setVerticalScrollBarEnabled(false);
        // The scroll listener holds this view so it can act on the chat state.
        chatListView.getListView().addOnScrollListener(new ChatScrollListener(this));

        //分享的按钮
        shareIcon = findView(R.id.iv_share);
        shareIcon.setOnClickListener(this);
        //红包按钮
        hongbaoIcon = findView(R.id.iv_hongbao);
        hongbaoIcon.setOnClickListener(this);

        //列表的间距
        chatListView.getListView().addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(4), 512));


        //底部按钮布局
        bottomBtnLayout = findView(R.id.ll_bottom_btn);
        //麦克风
        micIcon = findView(R.id.iv_mic);
        micIcon.setOnClickListener(this);

        //音乐播放按钮
        musicIcon = findView(R.id.iv_music);
        musicIcon.setOnClickListener(this);

        //摄像头按钮
        cameraIcon = findView(R.id.iv_live_camera);
        cameraIcon.setOnClickListener(this);

        //私聊消息
        privateMessageIcon = findView(R.id.iv_private_message);
        privateMessageIcon.setOnClickListener(this);
        privateMessageLayout = findView(R.id.rl_private_message);

        //清屏按钮
        clearIcon = findView(R.id.iv_clear);

        //礼物展示布局
        giftParentView = findView(R.id.gift_parent);

        //礼物动画布局
        giftAnimationView = findView(R.id.gift_animation);
        // Registered after the gift views are found; the order has no effect because no tap can
        // arrive during construction.
        clearIcon.setOnClickListener(this);

        //输入框
        bottomEditText = findView(R.id.et_bottom);
        //聊天框提示
        bottomEditText.setHintText("收获礼物，从一个问候开始~");
        //聊天图标
        chatIcon = findView(R.id.iv_chat);
        chatIcon.setOnClickListener(this);

        //美颜图标
        beautifulIcon = findView(R.id.iv_live_beautiful);
        beautifulIcon.setOnClickListener(this);

        rootLayout.addBottomView(bottomEditText);
        // The root layout's id matches no case in onClick, so a tap on the bare overlay reaches
        // the switch and does nothing there.
        rootLayout.setOnClickListener(this);
        //梦想布局
        dreamLayout = findView(R.id.rl_huodong);
        dreamLayout.setOnClickListener(this);
        //梦想图标
        dreamIcon = findView(R.id.iv_mengxiang);
        dreamNoTaskIcon = findView(R.id.iv_mengxiang_no_task);
        //梦想文字
        dreamText = findView(R.id.tv_mengxiang);
        //梦想进度描述布局
        dreamProgressLayout = findView(R.id.ll_mengxiang_progress);
        //梦想的进度
        dreamProgressText = findView(R.id.tv_mengxiang_progress);


        //弹幕布局
        danmuContainer = findView(R.id.danmu);
        //弹幕的集合
        danmuManager = new DanMuQueue(danmuContainer.getDanMuViewList());
        //弹幕点击监听
        danmuContainer.setOnDanMuItemClickListener(new DanMuItemClickListener(this));
        //根据模式调整红包图标布局
        adjustHongbaoLayout();

    }

    //调整红包按钮布局
    private void adjustHongbaoLayout() {
        // Edits the icon's current params in place. Holiday mode is checked first, so it wins if
        // both modes are on; it adds 5dp and 8dp to the existing top and right margins, while
        // festival mode sets them to exactly 5dp and 8dp. For example, a 10dp top margin becomes
        // 15dp in holiday mode and 5dp in festival mode. Both modes use the same image and a
        // 60x73dp size.
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) hongbaoIcon.getLayoutParams());
        if (ModeManager.getInstance().isHolidayMode()) {
            hongbaoIcon.setBackgroundResource(R.mipmap.r_android_live_hongbao_icon_holiday);
            params.width = DensityUtils.dpToPx(60);
            params.setMargins(0, params.topMargin + DensityUtils.dpToPx(5), params.rightMargin + DensityUtils.dpToPx(8), 0);
            params.height = DensityUtils.dpToPx(73);
        } else if (ModeManager.getInstance().isFestivalMode()) {
            hongbaoIcon.setBackgroundResource(R.mipmap.r_android_live_hongbao_icon_holiday);
            params.width = DensityUtils.dpToPx(60);
            params.setMargins(0, DensityUtils.dpToPx(5), DensityUtils.dpToPx(8), 0);
            params.height = DensityUtils.dpToPx(73);
        }
        hongbaoIcon.setLayoutParams(params);
    }

    //设置相机是否可见
    public void setCameraVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the camera button also gives up its space in the layout.
        cameraIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    //是否显示音符
    public void setMusicVisible(boolean visible) {
        // Forwards the flag to the music view's beauty-state update.
        musicView.updateBeautifulState(visible);
    }


    //是否显示音乐
    public void setMusicEnabled(boolean visible) {
        // Forwards the flag to the music view's voice-state update.
        musicView.updateVoiceState(visible);
    }

    /**
     * 添加一条弹幕
     *
     * @param item 添加的这个弹幕对象
     */
    public synchronized void addDanmu(DanMuBean item) {
        // Synchronized, so danmu from several threads are queued one at a time. Any Throwable,
        // such as a null item failing at getContent, is printed and swallowed so the caller keeps
        // going. A queue state of 2 leads to resume; any other state leads to start.
        try {
            //打印
            Logger.logError("LiveLookerActivity", "收到一条弹幕:" + item.getContent());
            //添加到集合中
            danmuManager.add(item);
            //当状态不一样的时候
            if (danmuManager.getState() != 2) {
                //开始播放
                danmuManager.start();
            } else {
                //继续
                danmuManager.resume();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @SuppressWarnings({"unchecked"})
    public final <E extends View> E findView(int id) {
        try {
            // The return type is inferred from the assignment target; an id that is not in the
            // layout gives null.
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("ClassCastException", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }


    //开始红包动画
    final void startHongbaoAnimation() {
        // Scales from 100% down to 80% around the icon's centre in 200ms, then reverses, so each
        // shrink-and-grow pulse takes 400ms. Integer.MAX_VALUE repeats keep it pulsing for the
        // life of the view in practice.
        ScaleAnimation animation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(200l);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new HongbaoAnimationListener(this));
        hongbaoIcon.startAnimation(animation);
    }

    //音乐布局是否显示
    public boolean isMusicPlaying() {
        // Reports whether the music panel is showing, not whether audio is playing.
        return musicView.isShowing();
    }

    //隐藏音乐布局
    public void stopMusic() {
        if (musicView.isShowing()) {
            musicView.hide();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Toggles overlayHidden. Hiding hides five overlay views and restores them in the
                // same set when shown again; giftAnimationView is left as it is. updateHearts
                // reads this flag and drops heart messages while the overlay is hidden. The stat
                // event is recorded in both directions.
                if (overlayHidden) {
                    //正常状态下
                    overlayHidden = false;
                    clearIcon.setBackgroundResource(R.mipmap.r_android_live_open);
                    topPersonView.setVisibility(VISIBLE);
                    chatListView.setVisibility(VISIBLE);
                    bottomBtnLayout.setVisibility(VISIBLE);
                    praiseSurface.setVisibility(VISIBLE);
                    giftParentView.setVisibility(VISIBLE);

                } else {
                    //透明状态下
                    overlayHidden = true;
                    DensityUtils.translateAnimation(clearIcon, clearIcon.getLeft(), 0, 0, 0, 400);
                    clearIcon.setBackgroundResource(R.mipmap.r_android_live_hide);
                    bottomBtnLayout.setVisibility(GONE);
                    praiseSurface.setVisibility(GONE);
                    chatListView.setVisibility(GONE);
                    topPersonView.setVisibility(GONE);
                    giftParentView.setVisibility(GONE);
                }
                statManager.recordEvent(context2,"record_clean_click");
               break;
            case R.id.rl_huodong:
                //梦想活动图标
                if (dreamDialog == null)
                    dreamDialog = new LiveDreamActivityDialog(context2);
                // Picks the dialog image: the default one when no dream data exists, the
                // in-progress one while current is below target (300 of 1000), and the done one
                // otherwise (1000 of 1000).
                if (liveDataManager.getDreamInfo() == null || liveDataManager.getDreamInfo().getDream_info() == null) {
                    dreamDialog.setDreamImage(R.mipmap.r_android_xuyuan_tanchuang_default);
                } else {
                    if (liveDataManager.getDreamInfo().getDream_info().getCurrent_amount() < liveDataManager.getDreamInfo().getDream_info().getTarget_amount())
                        dreamDialog.setDreamImage(R.mipmap.r_android_xuyuan_tanchuang_tasking);
                    else
                        dreamDialog.setDreamImage(R.mipmap.r_android_xuyuan_tanchuang_ok);
                }
                dreamDialog.show();
                break;
            case R.id.iv_hongbao:
                //红包活动页
                if (cloudManager.getMessages() != null && cloudManager.getMessages().getRedPackageMessageV3() != null) {
                    // Opens the red-pack page only when the cloud config holds a red-pack entry;
                    // otherwise the tap does nothing.
                    FLWebActivity.start(context2, "", cloudManager.getMessages().getRedPackageMessageV3().getUrl(), false);
                }
                break;
            case R.id.rl_chat_unread_hint:
                if (context2 instanceof LiveAuthorActivity) {
                    // Set before the refresh so the rebuilt list scrolls to the newest message and
                    // the unread hint goes away.
                    showingLatest = true;
                    ((LiveAuthorActivity) context2).refreshChatMessages();
                }
                break;
            case R.id.iv_chat:
                //点击图标进行聊天
                statManager.recordEvent(context2,"record_comment_click");
                // The stat is recorded even outside a LiveAuthorActivity, but the input box and
                // keyboard appear only inside one; initLive leaves this icon disabled until
                // setInputEnabled(true).
                if (context2 instanceof LiveAuthorActivity) {
                    bottomEditText.setVisibility(VISIBLE);
                    ((LiveAuthorActivity) context2).showKeyboardByIMM(bottomEditText.findViewById(R.id.et_content));
                }
                break;

            case R.id.iv_share:
                //分享按钮
                if (shareDialog != null) {
                    if (shareDialog.isShowing())
                        shareDialog.dismiss();
                    shareDialog = null;
                }
                statManager.recordEvent(context2,"play_share_click");

                shareDialog = new ShareDialog(context2, SHARE_TYPE_LIVE);
                //设置数值
                shareDialog.setLiveInfo(liveDataManager.getLiveInfo());
                shareDialog.show();
                break;

            case R.id.iv_private_message:
                //私聊按钮
                if (messageManager == null)
                    messageManager = new LiveMessageManager(context2);
                messageManager.show();
                break;

            case R.id.iv_live_close:
                //关闭直播间按钮
                if (context2 instanceof LiveAuthorActivity) {
                    ((LiveAuthorActivity) context2).stopLive();
                }
                break;
            case R.id.iv_live_camera:
                //切换摄像头按钮
                if (context2 instanceof LiveAuthorActivity) {
                    ((LiveAuthorActivity) context2).switchCamera();
                }
                break;
            case R.id.iv_mic:
                //关闭麦克风按钮
                if (context2 instanceof LiveAuthorActivity) {
                    ((LiveAuthorActivity) context2).toggleMic();
                }
                break;
            case R.id.iv_live_beautiful:
                //点击美颜
                if (context2 instanceof LiveAuthorActivity) {
                    ((LiveAuthorActivity) context2).toggleBeauty();
                }
                break;
            case R.id.iv_music:
                // Only opens the panel; a second tap while it is showing leaves it open.
                if (!musicView.isShowing()) {
                    musicView.show();
                }
                break;
        }

    }

    //显示十大贡献
    public void showTopPerson() {
        topPersonView.setVisibility(VISIBLE);
    }

    //隐藏十大贡献
    public void hideTopPerson() {
        // INVISIBLE keeps the view's space, unlike the GONE used by the clear toggle and
        // onLiveClosed.
        topPersonView.setVisibility(INVISIBLE);
    }

    //设置看直播的人数： 主要是设置观众的数量
    public void setSeeCount(int count) {
        topPersonView.setSeeCount(count);
    }

    //刷新观众头像列表
    public void refreshPersonList() {
        topPersonView.refreshPersonList();
    }

    //设置热度的数量
    public void setHotCount(int count) {
        topPersonView.setHotCount(count);
    }

    //更新红心的状态
    public void updateHearts(List<LiveMessageInfoChangeBean.UserHeartMessage> item) {
        //正常状态
        if (!overlayHidden) {
            //添加一个数据
            praiseSurface.addHeartMessages(item);
        }
    }

    //显示礼物
    public void showGift(LiveMessageGiftInfoBean.LiveGiftaryBean bean) {
        //显示礼物
        giftParentView.addGift(bean);
    }

    //显示礼物动画
    public void showGiftAnimation(LiveMessageGiftInfoBean.LiveGiftaryBean bean) {
        //显示礼物动画
        giftAnimationView.addGift(bean);
    }

    //设累计金额数量
    public void setAccumulatewithdrawalsamount(int accumulatewithdrawalsamount) {
        // Forwards the accumulated amount straight to the top-contributor view.
        topPersonView.setAccumulatewithdrawalsamount(accumulatewithdrawalsamount);
    }

    //设置用户信息
    public void setUserInfo(UserInfoBean bean) {
        // Queues the user on the VIP user view rather than showing it at once.
        userView.enqueueUser(bean);
    }

    /**
     * 初始化直播的各种参数
     *
     * @param mInfo    主播的信息
     * @param homeId   直播间id
     * @param lookerId id
     */
    public void initLive(UserInfoBean mInfo, String homeId, int lookerId) {
        // The order matters: room and host data bind first, the layout listener and disabled chat
        // input follow, red-pack state is requested, the music players and MusicCallback are
        // built, and the timer message goes out last, once every view exists.
        setTopPerson(mInfo, homeId, lookerId);
        setChatRoomId(homeId);
        addLayoutListener(this);
        setInputEnabled(false);
        refreshRedPack();
        initMusicViews();
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * 更新红包状态
     */
    public void refreshRedPack() {
        // Sends the async server request first and then decides the icon from the cached cloud
        // config without waiting for it. A status of 1 shows the icon and restarts its pulse. Any
        // other status, or missing config, hides it with INVISIBLE. Each path reports its own stat
        // line.
        getRedPackageInfo();
        if (cloudManager.getMessages() != null && cloudManager.getMessages().getRedPackageMessageV3() != null) {
            if (cloudManager.getMessages().getRedPackageMessageV3().getStatus() == 1) {
                //如果开启
                hongbaoIcon.setVisibility(VISIBLE);
                LiveStats.reportRequestHbTask(0, "云控红包活动开启");
                startHongbaoAnimation();
            } else {
                LiveStats.reportRequestHbTask(0, "云控红包活动关闭");
                //隐藏
                hongbaoIcon.setVisibility(INVISIBLE);
            }
        } else {
            LiveStats.reportRequestHbTask(0, "云控红包活动信息为空");
            //隐藏
            hongbaoIcon.setVisibility(INVISIBLE);
        }
    }

    //设置主播信息
    private void setTopPerson(UserInfoBean mInfo, String homId, int i) {
        //初始化
        topPersonView.bindLiveUser(ROOM_TYPE_LIVE, mInfo, 0, homId, i);
        //显示view
        topPersonView.setVisibility(VISIBLE);
    }

    //设置聊天图标是否可以点击
    public void setInputEnabled(boolean state) {
        // Sets both clickable and enabled so the icon ignores taps and also shows its disabled
        // state.
        chatIcon.setClickable(state);
        chatIcon.setEnabled(state);
    }

    //输入框设置房间号
    private void setChatRoomId(String homeId) {
        bottomEditText.setRoom_id(homeId);
    }


    //刷新直播间
    public void refreshChat(List<Object> items, ChatRoomPresenter presenter) {

        // Rebuilds the whole list on each call: the caller's items list is emptied and refilled
        // with the presenter's messages, so the caller's list is changed too. When pinned to the
        // newest message, the presenter's fly count is reset and the hint hidden. Otherwise the
        // hint shows the count, capped as text: 7 shows "有新消息 7" and 150 shows "有新消息 99+".
        chatListView.clearItems();
        //清空数据
        items.clear();
        //添加数据
        items.addAll(presenter.getMessages());
        //刷新列表
        chatListView.addItems(ChatListItemAdapter.class, items);
        if (showingLatest) {
            chatListView.notifyDataChanged(1);
            presenter.resetFlyCount();
            chatUnreadLayout.setVisibility(GONE);
        } else {
            chatListView.notifyDataChanged(3);
            if (presenter.getFlyCount() > 0) {
                chatUnreadLayout.setVisibility(VISIBLE);
                if (presenter.getFlyCount() > 99)
                    messageHintText.setText("有新消息 99+");
                else
                    messageHintText.setText("有新消息 " + presenter.getFlyCount());
            } else {
                chatUnreadLayout.setVisibility(GONE);
            }
            Logger.logError(this.getClass().getSimpleName(), "未读消息数量是:" + presenter.getFlyCount());
        }
    }

    public void onPauseLive() {
    }

    public void onResumeLive() {
    }

    final void onRedPackDialogDismissed() {
    }

    //梦想的活动
    public void getActivityInfo() {
        // Fetches the dream fund through an async callback only when the live info says the host
        // joined the dream activity; otherwise it redraws from the data already cached.
        if (liveDataManager.getLiveInfo() != null && liveDataManager.getLiveInfo().isJoinDream()) {
            liveDataManager.fetchCurrentDreamFund(new LiveDreamInfoCallback(this));
        } else {
            refreshDream();
        }
    }

    //增加梦想的金额
    public void setDreamAmount(int amount) {
        //当前的金额小 目标金额
        if (liveDataManager.getDreamInfo() != null && liveDataManager.getDreamInfo().getDream_info() != null && liveDataManager.getDreamInfo().getDream_info().getCurrent_amount() < liveDataManager.getDreamInfo().getDream_info().getTarget_amount()) {
            // Only while current is below target, receive_amount grows by amount times 300, so
            // amount 2 adds 600. updateDreamProgress then recomputes the display from
            // current_amount and target_amount.
            liveDataManager.getDreamInfo().getDream_info().setReceive_amount(liveDataManager.getDreamInfo().getDream_info().getReceive_amount() + amount * 300);
            //更新梦想进度
            updateDreamProgress();
        }
    }

    //梦想的刷新
    public void refreshDream() {
        // 1 如果数据获取到 且有活动信息
        if (liveDataManager.getDreamInfo() != null && liveDataManager.getDreamInfo().getDream_info() != null) {
            //当前梦想的布局可见
            dreamLayout.setVisibility(VISIBLE);
            //没有任务布局的图标不可见
            dreamNoTaskIcon.setVisibility(GONE);
            //梦想图标布局可见
            dreamIcon.setVisibility(VISIBLE);
            //梦想的文字描述可见
            dreamText.setVisibility(VISIBLE);
            //梦想的进度可见
            dreamProgressLayout.setVisibility(VISIBLE);

            //更新梦想进度
            updateDreamProgress();
            //设置文案
            dreamText.setText("愿望："+liveDataManager.getDreamInfo().getDream_info().getDescription());
        } else {
            // 2 如果数据获取到  无活动
            if (cloudManager.getMessages() != null && cloudManager.getMessages().getCloudDreamBean() != null && cloudManager.getMessages().getCloudDreamBean().isActivityOpen()) {
                //梦想布局可见
                dreamLayout.setVisibility(VISIBLE);
                //没有任务  梦想的布局图标可见
                dreamNoTaskIcon.setVisibility(VISIBLE);
                //梦想图标布局不可见
                dreamIcon.setVisibility(GONE);
                //梦想描述不可见
                dreamText.setVisibility(GONE);
                //梦想进度布局不可见
                dreamProgressLayout.setVisibility(GONE);
            } else {
                //1、2条件都不满足   梦想布局不可见
                dreamLayout.setVisibility(GONE);
            }
        }
    }


    //更新梦想的进度
    public void updateDreamProgress() {
        //梦想的对象存在
        if (liveDataManager.getDreamInfo() != null && liveDataManager.getDreamInfo().getDream_info() != null) {
            //获取当前的金额
            long current = liveDataManager.getDreamInfo().getDream_info().getCurrent_amount();
            //当前金额大于 目标金额
            if (current >= liveDataManager.getDreamInfo().getDream_info().getTarget_amount()) {
                //设置目标金额
                current = liveDataManager.getDreamInfo().getDream_info().getTarget_amount();
                //梦想的进度布局不可见
                dreamProgressLayout.setVisibility(GONE);
                //梦想图标改为成功的图标
                dreamIcon.setImageResource(R.mipmap.r_android_xuyuan_ok);
            } else {
                //否则 梦想的进度布局可见
                dreamProgressLayout.setVisibility(VISIBLE);
                // Resets the in-progress icon, because an earlier call may have switched it to the
                // done icon.
                dreamIcon.setImageResource(R.mipmap.r_android_xuyuan);
            }
            // 计算百分比 浮点型
            double ratio = (double) current / liveDataManager.getDreamInfo().getDream_info().getTarget_amount() * 100.0;
            // Formats with at most one decimal, no grouping separators and FLOOR rounding, so the
            // value is never rounded up to 100: 2 of 3 gives 66.666… shown as "66.6", and 333 of
            // 1000 gives "33.3". Current was clamped to target above, so the ratio never exceeds
            // 100, and exactly 100 prints as "100".
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(1);//设置小数点1位
            df.setGroupingSize(0);
            df.setRoundingMode(RoundingMode.FLOOR);
            String dstr;
            if (ratio == 100.0) {
                dstr = "100";
            } else {
                //字符串值
                dstr = df.format(ratio);
            }
            //设置进度文案
            dreamProgressText.setText(dstr);
        }
    }

    //获取红包信息
    public void getRedPackageInfo() {
        // Reports the request, then calls the red-pack task API; RedPackInfoCallback receives the
        // answer asynchronously.
        LiveStats.reportRequestHbTask(0, "进入直播间 请求服务器接口");
        RedPackApi.requestLiveTaskInfo(new RedPackInfoCallback(this));
    }

    //直播五分钟: 重新获取红包任务, 十五分钟时按它领取
    final void onResumeHook() {
        // Repeats the same request as entering the room, so the red-pack state is refreshed before
        // the later claim in tryGetRedPack.
        getRedPackageInfo();
    }

    final void tryGetRedPack() {
        try {
            // Logs the current red-pack state, or "null", then claims only when that state exists
            // and allows a claim. Any exception is reported through the same stat call instead of
            // propagating to the caller.
            LiveStats.reportRequestHbGet(0, 0, "15 min 开始领取红包Log 红包信息:" + (liveDataManager.getRedPackState() == null ? "null" : liveDataManager.getRedPackState().toString()));
            if (liveDataManager.getRedPackState() != null && liveDataManager.getRedPackState().isGetRedPack()) {
                getRedPackage();
            }
        } catch (Exception e) {
            LiveStats.reportRequestHbGet(0, 0, "15 min 开始领取红包Log 红包信息:" + e.getMessage());
        }
    }

    //显示红包Layout
    void showRedPack(int receiveState) {

        // The dialog is built and given full-screen window attributes only once; later calls reuse
        // it.
        if (redPackDialog == null) {
            redPackDialog = new Dialog(context2, R.style.RedPackDlg);
            redPackDialog.setCanceledOnTouchOutside(true);
            redPackDialog.setCancelable(false);
            Window dialogWindow = redPackDialog.getWindow();
            //设置对话框的边距
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        // A fresh RedPackLayout is made on each call, so state from an earlier display is not
        // carried over. A receiveState of 0 leaves the layout's default state, and the layout is
        // handed the dialog before it is shown.
        redPackLayout = new RedPackLayout(context2);
        redPackDialog.setContentView(redPackLayout);
        if (receiveState != 0) {
            redPackLayout.setState(receiveState);
        }
        redPackLayout.setDialog(redPackDialog);
        redPackDialog.show();
    }

    //获取红包
    private void getRedPackage() {
        // Without live info there is no room id, so no request is sent.
        if (liveDataManager.getLiveInfo() != null) {
            RedPackApi.requestRedPacket(liveDataManager.getLiveInfo().getRoom_id(),
                    new RedPackReceiveCallback(this)
            );
        }
    }

    //布局监听
    private void addLayoutListener(final View view) {
        // The listener gets both this view and the observed view.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this, view));
    }


    //订阅消息
    public void subscribeMessages() {
        // Registers a new listener wrapping this view on each call; nothing in this view
        // unregisters it.
        MessageTaskLauncher.register(new LivingMessageListener(this));

    }

    public void setHeartCount(String count) {
        heartCountText.setText(count);
    }

    //直播结束
    public void onLiveClosed() {
        //如果不是空
        if (context2 != null && !((Activity) context2).isFinishing()) {
            // Dialogs are dismissed only while the host activity is not finishing; the overlay
            // views below are hidden either way.
            if (shareDialog != null) {
                if (shareDialog.isShowing())
                    shareDialog.dismiss();
            }
            if (authorPopupWin != null) {
                if (authorPopupWin.isShowing())
                    authorPopupWin.dismiss();
                authorPopupWin.unregisterNotify();
                authorPopupWin = null;
            }
            if (lookerRedpagDialog != null) {
                if (lookerRedpagDialog.isShowing())
                    lookerRedpagDialog.dismiss();
            }
        }
        closeIcon.setVisibility(GONE);

        praiseSurface.setVisibility(GONE);
        chatListView.setVisibility(GONE);
        chatIcon.setVisibility(GONE);
        bottomBtnLayout.setVisibility(GONE);
        topPersonView.setVisibility(GONE);
        clearIcon.setVisibility(GONE);
        giftParentView.setVisibility(GONE);
        giftAnimationView.setVisibility(GONE);

        // Drops all queued handler work, including the timer message from initLive.
        handler.removeCallbacksAndMessages(null);
    }

    //离开直播间
    public void onLeave() {

        // The share dialog reference is dropped without a dismiss, while the red-pack dialog is
        // dismissed first; destroyed then records that the view has been left.
        if (shareDialog != null) {
            shareDialog = null;
        }
        if (redPackDialog != null) {
            redPackDialog.dismiss();
            redPackDialog = null;
        }
        destroyed = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops handler work and releases the music view before the superclass detaches.
        handler.removeCallbacksAndMessages(null);
        musicView.release();
        super.onDetachedFromWindow();
    }


    /**
     * The play-control wrappers check for null because playerCallback exists only after
     * initMusicViews has run.
     */
    public void pauseMusic() {

        // Maps to stopService, which only asks the playlist to announce a state change.
        if (playerCallback != null) {
            playerCallback.stopService();
        }
    }

    public void nextMusic() {

        if (playerCallback != null) {
            // Maps to resumeService, which has the same effect as pauseService and stopService.
            playerCallback.resumeService();
        }
    }

    public void prevMusic() {

        if (playerCallback != null) {
            // Maps to onIdle, whose body is empty, so this call has no effect.
            playerCallback.onIdle();
        }
    }

    public void resumeMusic() {
        if (playerCallback != null)
            playerCallback.pauseService();
    }

    public void updateProgress(long position, long duration) {

        if (playerCallback != null)
            playerCallback.notifyProgress(position, duration);
    }

    public void notifyMusicChanged() {

        if (playerCallback != null) {
            // Tells every listener the track started, using the last URL passed to playSong.
            playerCallback.notifyTrackChanged();
        }
    }

    //初始化音乐相关控件
    public void initMusicViews() {
        // The bar spans the full width, with a 10dp margin on each side, and wraps its content in
        // height.
        int margin = com.zendavo.basemodule.bitmap.DensityUtils.dp2px(context2, 10.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        musicPlayer = new MusicPlayer(context2);
        musicPlayer.setLayoutParams(params);
        musicPlayer.setOnActionListener(new MusicPlayerCallback(this));


        //小播放布局
        musicIconPlayer = new MusicIconPlayer(context2);
        // The icon player is 45dp with a 167dp top margin (135 and 500 px at 3x density), so it
        // lies inside a smaller screen too; the side margins are 10dp.
        int icon = com.zendavo.basemodule.bitmap.DensityUtils.dp2px(context2, 45.0f);
        // The icon player is a square of 45dp on each side.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(icon, icon);

        params2.setMargins(margin, com.zendavo.basemodule.bitmap.DensityUtils.dp2px(context2, 167.0f), margin, 0);
        musicIconPlayer.setLayoutParams(params2);
        musicIconPlayer.setOnActionListener(new MusicIconCallback(this));
        musicIconPlayer.setContentDescription("音乐");
        // Built last; both players get their own action callbacks, and the bar is given this
        // object later in attachMusic.
        playerCallback = new MusicCallback();


    }


    public void detachMusic() {

        // Runs only when attached: it tells the activity closeMusic(3), removes and pauses the
        // bar, clears both players and the playlist callback, then clears the flag so attachMusic
        // can add them again.
        if (musicAttached) {
            if (context2 instanceof LiveAuthorActivity) {
                ((LiveAuthorActivity) context2).closeMusic(3);
            }
            rootLayout.removeView(musicPlayer);
            musicPlayer.pause();
            musicPlayer.setPlayer(null);
            MusicPlaylist.getInstance().setCallback(null);


            rootLayout.removeView(musicIconPlayer);
            musicIconPlayer.setPlayer(null);

            musicAttached = false;
        }
    }


    public void attachMusic() {

        // On the first call, the flag is set, the bar is wired to playerCallback, and the playlist
        // callback is set to the bar control's refreshState. The bar is added and its first track
        // played. Inside a LiveAuthorActivity, the song list is closed and a headset tip appears
        // when no wired headset is plugged in. The icon player is not added here.
        if (!musicAttached) {
            musicAttached = true;
            musicPlayer.setPlayer(playerCallback);
            // the bar's play/pause icon follows the player's state (detachMusic removes this)
            MusicPlaylist.getInstance().setCallback(((MusicPlayerControl) musicPlayer.findViewById(R.id.music_control))::refreshState);
            rootLayout.addView(musicPlayer);
            musicPlayer.playFirst();

            //处理服务器端点歌逻辑
            if (context2 instanceof LiveAuthorActivity) {
                MusicListContainerFragment.hideMusicList((LiveAuthorActivity) getContext());
                //点歌列表关闭
                ((LiveAuthorActivity) getContext()).dismissMusicList();

                // isWiredHeadsetOn reports only wired headsets, so Bluetooth audio still triggers
                // the tip.
                AudioManager audioManager = (AudioManager) context2.getSystemService(Context.AUDIO_SERVICE);
                //是否插入耳机
                if (!audioManager.isWiredHeadsetOn()) {
                    //弹出耳机提示
                    ((LiveAuthorActivity) getContext()).showEarphoneTip();
                }
            }
            //隐藏音乐布局
            musicView.hide();
        } else {
            //播放器状态可见
            if (musicPlayer.getVisibility() == VISIBLE) {
                // On later calls, the visible player replays; when neither player is visible,
                // nothing happens.
                musicPlayer.playFirst();
            } else if (musicIconPlayer.getVisibility() == VISIBLE) {
                musicIconPlayer.playCurrent();
            }


        }
    }


    /**
     * 音乐播放的回调
     */
    class MusicCallback implements MusicPlayable {

        private static final int TYPE_ROOM = 1 << 8;
        private static final int TYPE_SHARE = 1 << 9;
        /**
         * Set by playSong and sent to listeners; null until the first playSong.
         */
        String currentUrl;
        long lastPosition = 0;
        boolean started = false;
        //播放监听的集合
        private HashSet<PlayerListener> listeners = new HashSet<PlayerListener>();

        @Override
        public void addListener(PlayerListener listener) {
            listeners.add(listener);
        }

        @Override
        //移除监听
        public void removeListener(PlayerListener listener) {
            listeners.remove(listener);
        }

        @Override
        //播放不同的音乐
        public boolean playSong(String name, String url) {
            //开始播放
            started = true;
            currentUrl = url;
            // Records the URL and started flag even when the context is not a LiveAuthorActivity,
            // in which case it returns false without opening anything.
            return context2 instanceof LiveAuthorActivity && ((LiveAuthorActivity) context2).openMusic(name, 1);

        }

        @Override
        //播放器是否可以播放
        public boolean isReady() {
            // Returns whatever the activity's resumeMusic returns; false outside a
            // LiveAuthorActivity.
            return context2 instanceof LiveAuthorActivity && ((LiveAuthorActivity) context2).resumeMusic();

        }

        @Override
        public boolean isBuffering() {
            // Returns the result of the activity's closeMusic(4); false outside a
            // LiveAuthorActivity.
            return context2 instanceof LiveAuthorActivity && ((LiveAuthorActivity) context2).closeMusic(4);

        }

        @Override
        public boolean isStopped() {
            // Returns the result of the activity's pauseMusic; false outside a LiveAuthorActivity.
            return context2 instanceof LiveAuthorActivity && ((LiveAuthorActivity) context2).pauseMusic();

        }

        @Override
        public boolean isPaused() {
            // Returns the activity's paused flag; false outside a LiveAuthorActivity.
            return context2 instanceof LiveAuthorActivity && ((LiveAuthorActivity) context2).isMusicPaused();

        }

        @Override//播放器是否正在播放状态
        public boolean isPlaying() {
            return context2 instanceof LiveAuthorActivity && ((LiveAuthorActivity) context2).isMusicPlaying();
        }

        @Override//获取音乐时长
        public long getDuration() {
            // Returns 0 when there is no LiveAuthorActivity to ask.
            return context2 instanceof LiveAuthorActivity ? ((LiveAuthorActivity) context2).getMusicTotal() : 0;
        }

        @Override //获取音乐的回放位置
        public long getPosition() {
            // Returns 0 when there is no LiveAuthorActivity to ask.
            return context2 instanceof LiveAuthorActivity ? ((LiveAuthorActivity) context2).getMusicPosition() : 0;

        }

        public void stopService() {
            // Asks the shared playlist to announce a state change; attachMusic sets the bar
            // control's refreshState as the playlist callback, and detachMusic clears it.
            MusicPlaylist.getInstance().notifyStateChanged();
        }

        public void notifyTrackChanged() {
            for (PlayerListener listener : listeners) {
                // Each listener receives the stored URL, which is null if playSong has never run.
                listener.onStart(currentUrl);
            }
        }

        public void resumeService() {
            MusicPlaylist.getInstance().notifyStateChanged();
        }

        //空闲状态
        public void onIdle() {

        }

        public void pauseService() {
            MusicPlaylist.getInstance().notifyStateChanged();
        }

        //通知进度
        public void notifyProgress(long position, long duration) {
            for (PlayerListener listener : listeners) {
                // Each listener receives the URL so it can tell which track the progress belongs
                // to.
                listener.onProgress(position, duration, currentUrl);
            }
        }

    }
}

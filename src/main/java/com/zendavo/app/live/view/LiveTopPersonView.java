/*
 * Renders the top bar of a live screen: host avatar and name, viewer count, income, hot rank, live
 * duration, a follow button and a horizontal list of top viewers. Callers pick a display mode
 * through bindUser or bindLiveUser, which store it before formatting the count and toggling the
 * author or live layout, since both steps switch on it. Follow state arrives from request
 * callbacks and from event 32770 on the application event bus, registered in the constructor and
 * unregistered on detach. Delayed follow prompts go through uiHandler, whose pending messages are
 * all cleared on detach and whenever updateFollowState(false) runs.
 */
package com.zendavo.app.live.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.adapter.LivePersonRecyclerAdapter;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.live.view.dialog.LiveHotRankingDialog;
import com.zendavo.app.live.view.dialog.LivePersonInfoDialog;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.module.mode.ModeManager;
import com.zendavo.app.stats.LiveStats;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LiveTopPersonView extends LinearLayout implements View.OnClickListener, EventBus.EventListener {
    /**
     * Display modes passed to bindUser and bindLiveUser; they pick the viewer-count wording, which
     * of the author and live layouts shows, and which id the income click uses.
     */
    public static final int MODE_ROOM = 0x100;
    public static final int MODE_LIVE_ID = 0x200;
    public static final int MODE_REPLAY = 0x300;
    /**
     * Message codes posted to uiHandler; MSG_FOLLOW_TIP is sent by scheduleFollowTip and
     * MSG_UNFOLLOW_HIDE by updateFollowState.
     */
    private static final int MSG_DISMISS_HOT = 0x1000;
    private static final int MSG_FOLLOW_TIP = 0x1300;
    private static final int MSG_UNFOLLOW_HIDE = 0x1100;
    private static final int MSG_REFRESH = 0x1200;
    Context context;
    private View rootView;
    private RoundedImageView photoView;
    private TextView authorNameView;
    private ImageView closeView;
    private ImageView lightView;
    LinearLayout followLayout, followButton;
    private TextView followText;
    TextView followDescView;
    private ImageView attentionView, followIconView;
    private RelativeLayout authorLayout;
    private RelativeLayout liveLayout;
    private LinearLayout incomeLayout;
    RelativeLayout hotLayout;
    private TextView hotCountView;
    private TextView incomeView;
    private TextView personCountView;
    private TextView liveTimeView;
    private TextView seeCountView;
    private RecyclerView personList;
    LivePersonRecyclerAdapter personAdapter;
    UserInfoBean userInfo;
    /**
     * Ends up holding the income after division by 100 in setAccumulatewithdrawalsamount, even
     * though the bind methods first store the raw value here.
     */
    private int accumulatedAmount;
    private LivePersonInfoDialog personDialog;
    private LiveHotRankingDialog hotRankingDialog;
    /**
     * liveId is read only by the income click in MODE_LIVE_ID, while liveRoomId feeds the live_id
     * parameter of both requests; setLiveId fills both.
     */
    private String liveId;
    private int hotCount;
    private long liveTime;
    LiveRoomManager liveRoomManager;
    private String liveRoomId;
    //观众人数
    int viewCount;
    private int mode;
    /**
     * Ten seconds, expressed in milliseconds.
     */
    long hideDelayMillis = 10 * 1000;
    private UserManager accountManager;
    //是否显示5s后提示关注
    private boolean followTipPending = true;
    /**
     * Handler bound to this view; its queue is emptied in bulk with
     * removeCallbacksAndMessages(null) in both updateFollowState and onDetachedFromWindow.
     */
    Handler uiHandler = new TopPersonHandler(this);

    /**
     * Only sets up the LinearLayout; context, managers, bus registration and child views are set
     * by the two-argument constructor, which the one-argument constructor also reaches, so calling
     * this one directly leaves those fields null.
     */
    public LiveTopPersonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LiveTopPersonView(Context context) {
        this(context, null);
    }

    public LiveTopPersonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        accountManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        liveRoomManager = LiveRoomManager.getInstance();
        // The id registered here is the one onEvent handles; onDetachedFromWindow removes this
        // registration.
        FLApplication.getInstance().getEventBus().register(this, 32770);
        // Must follow the context assignment, because initViews inflates with that field.
        initViews();
    }

    /**
     * Builds one label and sets it on both seeCountView and personCountView. Counts of 100000 and
     * up are shown in units of 万 by integer division, so 123456 becomes "12  万", while 99999 stays
     * "99999  ". The wording depends on mode, so mode must be set before this runs.
     */
    public void setSeeCount(int seeCount) {
        String countStr = "";
        if (seeCount >= 100000) {
            countStr = (seeCount / 10000) + "  万";
        } else {
            countStr = seeCount + "  ";
        }
        SpannableStringBuilder spannableStringBuilder = null;
        // MODE_LIVE_ID puts the count before the text; every other mode, including the unset value
        // 0, prefixes 观众.
        switch (mode) {
            case MODE_ROOM:
            case MODE_REPLAY:
                spannableStringBuilder = new SpannableStringBuilder("观众 " + countStr);
                break;
            case MODE_LIVE_ID:
                spannableStringBuilder = new SpannableStringBuilder(countStr + "人看过");
                break;
            default:
                spannableStringBuilder = new SpannableStringBuilder("观众 " + countStr);
                break;
        }
        seeCountView.setText(spannableStringBuilder);
        personCountView.setText(spannableStringBuilder);
    }

    /**
     * Negative times are ignored entirely. Milliseconds are truncated to whole seconds before
     * formatting, so 125900 ms becomes 125 s; an open hot-ranking dialog gets the same string plus
     * the raw milliseconds.
     */
    public void setLiveTime(long liveTime) {
        if (liveTime >= 0) {
            this.liveTime = liveTime;
            String hotTime = DensityUtils.formatDuration((int) (liveTime / 1000));
            liveTimeView.setText(hotTime);
            if (hotRankingDialog != null && hotRankingDialog.isShowing()) {
                hotRankingDialog.setHotTime(hotTime, liveTime);
            }
        }
    }

    /**
     * Counts outside 1..99 hide the hot badge. Ranks 1, 2 and 3 use their own backgrounds with the
     * number hidden; 4 to 99 use the generic background with the number shown, so 7 shows "7". The
     * count is stored even when hidden, for the dialog opened on click.
     */
    public void setHotCount(int count) {
        hotCount = count;
        if (count > 99 || count <= 0) {
            hotLayout.setVisibility(GONE);
        } else {
            // A badge not yet visible is made INVISIBLE, which keeps its layout space but does not
            // draw it, and TopPersonAnimCallback is posted through Dispatcher; a badge already
            // VISIBLE is just updated in place.
            if (hotLayout.getVisibility() != VISIBLE) {
                hotLayout.setVisibility(INVISIBLE);
                Dispatcher.instance.post(500, 0, new TopPersonAnimCallback(this));
            }
            // Hidden first so that only the default branch below shows the number.
            hotCountView.setVisibility(View.GONE);
            switch (count) {
                case 1:
                    hotLayout.setBackgroundResource(R.mipmap.r_android_live_hot_first);
                    break;
                case 2:
                    hotLayout.setBackgroundResource(R.mipmap.r_android_live_hot_second);
                    break;
                case 3:
                    hotLayout.setBackgroundResource(R.mipmap.r_android_live_hot_third);
                    break;
                default:
                    hotCountView.setVisibility(View.VISIBLE);
                    hotLayout.setBackgroundResource(R.mipmap.r_android_live_hot);
                    break;
            }
            hotCountView.setText(String.valueOf(count));
        }
    }

    /**
     * 初始化view控件
     */
    private void initViews() {
        // Inflated into this view itself, so every lookup below searches this view's own
        // hierarchy.
        rootView = inflate(context, R.layout.view_live_top_person, this);
        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        incomeView = (TextView) rootView.findViewById(R.id.tv_all_income);
        photoView = (RoundedImageView) rootView.findViewById(R.id.iv_user_photo);
        incomeLayout = (LinearLayout) rootView.findViewById(R.id.ll_income);
        incomeLayout.setBackgroundResource(R.drawable.shape_live_top_income_bg);
        incomeLayout.setOnClickListener(this);
        lightView = (ImageView) rootView.findViewById(R.id.iv_light);
        followText = (TextView) rootView.findViewById(R.id.tv_follow);
        followLayout = (LinearLayout) rootView.findViewById(R.id.ll_follow);
        // The follow prompt starts hidden; setData hides it again for the viewer's own profile.
        followLayout.setVisibility(INVISIBLE);
        attentionView = (ImageView) rootView.findViewById(R.id.iv_attention);
        followIconView = (ImageView) rootView.findViewById(R.id.iv_follow);
        followDescView = (TextView) rootView.findViewById(R.id.tv_follow_desc);
        liveLayout = (RelativeLayout) rootView.findViewById(R.id.rl_live);
        authorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_author);
        authorLayout.setOnClickListener(this);
        followButton = (LinearLayout) rootView.findViewById(R.id.btn_follow);
        followButton.setOnClickListener(this);
        hotLayout = (RelativeLayout) rootView.findViewById(R.id.rl_live_hot);
        hotLayout.setOnClickListener(this);
        hotCountView = (TextView) rootView.findViewById(R.id.tv_hot_count);
        personCountView = (TextView) rootView.findViewById(R.id.tv_person_count);
        liveTimeView = (TextView) rootView.findViewById(R.id.tv_live_time);
        authorNameView = (TextView) rootView.findViewById(R.id.tv_author_name);
        seeCountView = (TextView) rootView.findViewById(R.id.tv_live_person_count);
        personList = (RecyclerView) rootView.findViewById(R.id.rlv_live_person);
        // Horizontal, non-reversed list of top viewers, filled by refreshPersonList.
        personList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        personList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(2), 256));
        personAdapter = new LivePersonRecyclerAdapter(getContext());
        personList.setAdapter(personAdapter);
        // Runs last, after every view it styles has been looked up.
        updateFollowStyle();
    }

    /**
     * Always hides the close button, then applies the colors, icons and avatar size of the active
     * mode: 33 dp in the default mode, 38 dp in the alternate mode. If neither mode matches, the
     * layout params are reapplied unchanged.
     */
    private void updateFollowStyle() {
        closeView.setVisibility(GONE);
        RelativeLayout.LayoutParams photoViewLayoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        if (ModeManager.getInstance().isDefaultMode()) {
            followLayout.setBackgroundResource(R.mipmap.r_android_live_top_follow_bg);
            attentionView.setBackgroundResource(R.mipmap.r_android_live_top_attention);
            followDescView.setTextColor(getResources().getColor(R.color.color_99ffffff));
            followText.setTextColor(getResources().getColor(R.color.color_fff95c));
            followIconView.setBackgroundResource(R.mipmap.r_android_live_top_follow_focus);
            lightView.setVisibility(GONE);
            //适配头像框
            photoViewLayoutParams.width = DensityUtils.dpToPx(33);
            photoViewLayoutParams.height = DensityUtils.dpToPx(33);
        } else if (ModeManager.getInstance().isAltMode()) {
            followLayout.setBackgroundResource(R.mipmap.r_android_live_top_follow_bg_holiday);
            attentionView.setBackgroundResource(R.mipmap.r_android_live_top_attention_holiday);
            followDescView.setTextColor(getResources().getColor(R.color.white));
            followText.setTextColor(getResources().getColor(R.color.color_ffe361));
            followIconView.setBackgroundResource(R.mipmap.r_android_live_top_follow_focus_holiday);
            lightView.setVisibility(GONE);
            //适配头像框
            photoViewLayoutParams.width = DensityUtils.dpToPx(38);
            photoViewLayoutParams.height = DensityUtils.dpToPx(38);
        }
        photoView.setLayoutParams(photoViewLayoutParams);
    }

    /**
     * Throws RuntimeException on null input. The uid is compared as a string with the session uid;
     * for the viewer's own profile the follow prompt is hidden and name and avatar come from the
     * session and account instead of the bean. Only the three known modes change layout
     * visibility; any other mode leaves it as it was.
     */
    public void setData(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        if (this.userInfo == null) {
            throw new RuntimeException("uid is null");
        }
        photoView.setVerified(this.userInfo.isVerified());
        if (UserSession.getUid().equals("" + userInfo.getUid())) {
            followLayout.setVisibility(INVISIBLE);
            authorNameView.setText(UserSession.getNickname());
            ImageLoader.getInstance().displayImage(accountManager.getUser().avatarthumb, photoView, ImageOptions.getHeaderOptions());
        } else {
            authorNameView.setText(this.userInfo.getNickname());
            ImageLoader.getInstance().displayImage(this.userInfo.getAvatarthumb(), photoView, ImageOptions.getHeaderOptions());
        }
        switch (mode) {
            case MODE_ROOM:
                authorLayout.setVisibility(GONE);
                liveLayout.setVisibility(VISIBLE);
                break;
            case MODE_LIVE_ID:
            case MODE_REPLAY:
                authorLayout.setVisibility(VISIBLE);
                liveLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * @param userInfo  用户数据
     * @param seeNum    观众人数
     * @param mode      模式
     * @param inComeNum 收入
     */
    public void bindUser(UserInfoBean userInfo, int seeNum, int mode, int inComeNum) {
        this.userInfo = userInfo;
        if (this.userInfo == null) {
            throw new RuntimeException("uid is null");
        }
        this.mode = mode;
        this.viewCount = seeNum;
        this.accumulatedAmount = inComeNum;
        setSeeCount(seeNum);
        setAccumulatewithdrawalsamount(inComeNum);
        setData(userInfo);
    }

    /**
     * Like bindUser, but also stores liveId as the request room id and, for someone else's
     * profile, requests follow status at once. Fields are assigned before the null check, so a
     * null bean throws with them already changed.
     */
    public void bindLiveUser(int mode, UserInfoBean userInfo, int seeNum, String liveId, int inComeNum) {
        this.userInfo = userInfo;
        this.viewCount = seeNum;
        this.liveRoomId = liveId;
        this.mode = mode;
        this.accumulatedAmount = inComeNum;
        if (this.userInfo == null) {
            throw new RuntimeException("uid is null");
        }
        setSeeCount(seeNum);
        setAccumulatewithdrawalsamount(inComeNum);
        setData(userInfo);
        if (!UserSession.getUid().equals("" + userInfo.getUid())) {
            fetchFollowStatus();
        }
    }

    /**
     * 设置liveId
     */
    public void setLiveId(String liveId) {
        this.liveId = liveId;
        this.liveRoomId = liveId;
    }

    /**
     * Sends MSG_FOLLOW_TIP after 5000 ms only for another user's profile whose isfollow is 0, and
     * only once per view, because followTipPending is cleared after the first call that passes
     * these checks.
     */
    public synchronized void scheduleFollowTip() {
        if (userInfo != null && !UserSession.getUid().equals(String.valueOf (userInfo.getUid()))&&userInfo.getIsfollow() == 0&&followTipPending) {
            if(userInfo != null && userInfo.getIsfollow() == 0) {
                Checks.log("5后显示");
                uiHandler.sendEmptyMessageDelayed(MSG_FOLLOW_TIP, 5000);
            }
            followTipPending = false;
        }
    }

    /**
     * Converts by integer division by 100, so 12345 shows as 123 and 99 shows as 0; the result
     * replaces accumulatedAmount.
     */
    public void setAccumulatewithdrawalsamount(int money) {
        accumulatedAmount = money / 100;
        incomeView.setText(" " + DensityUtils.formatNumber(accumulatedAmount, 3, ","));
    }

    /**
     * Same request as fetchLiveInfo, but the response goes to a different callback. live_id is
     * null unless bindLiveUser or setLiveId has run.
     */
    public void fetchFollowStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("live_id", liveRoomId);
        params.put("uid", UserSession.getUid());
        liveRoomManager.requestSpectatorAvatars(params, new UserListRefreshCallback(this));
    }

    /**
     * The response goes to UserListLoadCallback; live_id comes from liveRoomId, as in
     * fetchFollowStatus.
     */
    public void fetchLiveInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("live_id", liveRoomId);
        params.put("uid", UserSession.getUid());
        liveRoomManager.requestSpectatorAvatars(params, new UserListLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Taps flagged by MiscUtils.isFastClick are dropped before any branch runs.
        if (MiscUtils.isFastClick(v)) return;
        switch (v.getId()) {
            // Casts context to Activity, so the view must be created with an Activity context for
            // this button to work.
            case R.id.iv_close:
                ((Activity) context).finish();
                break;
            case R.id.btn_follow:
                Map<String, String> params = new HashMap<String, String>();
                params.put("followid", "" + userInfo.getUid());
                String liveid = "";
                // The room id is passed as liveid only when live info exists and isSendFollow() is
                // false; otherwise follow gets an empty string. The outcome goes to
                // FollowActionCallback.
                if (liveRoomManager.getLiveInfo() != null && !liveRoomManager.getLiveInfo().isSendFollow()) {
                    params.put("liveid", liveRoomManager.getLiveInfo().getRoom_id());
                    liveid = liveRoomManager.getLiveInfo().getRoom_id();
                }
                FollowManager.getInstance().follow("" + userInfo.getUid(), liveid, new FollowActionCallback(this));
                break;
            case R.id.rl_live_hot:
                // Any showing ranking dialog is dismissed before a new one is built from the
                // stored hotCount and liveTime.
                if (hotRankingDialog != null && hotRankingDialog.isShowing()) {
                    hotRankingDialog.dismiss();
                    hotRankingDialog = null;
                }
                hotRankingDialog = new LiveHotRankingDialog(context);
                hotRankingDialog.setRank(hotCount);
                hotRankingDialog.setHotTime(DensityUtils.formatDuration((int) (liveTime / 1000)), liveTime);
                hotRankingDialog.show();
                break;
            case R.id.rl_author:
                // Reported before the null check, so the click counts even when no user is bound.
                LiveStats.reportClickMaster();
                if (userInfo == null) {
                    break;
                }
                if (personDialog != null && personDialog.isShowing()) {
                    personDialog.dismiss();
                    personDialog = null;
                }
                // The analytics event fires only inside a live room and only for viewers who are
                // not the host.
                if (LiveRoomManager.getInstance().getLiveInfo() != null && !LiveRoomManager.getInstance().isCurrentUserHost()) {
                    //点击主播头像
                    FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "play_host_avatar_click");
                }
                personDialog = new LivePersonInfoDialog(context);
                personDialog.setAddress(userInfo.getCity());
                personDialog.loadUser("" + userInfo.getUid());
                personDialog.show();
                break;
            case R.id.ll_income:
                // ROOM and REPLAY take the room id from current live info, MODE_LIVE_ID takes
                // liveId; with no id available nothing opens. The ranking page address carries
                // that id and the bound uid.
                switch (mode) {
                    case MODE_ROOM:
                    case MODE_REPLAY:
                        if (liveRoomManager.getLiveInfo() != null) {
                            String url = "http://" + ApiConfig.shareHost + "/views/app/rankfuns.html?live_id="
                                    + liveRoomManager.getLiveInfo().getRoom_id() + "&uid=" + userInfo.getUid();
                            Checks.log("粉丝榜：" + url);
                            FLWebActivity.start(context, "粉丝贡献榜", url, false);
                        }
                        break;
                    case MODE_LIVE_ID:
                        if (!TextUtils.isEmpty(liveId)) {
                            String url = "http://" + ApiConfig.shareHost + "/views/app/rankfuns.html?live_id="
                                    + liveId + "&uid=" + userInfo.getUid();
                            Checks.log("粉丝榜：" + url);
                            FLWebActivity.start(context, "粉丝贡献榜", url, false);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dialogs and the adapter's dialog are released, queued uiHandler messages are dropped so
        // none runs against a detached view, and the bus registration from the constructor is
        // removed, all before super.
        if (personDialog != null) {
            if (personDialog.isShowing()) {
                personDialog.dismiss();
            }
            personDialog.unregisterEvents();
            personDialog = null;
        }
        personAdapter.dismissDialog();
        if (hotRankingDialog != null) {
            hotRankingDialog.unregisterListener();
            hotRankingDialog = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
        FLApplication.getInstance().getEventBus().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onEvent(int msg, Object param) {
        switch (msg) {
            case 32770:
                // Events for other uids are ignored; for the bound uid the follow flag is copied
                // and the button redrawn, with isfollow 0 re-enabling it.
                if (param != null && userInfo != null) {
                    UserInfoBean info = (UserInfoBean) param;
                    if (userInfo.getUid() == info.getUid()) {
                        userInfo.setIsfollow(info.getIsfollow());
                        updateFollowState(info.getIsfollow() == 0);
                    }
                }
                break;
        }
    }

    /**
     * Replaces the adapter data with the room manager's top users. When fewer than 10 are listed
     * and the stored viewCount does not exceed that number, the list size is shown instead:
     * viewCount 3 with 5 users shows 5, viewCount 20 with 5 users leaves the label. viewCount
     * itself is not changed.
     */
    public synchronized void refreshPersonList() {
        if (personAdapter != null) {
            personAdapter.setUsers(liveRoomManager.getTopUsers());
            personAdapter.notifyDataSetChanged();
            if (liveRoomManager.getTopUsers().size()
                    < 10 && viewCount <= liveRoomManager.getTopUsers().size()) {
                setSeeCount(liveRoomManager.getTopUsers().size());
            }
        }
    }

    /**
     * true enables the button with the mode's follow colors and icon; false disables it, hides the
     * icon, greys the text, drops every pending uiHandler message, a queued follow tip included,
     * and posts MSG_UNFOLLOW_HIDE after 1500 ms.
     */
    public void updateFollowState(boolean isAwalys) {
        if (isAwalys) {
            followButton.setClickable(true);
            followButton.setEnabled(true);
            if (ModeManager.getInstance().isDefaultMode()) {
                followText.setTextColor(getResources().getColor(R.color.color_fff95c));
                followIconView.setBackgroundResource(R.mipmap.r_android_live_top_follow_focus);
            } else if (ModeManager.getInstance().isAltMode()) {
                followText.setTextColor(getResources().getColor(R.color.color_ffe361));
                followIconView.setBackgroundResource(R.mipmap.r_android_live_top_follow_focus_holiday);
            }
            followText.setText(R.string.txt_follow);
            followIconView.setVisibility(VISIBLE);
        } else {
            followButton.setClickable(false);
            followButton.setEnabled(false);
            followIconView.setVisibility(GONE);
            followText.setText(R.string.txt_un_follow);
            followText.setTextColor(getResources().getColor(R.color.color_80ffffff));
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.sendEmptyMessageDelayed(MSG_UNFOLLOW_HIDE, 1500);
        }
    }

    /**
     * Runs a view TranslateAnimation over durationMillis; LiveTopAnimationListener receives the
     * animated view and the type value.
     */
    final void animateSlide(View view, final float fromX, final float toX,
                            final float fromY, final float toY, final long durationMillis, final int type) {

        TranslateAnimation slideAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
        slideAnimation.setDuration(durationMillis);
        slideAnimation.setAnimationListener(new LiveTopAnimationListener(this, view, type));
        view.startAnimation(slideAnimation);
    }


}
